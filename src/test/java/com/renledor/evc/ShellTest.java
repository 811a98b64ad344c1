package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.syvotia.main.deeplink.DeepLinkActivity;
import com.syvotia.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the shell around the main screen. */
@RunWith(StandInTestRunner.class)
public class ShellTest {

    @Test
    public void deepLinkOpensTheSplashWithTheQueryAsExtras() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bricks://com.renledor.evc/main?from=push&page=wallet"));
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("push", splash.getStringExtra("from"));
        assertEquals("wallet", splash.getStringExtra("page"));
    }
}

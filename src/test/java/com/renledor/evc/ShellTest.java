package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.main.deeplink.DeepLinkActivity;
import com.syvotia.main.ui.LoginActivity;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the shell around the main screen. */
@RunWith(StandInTestRunner.class)
public class ShellTest {

    @Test
    public void loginWithoutWechatSaysItIsNotInstalled() {
        MainActivity main = AppStartTest.startToMain();
        assertTrue(LoginProxy.login(main, null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.findViewById(R.id.login).performClick();
        assertEquals(screen.getString(R.string.main_login_no_wechat_toast), ShadowToast.getTextOfLatestToast());
    }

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

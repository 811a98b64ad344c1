package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.dalrira.updatecheck.component.UpdateCheckActivity;
import com.syvotia.common.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The update check: at the app's start, and from the settings' "check update" entry. */
@RunWith(StandInTestRunner.class)
public class UpdateCheckTest {
    private static final String V183 = "{\"package_name\":\"com.renledor.evc\",\"version_code\":183";

    private final List<ActivityController<UpdateCheckActivity>> screens = new ArrayList<>();

    /** The system installs the manifest's providers at the process start; Robolectric leaves it to the test. */
    @Before
    public void installProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.renledor.evc.androidx-startup");
    }

    /** The system destroys the screens at the end (the update check keeps its state in the process). */
    @After
    public void destroyScreens() {
        for (ActivityController<UpdateCheckActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void startOffersTheNewVersionThenDownloadsAndHandsItToTheInstaller() throws Exception {
        release("publish", V183 + ",\"version_name\":\"1.0.183\",\"content\":\"预约充电|账单导出\"}");
        try {
            AppStartTest.startToMain();
            UpdateCheckActivity screen = openPopup();
            assertTrue(text(screen, R.id.tv_version).endsWith("1.0.183"));
            assertTrue(text(screen, R.id.tv_detail).endsWith("\n预约充电\n账单导出"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_cancel).getVisibility());

            screen.findViewById(R.id.btn_update).performClick();
            assertEquals(screen.getString(R.string.updatecheck_update_background), ShadowToast.getTextOfLatestToast());
            Intent installer = StandIn.waitForStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertEquals("content", installer.getData().getScheme()); // the installer may read it
            assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (InputStream apk = screen.getContentResolver().openInputStream(installer.getData())) {
                assertTrue(apk.read() >= 0);
            }
        } finally {
            release("withdraw", V183 + "}");
        }
    }

    @Test
    public void theSettingsRowChecksForAnUpdateAndSaysTheAppIsUpToDate() {
        View row = SettingsTest.openSettings().findViewById(R.id.updatecheck);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        UpdateCheckActivity screen = openPopup();
        String upToDate = screen.getString(R.string.updatecheck_already_new_version);
        long end = System.currentTimeMillis() + 20000;
        while (!upToDate.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        assertEquals(upToDate, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aForcedUpdateCannotBeCancelledOrLeftWithBack() throws Exception {
        release("publish", V183 + ",\"version_name\":\"1.0.183\",\"content\":\"安全更新\",\"min_version\":183}");
        try {
            AppStartTest.startToMain();
            UpdateCheckActivity screen = openPopup();
            assertEquals(View.GONE, screen.findViewById(R.id.btn_cancel).getVisibility());
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertFalse(screen.isFinishing());
        } finally {
            release("withdraw", V183 + "}");
        }
    }

    private UpdateCheckActivity openPopup() {
        Intent popup = StandIn.waitForStartedActivity();
        // other screens the start may open come first
        while (popup != null && (popup.getComponent() == null || !UpdateCheckActivity.class.getName().equals(popup.getComponent().getClassName()))) {
            popup = StandIn.waitForStartedActivity();
        }
        assertNotNull("update popup", popup);
        return open(popup);
    }

    private UpdateCheckActivity open(Intent intent) {
        screens.add(Robolectric.buildActivity(UpdateCheckActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    private static String text(UpdateCheckActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Publishes or withdraws a release on the update server. */
    private static void release(String action, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(CommonUtils.getCustomServerUrl() + "/api/v1/update/" + action).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
        }
    }
}

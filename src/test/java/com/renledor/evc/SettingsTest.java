/*
 * Drives the settings screen as a signed-in user under Robolectric. openSettings signs in through
 * SignIn, taps the welfare tab and then its settings button, and builds a SettingActivity from the
 * intent that button started. Each test begins with that helper, clicks a row, and checks either
 * the next started intent or the visibility of views. The logout test polls the main looper until
 * the screen finishes, then builds a second settings screen to check the signed-out layout.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.config.constant.ConfigData;
import com.syvotia.evcharge.EvchargeMainFragment;
import com.syvotia.main.sample.FragmentLoaderActivity;
import com.syvotia.main.sample.SampleMainActivity;
import com.syvotia.main.ui.AboutActiviy;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.main.ui.SettingActivity;
import com.syvotia.main.ui.UserWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The settings screen, opened from the welfare tab's settings button (shown after a login). */
@RunWith(StandInTestRunner.class)
public class SettingsTest {

    /**
     * Returns a set-up settings screen. If no settings intent arrives within StandIn's 20-second
     * wait, it fails an assertion instead of returning null; any other screens started meanwhile
     * are skipped.
     */
    static SettingActivity openSettings() {
        MainActivity main = SignIn.loggedInMain();
        AppStartTest.tab(main, "福利").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the intents queued by sign-in and the tab switch, so the wait below starts from an
        // empty queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ChargeTest.pause(500); // the welfare tab's double-tap guard reads the wall clock: an earlier test's tap
        main.findViewById(R.id.setting_view).performClick();
        Intent settings = StandIn.waitForStartedActivity();
        // the welfare tab may open its sign-in page meanwhile
        while (settings != null && !SettingActivity.class.getName().equals(settings.getComponent().getClassName())) {
            settings = StandIn.waitForStartedActivity();
        }
        assertNotNull("settings", settings);
        // Robolectric only records startActivity calls, so the screen is built by hand from the
        // captured intent.
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }

    @Test
    public void theLicenceAndPrivacyRowsOpenTheirPages() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.license).performClick();
        Intent licence = StandIn.waitForStartedActivity();
        assertEquals(UserWebActivity.class.getName(), licence.getComponent().getClassName());
        // The page address travels in the webViewInfo string extra; the privacy row is checked the
        // same way on the next started intent.
        assertEquals("https://protocol.example/evcharge/user-agreement-en.html", licence.getStringExtra("webViewInfo"));

        settings.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://protocol.example/evcharge/privacy-policy-en.html", StandIn.waitForStartedActivity().getStringExtra("webViewInfo"));
    }

    @Test
    public void fiveQuickTapsOnTheAboutIconOpenTheDebugScreenOnlyInDebugMode() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.about_setting).performClick();
        Intent aboutIntent = StandIn.waitForStartedActivity();
        AboutActiviy about = Robolectric.buildActivity(AboutActiviy.class, aboutIntent).setup().get();
        View icon = about.findViewById(R.id.icon);
        for (int i = 0; i < 5; i++) {
            icon.performClick();
        }
        // With the debug property unset, five taps in a row must start nothing.
        assertNull("not in debug mode", shadowOf(about).getNextStartedActivity());

        // The sleep puts real time between the two rounds of taps; after the property override,
        // the second round must start the debug screen.
        Thread.sleep(450);
        ShadowSystemProperties.override("debug.bricks.log.enable", "true");
        for (int i = 0; i < 5; i++) {
            icon.performClick();
        }
        Intent sampleIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(SampleMainActivity.class.getName(), sampleIntent.getComponent().getClassName());

        // the debug screen lists the modules; one opens its page alone in the fragment loader
        SampleMainActivity sample = Robolectric.buildActivity(SampleMainActivity.class, sampleIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = sample.findViewById(R.id.container);
        // Rows are matched by prefix, module name 14 followed by " : ", and every row whose text
        // begins that way is clicked.
        String charging = ConfigData.getModuleName(14) + " : ";
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(charging)) {
                list.getChildAt(i).performClick();
            }
        }
        Intent loaderIntent = StandIn.waitForStartedActivity();
        FragmentLoaderActivity loader = Robolectric.buildActivity(FragmentLoaderActivity.class, loaderIntent).setup().get();
        assertEquals("/evcharge/main", loader.fragmentData.getPath());
        assertTrue(loader.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EvchargeMainFragment));
    }

    @Test
    public void logoutEndsTheSessionAndTheSettingsShowIt() throws Exception {
        SettingActivity settings = openSettings();
        // While signed in, both the logout row and the user info block are visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.out_layout).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.user_info).getVisibility());

        settings.findViewById(R.id.out_title).performClick();
        // Logout finishes the screen asynchronously. The loop idles the main looper at most 200
        // times, sleeping 50 ms each time (about 10 s of sleep), and stops once the screen is
        // finishing.
        for (int i = 0; i < 200 && !settings.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(settings.isFinishing());
        assertFalse(LoginProxy.hasLogin(settings));
        // A fresh screen built without an intent must show the signed-out state, with both blocks
        // GONE.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.out_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.user_info).getVisibility());
    }
}

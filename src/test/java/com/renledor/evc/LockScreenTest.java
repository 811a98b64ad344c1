/*
 * Checks that the lock switch in the charging settings decides whether a screen-off broadcast
 * starts LookScreenActivity while a charge runs. The test signs in, funds the wallet and starts a
 * charge through ChargeTest. It then opens the settings from the user tab and turns the switch off
 * and on, calling screenOff after each change. It ends by stopping the charge from its state
 * screen. After each test, endProcess hands clean-up to ChargeTest's own end step.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;

import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.LookScreenActivity;
import com.syvotia.evcharge.ui.SettingActivity;
import com.syvotia.evcharge.ui.dialog.StopOrderDialogActivity;
import com.syvotia.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.EvchargeApi;
import standin.server.WalletApi;

/** The lock-screen charge view: registered with the ad SDK's provider, shown when the screen goes off. */
@RunWith(StandInTestRunner.class)
public class LockScreenTest {

    @After
    public void endProcess() throws ReflectiveOperationException {
        // A new ChargeTest instance is made only to run its end-of-process step, so the state
        // cleared after charge tests is cleared here too.
        new ChargeTest().endProcess();
    }

    @Test
    public void theLockSwitchOfTheChargingSettingsShowsTheClockAndTheChargeWhenTheScreenGoesOff() {
        ActivityController<MainActivity> main = SignIn.loggedInController("13812350001");
        // The OP001 wallet is funded with 20.00 and the camera permission granted before
        // startCharge runs.
        WalletApi.fund(EvchargeApi.current().userByMobile("13812350001"), "OP001", "20.00");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChargeStateActivity state = ChargeTest.startCharge(main.get());
        SettingActivity settings = HelpTest.fromUserTab(main, R.id.setting_image, SettingActivity.class);
        HelpTest.tap(settings.findViewById(R.id.item_notice));
        View lock = ((View) settings.findViewById(R.id.item_lock_notice)).findViewById(R.id.image_click);
        HelpTest.tap(lock); // off, after confirming
        // Turning the switch off takes effect only after the dialog's OK button is pressed.
        HelpTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button));
        assertNull("no lock screen while off", screenOff());

        HelpTest.tap(lock); // on again, while charging
        Intent[] shown = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, while the poll repeats the
        // broadcast until a lock-screen start is seen.
        assertTrue(StandIn.waitUntil(() -> (shown[0] = screenOff()) != null));
        LookScreenActivity screen = Robolectric.buildActivity(LookScreenActivity.class, shown[0]).setup().get();
        // The lock screen is expected to show the current time as H:mm and the charge-on title.
        assertEquals(DateFormat.format("H:mm", System.currentTimeMillis()).toString(), ChargeTest.text(screen, R.id.evcharge_lock_time));
        assertEquals(screen.getString(R.string.evcharge_charge_on), ChargeTest.text(screen, R.id.evcharge_lock_title));

        // The charge is stopped from its state screen: its socket is free again for other tests.
        state.findViewById(R.id.bottom_end_button).performClick();
        // Idling the main looper lets the stop confirmation dialog show before its OK button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        // The stop dialog activity the state screen started is built and set up here, then
        // ChargeTest.settle is called.
        Robolectric.buildActivity(StopOrderDialogActivity.class, ChargeTest.started(state, StopOrderDialogActivity.class)).setup();
        ChargeTest.settle();
    }

    /** The person presses the power button: the lock screen the app registered, if any, is started. */
    private static Intent screenOff() {
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // recorded starts are read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Each recorded start is consumed, and those of other screens are dropped. Null comes back
        // when none is LookScreenActivity, as with the switch off.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (LookScreenActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}

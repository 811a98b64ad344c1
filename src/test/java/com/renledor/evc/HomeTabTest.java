/*
 * Robolectric tests of the charging home page and the centre scan tab of the main screen, driven
 * through the test server objects EvchargeApi and HomeApi. Each test either signs in through
 * SignIn or starts a fresh logged-out process. Some tests then add running charges to the user's
 * server list. They tap views and assert on the home fragment, the scan shortcut's text and the
 * activities the app starts. The helper home finds the page shown in the main ViewPager. The
 * helper started waits for a recorded activity start and consumes it, so tests clear earlier
 * starts before the click they check.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.syvotia.evcharge.EvchargeMainFragment;
import com.syvotia.evcharge.shortcut.ScanShortcutManager;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.ui.RechargeRecordActivity;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.server.EvchargeApi;
import standin.server.HomeApi;

/** The charging home tab and the centre scan tab. */
@RunWith(StandInTestRunner.class)
public class HomeTabTest {

    /**
     * Casts whatever page AppStartTest.shownPage reports for the content ViewPager, so callers
     * rely on the home tab being the page shown.
     */
    static EvchargeMainFragment home(MainActivity main) {
        return (EvchargeMainFragment) AppStartTest.shownPage(main, (ViewPager) main.findViewById(R.id.cv_content_view));
    }

    /** A person's next tap comes later than the app's 500 ms double-tap guard (FastClickGuard). */
    static void scanTab(MainActivity main) {
        ChargeTest.tap(AppStartTest.tab(main, "扫码充电"));
    }

    static Intent started(MainActivity main) {
        // Peeks first so the wait does not consume the start, then takes it. If nothing starts
        // within SignIn.until's wait, getNextStartedActivity returns null. The main argument is
        // not used.
        SignIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheOperatorItsNoticeAndNoChargeAndOpensTheChargeRecords() {
        MainActivity main = SignIn.loggedInMain();
        // The notice is polled until the fragment holds one, and only then are the page's views
        // read.
        assertTrue(SignIn.until(() -> EvchargeMainFragment.noticeOf(home(main)) != null));
        View page = home(main).getView();
        assertEquals("绿源充电", ((TextView) page.findViewById(R.id.evcharge_main_operator_name_title)).getText().toString());
        assertEquals("绿源充电公告", EvchargeMainFragment.noticeOf(home(main)).getTitle());
        assertEquals(View.VISIBLE, page.findViewById(R.id.evcharge_main_notice_view).getVisibility());
        // No charges were added for this user, so the no-charge layout is expected rather than a
        // running-charge header.
        assertEquals(View.VISIBLE, page.findViewById(R.id.evcharge_main_nocharge_layout).getVisibility());

        // Clearing the recorded starts keeps a start left from login or app start from being taken
        // by started() in place of the one the click causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.evcharge_main_charge_record).performClick();
        assertEquals(RechargeRecordActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void theHeaderCountsTheRunningCharges() {
        MainActivity main = SignIn.loggedInMain("13911112222");
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13911112222");
        // Adds two charges, ids 501 and 502, with status 1 and devices D1001 and D1002 to this
        // user's server list after login; the header is expected to count 2.
        for (int id = 1; id <= 2; id++) {
            JsonObject charge = new JsonObject();
            charge.addProperty("charge_id", 500 + id);
            charge.addProperty("status", 1);
            charge.addProperty("operation_code", "OP001");
            charge.addProperty("device_uniq_no", "D100" + id);
            HomeApi.charges(user).add(charge);
        }
        // Leaving for the user tab and coming back to home is what makes the page show the charges
        // added after login, as the poll below checks.
        AppStartTest.tab(main, "我的").performClick();
        AppStartTest.tab(main, "首页").performClick();
        View page = home(main).getView();
        // The left amount view is polled because it turns visible only after the charges are read;
        // its text is then the left-state string formatted with 2.
        assertTrue(SignIn.until(() -> page.findViewById(R.id.evchage_main_left_amountview).getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.evcharge_main_left_state, 2),
                ((TextView) page.findViewById(R.id.evcharge_main_charge_left_state)).getText().toString());
    }

    @Test
    public void theScanTabSaysYouAreChargingWhileAChargeRuns() {
        MainActivity main = SignIn.loggedInMain("13911113333");
        JsonObject charge = new JsonObject();
        charge.addProperty("charge_id", 601);
        charge.addProperty("status", 1);
        charge.addProperty("operation_code", "OP001");
        charge.addProperty("device_uniq_no", "D2001");
        // One running charge, id 601, for the signed-in user.
        HomeApi.charges(EvchargeApi.current().userByMobile("13911113333")).add(charge);

        // With a charge running, the scan tab is expected to add a fragment tagged charging. The
        // shortcut's count view reads the notify string formatted with the string "1", not the
        // number.
        scanTab(main);
        assertTrue(SignIn.until(() -> main.getSupportFragmentManager().findFragmentByTag("charging") != null));
        assertEquals(main.getString(R.string.evcharge_charging_notify, "1"),
                ScanShortcutManager.getInstance(main).chargeCountView.getText().toString());
    }

    @Test
    public void loggedOutHomeButtonsAndTheScanTabOpenTheLoginScreenFirst() {
        // After freshProcess no user is signed in, so both the recharge button and the scan tab
        // are expected to open LoginActivity.
        SignIn.freshProcess();
        MainActivity main = AppStartTest.startToMain();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home(main).getView().findViewById(R.id.evcharge_main_recharge).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        // started() consumed the first start, so this assertion sees only the start caused by the
        // scan tab.
        scanTab(main);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void storageGrantedAtTheTwoDayRequestIsNotToldAsRefusedNorAskedAgain() {
        SignIn.freshProcess();
        // A refusal three days ago, stored as the feedback screens store it.
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        // Three days before the shadow clock's now, which is past the two-day interval the test
        // name refers to.
        prefs.putLong("evcharge_storage_permission_time", ShadowSystem.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        // The permission is granted before start, so it is already held. No refused toast may
        // show, and the stored time must read 0; the -1 default would mean the key had gone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppStartTest.startToMain();
        assertFalse(ShadowToast.showedToast(main.getString(R.string.evcharge_permission_storage_fail)));
        assertEquals(0L, prefs.getPrefs().getLong("evcharge_storage_permission_time", -1L));
    }
}

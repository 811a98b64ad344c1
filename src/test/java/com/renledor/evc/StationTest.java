package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvotia.evcharge.EvchargeMainFragment;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ChangeOperatorActivity;
import com.syvotia.evcharge.ui.ChargeActivity;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.ChargeStatusAssessActivity;
import com.syvotia.evcharge.ui.ChargeWarningCheckActivity;
import com.syvotia.evcharge.ui.ChargeWarningListActivity;
import com.syvotia.evcharge.ui.CommonlyUsedActivity;
import com.syvotia.evcharge.ui.NearChargingPileActivity;
import com.syvotia.evcharge.ui.OperatorActivity;
import com.syvotia.evcharge.ui.RechargeRecordActivity;
import com.syvotia.evcharge.ui.dialog.StopOrderDialogActivity;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import standin.server.EvchargeApi;
import standin.server.HomeApi;
import standin.server.StationApi;

/** Charging, around the charge: the evaluation's warnings, the records list, piles used and nearby, operators. */
@RunWith(StandInTestRunner.class)
public class StationTest {

    /** The piles' sockets are free: charges that earlier tests (also ChargeTest's) left running have ended. */
    @Before
    @After
    public void freeSockets() {
        // Runs both before and after each test, so a test starts on free sockets even when a test
        // in another class left a charge running.
        StationApi.endRunningCharges();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        // Reuses ChargeTest's teardown through a fresh instance, so both classes end each test the
        // same way.
        new ChargeTest().endProcess();
    }

    /**
     * Looks up the intent recorded as started for the screen, builds that activity through the
     * full setup lifecycle, then settles so its asynchronous server calls finish before the caller
     * reads its views.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = ChargeTest.started(from, screen);
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        ChargeTest.settle();
        return opened;
    }

    /** A logged-in user with a wallet at each operator, standing near the piles (the device's location). */
    static ActivityController<MainActivity> userWithWallets(String... operators) {
        // Increments the shared counter and pads it to four digits, so every call registers a new
        // mobile; with the counter at 4 it becomes 5 and the mobile is 13812360005.
        ChargeTest.mobile = String.format("1381236%04d", ++ChargeTest.accounts);
        ActivityController<MainActivity> main = SignIn.loggedInController(ChargeTest.mobile);
        for (String code : operators) {
            // Copies the server's operator record before adding balances, so the wallet fields are
            // not written into the operator record the server keeps serving.
            JsonObject wallet = EvchargeApi.current().operators.get(code).deepCopy();
            // The three balances are consistent: a total of 20.00 is 20.00 direct plus 0.00 given.
            wallet.addProperty("total_balance", "20.00");
            wallet.addProperty("direct_balance", "20.00");
            wallet.addProperty("given_balance", "0.00");
            HomeApi.wallets(EvchargeApi.current().userByMobile(ChargeTest.mobile)).add(wallet);
        }
        // Grants camera and fine location up front, so the screens' permission checks pass without
        // a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2750);
        here.setLongitude(120.1560);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Sets the last known GPS fix on the shadow LocationManager, which is where the app's
        // location queries read it.
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return main;
    }

    /** Binds a row of the screen's list the way the list does, and returns it. */
    static View row(RecyclerView list, int position) {
        // Creates a holder of view type 0 and binds it at the position directly, so the row's
        // views can be read and clicked without waiting for the RecyclerView to lay its children
        // out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theEvaluationListsTheTemperatureWarningsAndExplainsThem() {
        ChargeStateActivity state = ChargeTest.startCharge(ChargeTest.loggedInWithWallet("20.00"));
        StationApi.backdateCharges(ChargeTest.mobile, 90);
        state.findViewById(R.id.bottom_card).performClick();
        ChargeStatusAssessActivity assess = open(state, ChargeStatusAssessActivity.class);
        assess.findViewById(R.id.goto_warning_list_temp).performClick();
        ChargeWarningListActivity warnings = open(assess, ChargeWarningListActivity.class);
        assertEquals("高温告警列表", ChargeTest.text(warnings, R.id.topbar_name));
        // Three rows in the adapter, and the first warning's detail text carries the reading.
        assertEquals(3, ((RecyclerView) warnings.findViewById(R.id.warning_recycler_view)).getAdapter().getItemCount());
        assertEquals("温度41 ℃", warnings.warningList.get(0).getDetail());

        warnings.findViewById(R.id.warning_list_remind).performClick();
        ChargeWarningCheckActivity check = open(warnings, ChargeWarningCheckActivity.class);
        // The warning check screen's title is the abnormal-explain string resource.
        assertEquals(check.getString(R.string.evcharge_abnormal_explain), ChargeTest.text(check, R.id.topbar_name));
    }

    @Test
    public void aChargeWithoutPowerWarningsShowsAnEmptyList() {
        ChargeStateActivity state = ChargeTest.startCharge(ChargeTest.loggedInWithWallet("20.00"));
        state.findViewById(R.id.bottom_card).performClick();
        ChargeStatusAssessActivity assess = open(state, ChargeStatusAssessActivity.class);
        assess.findViewById(R.id.goto_warning_list_power).performClick();
        ChargeWarningListActivity warnings = open(assess, ChargeWarningListActivity.class);
        assertEquals("功率异常告警列表", ChargeTest.text(warnings, R.id.topbar_name));
        // With no power warnings for this charge, the empty-state view is what shows.
        assertEquals(View.VISIBLE, warnings.findViewById(R.id.warning_list_no_data).getVisibility());
    }

    @Test
    public void theRecordsOperatorFilterShowsThatOperatorsChargesOnly() {
        // Two wallets give the records screen two operators, which makes its operator filter
        // appear.
        ActivityController<MainActivity> main = userWithWallets("OP001", "OP002");
        AppStartTest.tab(main.get(), "我的").performClick();
        // Waits for the user tab to enable location before charging, so the charge starts with a
        // location.
        assertTrue(SignIn.until(() -> UserInfoManager.getInstance().isLocationEnabled()));
        ChargeTest.startCharge(main.get());
        ChargeTest.tap(main.get().findViewById(R.id.recharge_record));
        RechargeRecordActivity records = open(null, RechargeRecordActivity.class);
        // One charge has been made, so the records list has exactly one row.
        assertEquals(1, ((ListView) records.findViewById(R.id.list)).getAdapter().getCount());

        View filter = records.findViewById(R.id.top_bar_right_click);
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        // The filter's choices are rows in the record helper's container; the loop taps the one
        // whose text is the second operator's name.
        LinearLayout choices = records.recordHelper.itemContainer;
        for (int i = 0; i < choices.getChildCount(); i++) {
            if ("快充能源".contentEquals(((TextView) choices.getChildAt(i)).getText())) {
                ChargeTest.tap(choices.getChildAt(i));
            }
        }
        // Settles so the filtered records load before the header and the empty layout are read.
        ChargeTest.settle();
        assertEquals("快充能源", ChargeTest.text(records, R.id.operator_name));
        // No charge was made at the second operator, so the filtered list is empty and the empty
        // layout is visible.
        assertEquals(View.VISIBLE, records.findViewById(R.id.null_layout).getVisibility());
    }

    @Test
    public void aRecordOpensItsStateAndAFinishedOneStartsANewCharge() {
        MainActivity main = ChargeTest.loggedInWithWallet("20.00");
        ChargeTest.startCharge(main);
        main.findViewById(R.id.evcharge_main_charge_record).performClick();
        RechargeRecordActivity records = open(null, RechargeRecordActivity.class);
        ListView rows = records.findViewById(R.id.list);
        // Clicks the stop button on a freshly bound first row, then idles the looper so the
        // confirmation dialog is shown before its OK button is pressed.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.stop_order_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        // The stop runs in a dialog screen started for a result; the test builds it from the
        // captured intent and passes its result code and data back to the records screen.
        Intent stop = shadowOf(records).getNextStartedActivityForResult().intent;
        StopOrderDialogActivity stopping = Robolectric.buildActivity(StopOrderDialogActivity.class, stop).setup().get();
        ChargeTest.settle();
        shadowOf(records).receiveResult(stop, shadowOf(stopping).getResultCode(), shadowOf(stopping).getResultIntent());
        ChargeTest.settle();

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        rows.getAdapter().getView(0, null, rows); // the list binds the row again: the selected row opens its state screen
        Intent state = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(ChargeStateActivity.class.getName(), state.getComponent().getClassName());
        // The state screen is opened for the first charge on the server, carried as the charge_id
        // extra.
        assertEquals(ChargeTest.charges().get(0).get("charge_id").getAsLong(), state.getLongExtra("charge_id", 0));

        // Once the charge is stopped, the row offers a new charge; tapping it opens the charge
        // screen for the same pile, 10001.
        View startNew = rows.getAdapter().getView(0, null, rows).findViewById(R.id.start_new_d);
        assertEquals(View.VISIBLE, startNew.getVisibility());
        ChargeTest.tap(startNew);
        Intent charge = ChargeTest.started(records, ChargeActivity.class);
        assertEquals("10001", charge.getStringExtra("station_number"));
    }

    @Test
    public void commonlyUsedAndNearbyPilesOpenTheirChargeScreens() {
        ActivityController<MainActivity> main = userWithWallets("OP001");
        // Adds one charge record at pile 10002, status 5, to the user's history on the server, so
        // the commonly used list has exactly one pile.
        JsonObject used = new JsonObject();
        used.addProperty("charge_id", 900);
        used.addProperty("status", 5);
        used.addProperty("device_uniq_no", "10002");
        used.addProperty("begin_time", "2026-01-01 08:00:00");
        HomeApi.charges(EvchargeApi.current().userByMobile(ChargeTest.mobile)).add(used);

        main.get().findViewById(R.id.evcharge_main_commonly_device).performClick();
        CommonlyUsedActivity usedPiles = open(null, CommonlyUsedActivity.class);
        RecyclerView list = usedPiles.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Binds the first row by hand and checks that it shows pile 10002 and that its location
        // area opens the charge screen for that pile.
        View pile = row(list, 0);
        assertEquals("10002", ((TextView) pile.findViewById(R.id.device_id)).getText().toString());
        ChargeTest.tap(pile.findViewById(R.id.evcharge_location_area));
        assertEquals("10002", ChargeTest.started(usedPiles, ChargeActivity.class).getStringExtra("station_number"));

        usedPiles.findViewById(R.id.green_id_text).performClick();
        NearChargingPileActivity nearby = open(usedPiles, NearChargingPileActivity.class);
        RecyclerView near = nearby.findViewById(R.id.list);
        // Two piles are near the device's location, with 10001 bound first.
        assertEquals(2, near.getAdapter().getItemCount());
        View nearest = row(near, 0);
        assertEquals("10001", ((TextView) nearest.findViewById(R.id.device_id)).getText().toString());
        ChargeTest.tap(nearest.findViewById(R.id.evcharge_location_area));
        assertEquals("10001", ChargeTest.started(nearby, ChargeActivity.class).getStringExtra("station_number"));
    }

    @Test
    public void theCommonlyUsedPilesAskALoggedOutUserToLogIn() {
        MainActivity main = AppStartTest.startToMain();
        main.findViewById(R.id.evcharge_main_commonly_device).performClick();
        // With no user logged in, the commonly used entry starts the login screen instead of the
        // list.
        assertEquals(com.syvotia.evcharge.ui.LoginActivity.class.getName(), SignIn.startedLogin(main).getComponent().getClassName());
    }

    @Test
    public void theHomeOperatorShowsItsDetailsAndLocalPilesAndAnotherCanBeChosen() {
        MainActivity main = userWithWallets("OP001").get();
        // Waits for the home operator card, which appears only after the operator loads
        // asynchronously.
        assertTrue(SignIn.until(() -> main.findViewById(R.id.evcharge_main_has_operator).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.evcharge_main_has_operator).performClick();
        OperatorActivity operator = open(null, OperatorActivity.class);
        assertEquals("绿源充电", ChargeTest.text(operator, R.id.operator_name));
        // The first operator shows two pay modes and two local piles.
        assertEquals(2, ((ViewGroup) operator.findViewById(R.id.pay_type)).getChildCount());
        assertEquals(2, ((RecyclerView) operator.findViewById(R.id.list)).getAdapter().getItemCount());

        operator.findViewById(R.id.operator_layout_top_change_opeartor).performClick();
        // The operator change runs as a start-for-result: the chooser is built from the captured
        // intent, row 1 is picked, back sets the result, and the result is delivered to the
        // operator screen.
        Intent change = shadowOf(operator).getNextStartedActivityForResult().intent;
        ChangeOperatorActivity choose = Robolectric.buildActivity(ChangeOperatorActivity.class, change).setup().get();
        ListView operators = choose.findViewById(R.id.list);
        assertEquals(2, operators.getAdapter().getCount());
        operators.performItemClick(operators.getAdapter().getView(1, null, operators), 1, 1);
        choose.onBackPressed();
        shadowOf(operator).receiveResult(change, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        ChargeTest.settle();
        // After the result, the screen shows the second operator's name.
        assertEquals("快充能源", ChargeTest.text(operator, R.id.operator_name));
        assertEquals("no piles, no pay modes", 1, ((ViewGroup) operator.findViewById(R.id.pay_type)).getChildCount());
    }

    @Test
    public void anUntitledNoticeIsHiddenAndTheNextOperatorsNoticeStillShows() {
        // Edits the server's operator record in place, so the finally block puts the title back
        // for the tests that follow.
        JsonObject bulletin = EvchargeApi.current().operators.get("OP001").getAsJsonObject("bulletin");
        bulletin.remove("title");
        try {
            // A new install (no operator chosen yet), so home starts at the first operator, OP001.
            SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).prefs = null;
            ActivityController<MainActivity> main = userWithWallets("OP001");
            EvchargeMainFragment home = HomeTabTest.home(main.get());
            // Waits until the home fragment holds a notice; the notice has no title, so its bar is
            // hidden.
            assertTrue(SignIn.until(() -> EvchargeMainFragment.noticeOf(home) != null));
            View bar = home.getView().findViewById(R.id.evcharge_main_notice_view);
            assertEquals(View.GONE, bar.getVisibility());

            assertTrue(SignIn.until(() -> main.get().findViewById(R.id.evcharge_main_has_operator).getVisibility() == View.VISIBLE));
            main.get().findViewById(R.id.evcharge_main_has_operator).performClick();
            // Pauses home while the operator screen is open, so the resume below makes home load
            // the newly chosen operator's notice.
            main.pause();
            OperatorActivity operator = open(null, OperatorActivity.class);
            operator.findViewById(R.id.operator_layout_top_change_opeartor).performClick();
            Intent change = shadowOf(operator).getNextStartedActivityForResult().intent;
            ChangeOperatorActivity choose = Robolectric.buildActivity(ChangeOperatorActivity.class, change).setup().get();
            ListView operators = choose.findViewById(R.id.list);
            operators.performItemClick(operators.getAdapter().getView(1, null, operators), 1, 1);
            choose.onBackPressed();
            shadowOf(operator).receiveResult(change, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            operator.finish();
            main.resume();
            // The second operator's notice has a title, so once it loads the bar is shown again.
            assertTrue(SignIn.until(() -> "快充能源公告".equals(EvchargeMainFragment.noticeOf(home).getTitle())));
            assertEquals(View.VISIBLE, bar.getVisibility());
        } finally {
            // Puts back the title removed at the start, even when an assertion failed.
            bulletin.addProperty("title", "绿源充电公告");
            SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).prefs = null; // the next test's store, without OP002 chosen
        }
    }
}

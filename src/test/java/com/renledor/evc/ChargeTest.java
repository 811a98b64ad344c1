/*
 * Exercises the charging flows end to end against the server classes ChargeApi, HomeApi and
 * EvchargeApi. Each test logs in a fresh user and may fund a wallet on the server, then scans or
 * types a pile number. It then drives the charge, payment, state, cabinet or record screens and
 * checks both the UI and the charges the server stored. Started screens are built by hand.
 * started, settle and until pump the main looper while sleeping in real time, so the app's
 * background HTTP work can answer in between. Static state that outlives a test is reset in
 * endProcess or made unique per test in loggedInWithWallet.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.ChargeActivity;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.ChargeStatusAssessActivity;
import com.syvotia.evcharge.ui.PaymentActivity;
import com.syvotia.evcharge.ui.CommonlyUsedActivity;
import com.syvotia.evcharge.ui.ChargeStateListActivity;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.ui.RechargeRecordActivity;
import com.syvotia.evcharge.ui.dialog.PasswordDialogActivity;
import com.syvotia.evcharge.ui.dialog.StopCabinetDialogActivity;
import com.syvotia.evcharge.ui.dialog.StopOrderDialogActivity;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.server.ChargeApi;
import standin.server.EvchargeApi;
import standin.server.HomeApi;

/** Charging: scan a pile, start a charge, follow it, stop it, the records. */
@RunWith(StandInTestRunner.class)
public class ChargeTest {
    /**
     * Other piles are made by replacing 10001 in this text, for example 20001 for the battery
     * cabinet and 10003 for the prepaid pile.
     */
    static final String PILE_CODE = "https://pile.example/q?no=10001";

    /** The next test's app process starts with no user and no login listeners (Robolectric keeps statics between tests). */
    @After
    public void endProcess() throws ReflectiveOperationException {
        // Clearing these static instances keeps this test's user and charge data from carrying
        // over into the next test.
        UserInfoManager.instance = null;
        ChargeDataRepository.instance = null;
        // Puts cabinet 20001 back online after offlineCabinetScanned, since the server's state
        // also outlives the test.
        ChargeApi.offline("20001", false);
        // The listener field is private, so it is read through reflection; clear assumes the field
        // holds a mutable List, and a renamed field makes getDeclaredField throw.
        Field listeners = LoginProxy.class.getDeclaredField("sStateChangedListener");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    /** Runs the main looper (and its clock) until the app starts the screen (others it starts meanwhile are passed by). */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // Up to 100 rounds, each of 100 ms looper time plus 50 ms of real sleep: about 10 s of
        // looper time and 5 s of real time, then null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // With from null the application's queue is read, otherwise that activity's; every
            // intent read is removed, so a non-matching one taken here is not seen by a later
            // call.
            for (Intent next; (next = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : shadowOf(from).getNextStartedActivity()) != null; ) {
                // Implicit intents with no component, such as a dial, are passed over instead of
                // throwing.
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            pause(50);
        }
        return null;
    }

    /** Real time for the app's HTTP threads (SystemClock.sleep only moves Robolectric's clock). */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /**
     * Twenty unconditional rounds of 100 ms looper time and 30 ms real sleep, used where a screen
     * must finish loading and no started activity or condition marks the end.
     */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pause(30);
        }
    }

    /** A logged-in user with money in the wallet of the pile's operator (the test puts the balance in on the stand-in server). */
    static String mobile;
    /** Counts the users made: the stand-in server keeps earlier tests' users, so each call gets a new number. */
    static int accounts;

    static MainActivity loggedInWithWallet(String balance) {
        // %04d pads the counter to four digits: the first call gives 13812340001 and the twelfth
        // 13812340012; past 9999 the number gains a digit.
        mobile = String.format("1381234%04d", ++accounts);
        MainActivity main = SignIn.loggedInMain(mobile);
        // A null balance skips the wallet, for tests that never pay.
        if (balance != null) {
            JsonObject wallet = new JsonObject();
            // The wallet belongs to operator OP001. Both balances get the same amount and the
            // given part 0.00, so 20.00 means 20.00 paid in directly.
            wallet.addProperty("operation_code", "OP001");
            wallet.addProperty("operation_name", "绿源充电科技有限公司");
            wallet.addProperty("operation_short", "绿源充电");
            wallet.addProperty("total_balance", balance);
            wallet.addProperty("direct_balance", balance);
            wallet.addProperty("given_balance", "0.00");
            HomeApi.wallets(EvchargeApi.current().userByMobile(mobile)).add(wallet);
        }
        // Granted here so the scanner's camera permission check passes in every helper that scans.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return main;
    }

    /** The home tab's scan button, then the camera reads the code: the charge screen of the pile. */
    static ChargeActivity scanPile(MainActivity main) {
        return scanPile(main, "10001");
    }

    static ChargeActivity scanPile(MainActivity main, String no) {
        // The home page's left charge button starts CaptureNewActivity, which started finds on the
        // application's queue.
        main.findViewById(R.id.evcharge_main_charge_left_ll).performClick();
        Intent capture = started(null, CaptureNewActivity.class);
        Robolectric.buildActivity(CaptureNewActivity.class, capture).setup();
        // The scanner receives the code through RemoteView.showCode, with the pile number
        // substituted into PILE_CODE.
        RemoteView.showCode(PILE_CODE.replace("10001", no));
        Intent charge = started(null, ChargeActivity.class);
        // The charge intent must carry the scanned number as station_number, for example 10001 for
        // the default pile.
        assertEquals(no, charge.getStringExtra("station_number"));
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class, charge).setup().get();
        // Gives the charge screen time to load the pile and its sockets from the server before
        // callers read socketAdapter or the dialogs.
        settle();
        return screen;
    }

    /** Picks a free socket (earlier tests' charges may hold some) and taps Charge; the plug-in reminder is confirmed. */
    static void charge(ChargeActivity screen) {
        pickFreeSocket(screen);
        screen.findViewById(R.id.evcharge_charge_deposit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each check is null-safe: when no reminder dialog was created or it is not showing,
        // nothing is clicked and the charge goes on as it is.
        if (screen.socketDialog != null && screen.socketDialog.getDialog() != null && screen.socketDialog.getDialog().isShowing()) {
            screen.socketDialog.getDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        }
    }

    static void pickFreeSocket(ChargeActivity screen) {
        GridView sockets = screen.findViewById(R.id.evcharge_socket_list);
        int free = 0;
        // Looks from index 0 for the first socket whose sts is 1; the loop has no bound of its
        // own, so the pile is expected to offer at least one such socket.
        while (screen.socketAdapter.socketList.get(free).sts != 1) {
            free++;
        }
        // performItemClick needs a row view, so the adapter builds one for that position; the id
        // passed is 0.
        sockets.performItemClick(sockets.getAdapter().getView(free, null, sockets), free, 0);
    }

    static ChargeStateActivity startCharge(MainActivity main) {
        ChargeActivity screen = scanPile(main);
        charge(screen);
        Intent state = started(null, ChargeStateActivity.class);
        ChargeStateActivity stateScreen = Robolectric.buildActivity(ChargeStateActivity.class, state).setup().get();
        settle();
        until(() -> stateScreen.chargeRecord != null);
        return stateScreen;
    }

    static List<JsonObject> charges() {
        // The server's charges for the current mobile; since each test has a new user, get(0) is
        // this test's first charge.
        return HomeApi.charges(EvchargeApi.current().userByMobile(mobile));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanningAPileOpensItsChargeScreen() {
        ChargeActivity screen = scanPile(loggedInWithWallet("20.00"));
        assertTrue(text(screen, R.id.evcharge_charge_station_name).contains("10001"));
        // The server gives pile 10001 a grid of 12 sockets.
        assertEquals(12, ((GridView) screen.findViewById(R.id.evcharge_socket_list)).getAdapter().getCount());
    }

    static EditText input(Dialog dialog) {
        // Breadth-first search over the dialog's window, returning the first EditText found, or
        // null when the tree has none.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(dialog.getWindow().getDecorView()));
        for (View v; (v = views.poll()) != null; ) {
            if (v instanceof EditText) {
                return (EditText) v;
            }
            // The instanceof test sits in the loop condition, so a view that is not a group adds
            // no children.
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void theScannerTakesATypedPileNumberSwitchesItsTorchAndOpensTheCommonlyUsedPiles() {
        MainActivity main = loggedInWithWallet(null);
        main.findViewById(R.id.evcharge_main_charge_left_ll).performClick();
        CaptureNewActivity scan = Robolectric.buildActivity(CaptureNewActivity.class, started(null, CaptureNewActivity.class)).setup().get();
        scan.findViewById(R.id.evcharge_open_light).performClick();
        assertTrue(scan.remoteView.getLightStatus());
        assertEquals(scan.getString(R.string.evcharge_light_close), text(scan, R.id.evcharge_light_content));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        scan.findViewById(R.id.evcharge_open_commonlyuserd).performClick();
        assertNotNull(started(scan, CommonlyUsedActivity.class));

        scan.findViewById(R.id.evcharge_capture_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = scan.inputDialog.getDialog();
        // OK with an empty field must show the toast asking for a station number and stay open;
        // the number is typed only after that.
        dialog.findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        assertEquals(scan.getString(R.string.evcharge_input_station_number), ShadowToast.getTextOfLatestToast());
        input(dialog).setText("10001");
        dialog.findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        Intent charge = started(null, ChargeActivity.class);
        assertEquals("10001", charge.getStringExtra("station_number"));
        // A typed number must arrive with station_type 3, while a picture from the gallery later
        // gives 2.
        assertEquals(3, charge.getIntExtra("station_type", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOfAPilesCodePickedFromTheGalleryOpensItsChargeScreen() throws Exception {
        MainActivity main = loggedInWithWallet(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.evcharge_main_charge_left_ll).performClick();
        CaptureNewActivity scan = Robolectric.buildActivity(CaptureNewActivity.class, started(null, CaptureNewActivity.class)).setup().get();
        scan.findViewById(R.id.evcharge_scan_photo).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 400x400 QR of PILE_CODE is painted pixel by pixel, black where the matrix is set and
        // white elsewhere, then saved as PNG in the cache dir.
        BitMatrix qr = new QRCodeWriter().encode(PILE_CODE, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                picture.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File photo = new File(scan.getCacheDir(), "pile.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI is delivered as the picker's result, so the scanner decodes it as a
        // gallery picture.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent charge = started(null, ChargeActivity.class);
        assertEquals("10001", charge.getStringExtra("station_number"));
        assertEquals(2, charge.getIntExtra("station_type", 0));
    }

    /** A battery cabinet's locker is picked and charged (the cabinet dialog is confirmed): its state screen. */
    static ChargeStateActivity startCabinetCharge(MainActivity main) {
        // Pile 20001 is the cabinet. Unlike charge(), no reminder check is made; the cabinet's own
        // confirmation dialog must be there and is confirmed.
        ChargeActivity cabinet = scanPile(main, "20001");
        pickFreeSocket(cabinet);
        cabinet.findViewById(R.id.evcharge_charge_deposit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cabinet.cabinDialog.getDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        ChargeStateActivity state = Robolectric.buildActivity(ChargeStateActivity.class, started(null, ChargeStateActivity.class)).setup().get();
        settle();
        return state;
    }

    /** A cabinet charge, its cabinet offline, scanned from the charge's screen to open the locker: the offline dialog shows. */
    static CaptureNewActivity offlineCabinetScanned() {
        ChargeStateActivity state = startCabinetCharge(loggedInWithWallet("20.00"));
        // The cabinet goes offline only after the charge has started, so the scan from the state
        // screen reaches an offline cabinet.
        ChargeApi.offline("20001", true);
        state.findViewById(R.id.bottom_view_stop_cabinet_text).performClick();
        CaptureNewActivity scan = Robolectric.buildActivity(CaptureNewActivity.class, started(state, CaptureNewActivity.class)).setup().get();
        RemoteView.showCode(PILE_CODE.replace("10001", "20001"));
        // The offline dialog appears only after the server answers, so this waits for it rather
        // than reading it right away.
        until(() -> scan.offlineDialog != null && scan.offlineDialog.getDialog() != null);
        return scan;
    }

    @Test
    public void anOfflineCabinetGivesTheLockerPasswordAndTheOpeningIsReported() {
        CaptureNewActivity scan = offlineCabinetScanned();
        // Confirming the offline dialog starts PasswordDialogActivity from the scanner, not from
        // the application.
        scan.offlineDialog.getDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        PasswordDialogActivity password = Robolectric.buildActivity(PasswordDialogActivity.class,
                started(scan, PasswordDialogActivity.class)).setup().get();
        // The four digits shown must join to the pwd the server stored for the charge, for example
        // 1, 2, 3 and 4 against "1234".
        String pwd = charges().get(0).get("pwd").getAsString();
        assertEquals(pwd, text(password, R.id.first_num) + text(password, R.id.second_num) + text(password, R.id.third_num) + text(password, R.id.forth_num));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        password.findViewById(R.id.ok_click).performClick();
        until(password::isFinishing);
        assertEquals(0, charges().get(0).get("seat_status").getAsInt());
        assertEquals(5, charges().get(0).get("status").getAsInt());
    }

    @Test
    public void aCabinetsLockerWithAChargedBatteryIsOpenedByScanningTheCabinetAgain() {
        MainActivity main = loggedInWithWallet("20.00");
        ChargeStateActivity state = startCabinetCharge(main);
        // Ending goes through a confirmation and then StopOrderDialogActivity, started for result.
        // Here it is built and settled, but its result is not passed back to the state screen.
        state.findViewById(R.id.bottom_end_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        Robolectric.buildActivity(StopOrderDialogActivity.class, shadowOf(state).getNextStartedActivityForResult().intent).setup();
        settle();
        assertEquals(5, charges().get(0).get("status").getAsInt());
        assertEquals(1, charges().get(0).get("seat_status").getAsInt());

        // The tab round trip is followed by a wait until ChargeStateManager holds exactly one
        // charge whose state is 3.
        AppStartTest.tab(main, "我的").performClick();
        AppStartTest.tab(main, "首页").performClick();
        until(() -> ChargeStateManager.getInstance().getCurrentChargeInfos().size() == 1
                && ChargeStateManager.getInstance().getCurrentChargeInfos().get(0).state == 3);
        // 600 ms of real time keeps the next tap clear of the 500 ms double-tap guards that tap()
        // also allows for.
        pause(600);
        main.findViewById(R.id.evcharge_main_charge_left_ll).performClick();
        CaptureNewActivity scan = Robolectric.buildActivity(CaptureNewActivity.class, started(null, CaptureNewActivity.class)).setup().get();
        RemoteView.showCode(PILE_CODE.replace("10001", "20001"));
        until(() -> scan.guiziDialog != null && scan.guiziDialog.getDialog() != null);
        // Closing the guiziDialog starts StopCabinetDialogActivity; by then the server already
        // shows seat_status 0 for the locker.
        scan.guiziDialog.getDialog().findViewById(R.id.evcharge_guizi_dialog_close).performClick();
        Intent opened = started(scan, StopCabinetDialogActivity.class);
        assertEquals(0, charges().get(0).get("seat_status").getAsInt());
        StopCabinetDialogActivity done = Robolectric.buildActivity(StopCabinetDialogActivity.class, opened).setup().get();
        done.findViewById(R.id.ok_click).performClick();
        // 4541 is checked literally as the result code the dialog sets when OK is tapped.
        assertEquals(4541, shadowOf(done).getResultCode());
        assertNotNull(started(done, ChargeStateActivity.class));
    }

    @Test
    public void aCabinetOfflineAtTheFirstScanIsOpenedByTheNextScanOnceOnline() {
        CaptureNewActivity scan = offlineCabinetScanned();
        // Cancel on the offline dialog leads to callDialog, whose cancel is tapped too, leaving
        // the scanner open for another scan.
        scan.offlineDialog.getDialog().findViewById(R.id.evcharge_sample_dialog_cancel_button).performClick();
        until(() -> scan.callDialog != null && scan.callDialog.getDialog() != null);
        scan.callDialog.getDialog().findViewById(R.id.evcharge_sample_dialog_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ChargeApi.offline("20001", false); // back online: the same scan opens the locker
        RemoteView.showCode(PILE_CODE.replace("10001", "20001"));
        // No dialog is tapped here: the rescan itself, once the cabinet is online, must bring
        // seat_status to 0.
        until(() -> charges().get(0).get("seat_status").getAsInt() == 0);
    }

    @Test
    public void scanningAnUnknownCodeFromTheCentreButtonIsRefused() {
        MainActivity main = loggedInWithWallet(null);
        // The centre scan tab opens the same scanner; 99999 is a pile the server does not know.
        HomeTabTest.scanTab(main);
        Intent capture = started(null, CaptureNewActivity.class);
        CaptureNewActivity scan = Robolectric.buildActivity(CaptureNewActivity.class, capture).setup().get();
        RemoteView.showCode("https://pile.example/q?no=99999");
        // started returns null only after its full wait, so this line alone takes about 5 s of
        // real time.
        assertNull(started(scan, ChargeActivity.class));
        assertEquals(scan.getString(R.string.evcharge_barcode_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingAChargeOpensItsStateScreen() {
        startCharge(loggedInWithWallet("20.00"));
        assertEquals(1, charges().size());
        assertEquals(1, charges().get(0).get("status").getAsInt());
    }

    @Test
    public void aWalletBelowTheMinimumCostShowsTheDepositDialog() {
        // A balance of 1.00 is expected to fall below the pile's minimum cost, so the charge tap
        // leads to depositDialog instead of a charge.
        ChargeActivity screen = scanPile(loggedInWithWallet("1.00"));
        charge(screen);
        settle();
        Dialog deposit = screen.depositDialog.getDialog();
        assertTrue(deposit.isShowing());
        assertEquals(screen.getString(R.string.evcharge_dialog_deposit),
                ((TextView) deposit.findViewById(R.id.evcharge_sample_dialog_ok_button)).getText().toString());
        assertEquals(0, charges().size());
    }

    @Test
    public void thePilesNoteAndHotlineAreAtHand() {
        ChargeActivity screen = scanPile(loggedInWithWallet("20.00"));
        screen.findViewById(R.id.image_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The note text and the hotline tel:4000000000 are the values the server holds for pile
        // 10001.
        assertEquals("Plug in, pick a socket and a time, then charge.",
                ((TextView) screen.noteDialog.getDialog().findViewById(R.id.evcharge_station_note)).getText().toString());
        screen.noteDialog.getDialog().findViewById(R.id.evcharge_note_ok).performClick();

        screen.findViewById(R.id.evcharge_charge_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.callDialog.getDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        // The dial intent is read from the charge screen's own queue, not the application's.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void chargingWithoutASocketOrWithTheAgreementUntickedIsRefused() {
        ChargeActivity screen = scanPile(loggedInWithWallet("20.00"));
        screen.findViewById(R.id.evcharge_charge_deposit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.socketDialog);
        assertEquals(0, charges().size());

        // click_img2 is tapped before the socket is picked, leaving the agreement unticked, so the
        // next charge tap is refused with the agreement toast.
        screen.findViewById(R.id.click_img2).performClick();
        pickFreeSocket(screen);
        screen.findViewById(R.id.evcharge_charge_deposit_button).performClick();
        assertEquals(screen.getString(R.string.evcharge_charge_activity_charge_agreement_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, charges().size());
    }

    /** Runs the main looper until the app's answer shows. */
    static void until(java.util.function.BooleanSupplier shown) {
        // Stops as soon as the condition holds, after at most 200 rounds of 100 ms looper time and
        // 50 ms sleep (20 s and 10 s). The last assert checks the condition once more and fails
        // the test if it still does not hold.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pause(50);
        }
        assertTrue(shown.getAsBoolean());
    }

    /** A person's tap, later than the app's 500 ms double-tap guards (they read the wall clock; Robolectric's clock moves too). */
    static void tap(android.view.View view) {
        // Sleeping moves the wall clock that the guards read; idling then moves Robolectric's
        // clock by the same 600 ms, so both clocks have passed 500 ms.
        pause(600);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPrepaidPileShowsItsPowerTiersAndIsPaidFromTheWalletFirst() {
        ChargeActivity screen = scanPile(loggedInWithWallet("20.00"), "10003");
        // Pile 10003 is prepaid: its price grid has two power tiers, and its payment screen offers
        // two pay types.
        assertEquals(2, ((GridView) screen.findViewById(R.id.evcharge_prcice_list)).getAdapter().getCount());
        charge(screen);
        Intent pay = started(screen, PaymentActivity.class);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        settle();
        RecyclerView payTypes = payment.findViewById(R.id.evcharge_payment_paytercycler);
        assertEquals(2, payTypes.getAdapter().getItemCount());

        // Item 1 is a pay type whose app is missing, so the toast's message view carries the
        // not-installed text; the payment dialog is then cancelled.
        payTypes.getChildAt(1).performClick();
        tap(payment.findViewById(R.id.evcharge_payment_pay_click));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(payment.getString(R.string.evcharge_tips_error_wx_not_install), toast.getText().toString());
        payment.paymentDialog.getDialog().findViewById(R.id.evcharge_dialog_payment_cancel).performClick();

        // Item 0 pays from the wallet: a 5.00 prepayment leaves 15.00 of the 20.00 balance, which
        // the last two asserts check.
        payTypes.getChildAt(0).performClick();
        tap(payment.findViewById(R.id.evcharge_payment_pay_click));
        payment.paymentDialog.getDialog().findViewById(R.id.evcharge_dialog_payment_sure).performClick();
        until(payment::isFinishing);
        // The payment's result code and intent are handed back to the charge screen by hand, which
        // must then start the state screen.
        shadowOf(screen).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertNotNull(started(null, ChargeStateActivity.class));
        assertEquals("5.00", charges().get(0).get("prepayment_amount").getAsString());
        assertEquals("15.00", HomeApi.wallets(EvchargeApi.current().userByMobile(mobile)).get(0).get("total_balance").getAsString());
    }

    @Test
    public void turningThePaymentScreenWhileItsRefundNoticeIsShownLeavesAWorkingScreen() {
        // The notice shows until it is confirmed; the helper keeps an earlier test's confirmation (Robolectric keeps statics).
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("evcharge_payment_choose_state", false);
        ChargeActivity screen = scanPile(loggedInWithWallet("20.00"), "10003");
        charge(screen);
        org.robolectric.android.controller.ActivityController<PaymentActivity> payment =
                Robolectric.buildActivity(PaymentActivity.class, started(screen, PaymentActivity.class)).setup();
        settle();
        ((RecyclerView) payment.get().findViewById(R.id.evcharge_payment_paytercycler)).getChildAt(1).performClick();
        tap(payment.get().findViewById(R.id.evcharge_payment_pay_click));
        // The refund notice must be attached before the recreate, so the rebuild happens while it
        // is shown.
        assertTrue(payment.get().paymentDialog.isAdded());
        payment.recreate(); // the phone is turned
        settle();
        PaymentActivity turned = payment.get();
        // After the recreate, no fragment tagged payment is left in the rebuilt activity, and a
        // new pay tap must attach paymentDialog again.
        assertNull("the rebuilt notice has lost its screen", turned.getSupportFragmentManager().findFragmentByTag("payment"));
        ((RecyclerView) turned.findViewById(R.id.evcharge_payment_paytercycler)).getChildAt(1).performClick();
        tap(turned.findViewById(R.id.evcharge_payment_pay_click));
        assertTrue(turned.paymentDialog.isAdded());
    }

    @Test
    public void aPileScannedJustAsThePersonLeavesTheScannerOpensNoChargeScreen() {
        loggedInWithWallet("20.00").findViewById(R.id.evcharge_main_charge_left_ll).performClick();
        org.robolectric.android.controller.ActivityController<CaptureNewActivity> scanner =
                Robolectric.buildActivity(CaptureNewActivity.class, started(null, CaptureNewActivity.class)).setup();
        RemoteView.showCode(PILE_CODE);
        // Back is pressed right after the code is handed over, and the scanner is destroyed before
        // the looper runs, so the scan must lead to no ChargeActivity.
        scanner.get().onBackPressed();
        scanner.pause().stop().destroy();
        assertNull(started(null, ChargeActivity.class));
    }

    @Test
    public void twoRunningChargesAreListedTogetherFromTheHomeHeader() {
        MainActivity main = loggedInWithWallet("20.00");
        startCharge(main);
        HomeTabTest.scanTab(main);
        // With one charge running, the scan tab is expected to show a dialog whose OK reads as the
        // go-scan text. The wait also requires that button, since another dialog may be the latest
        // first.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button) != null);
        TextView goScan = ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button);
        assertEquals(main.getString(R.string.evcharge_charging_go_scan), goScan.getText().toString());
        goScan.performClick();
        Robolectric.buildActivity(CaptureNewActivity.class, started(null, CaptureNewActivity.class)).setup();
        RemoteView.showCode(PILE_CODE);
        ChargeActivity second = Robolectric.buildActivity(ChargeActivity.class, started(null, ChargeActivity.class)).setup().get();
        settle();
        charge(second);
        assertNotNull(started(null, ChargeStateActivity.class));
        assertEquals(2, charges().size());

        AppStartTest.tab(main, "首页").performClick();
        View page = HomeTabTest.home(main).getView();
        // The title row is tapped only once the manager behind the home header holds both charges.
        until(() -> ChargeStateManager.getInstance().getCurrentChargeInfos().size() == 2);
        page.findViewById(R.id.evcharge_main_title_ll).performClick();
        ChargeStateListActivity list = Robolectric.buildActivity(ChargeStateListActivity.class,
                started(null, ChargeStateListActivity.class)).setup().get();
        ListView rows = list.findViewById(R.id.list);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // 600 ms of real time clears the double-tap guard before the row click.
        pause(600);
        // Row 1 is expected to be the first charge made: the started intent's charge_id must equal
        // that of charges().get(0).
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        rows.getAdapter().getView(1, null, rows);
        Intent state = started(list, ChargeStateActivity.class);
        assertEquals(charges().get(0).get("charge_id").getAsLong(), state.getLongExtra("charge_id", 0));
    }

    @Test
    public void stoppingAChargeFromItsStateScreenEndsItWithACost() {
        ChargeStateActivity state = startCharge(loggedInWithWallet("20.00"));
        // End opens a confirmation dialog; its OK starts StopOrderDialogActivity for result, which
        // is read from the state screen's queue.
        state.findViewById(R.id.bottom_end_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        Intent stop = shadowOf(state).getNextStartedActivityForResult().intent;
        assertEquals(StopOrderDialogActivity.class.getName(), stop.getComponent().getClassName());
        StopOrderDialogActivity dialog = Robolectric.buildActivity(StopOrderDialogActivity.class, stop).setup().get();
        settle();
        assertEquals(dialog.getString(R.string.evcharge_stop_order_stop_success), text(dialog, R.id.bottom_view));

        // The stop dialog's result is passed back to the state screen, whose cost text must then
        // contain the server's cost_amount for the ended charge.
        shadowOf(state).receiveResult(stop, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        settle();
        assertEquals(5, charges().get(0).get("status").getAsInt());
        assertTrue(text(state, R.id.evcharge_order_cost).contains(charges().get(0).get("cost_amount").getAsString()));
    }

    @Test
    public void theStateScreensCardOpensTheEvaluationWithThePilesReadings() {
        ChargeStateActivity state = startCharge(loggedInWithWallet("20.00"));
        state.findViewById(R.id.bottom_card).performClick();
        Intent assess = started(state, ChargeStatusAssessActivity.class);
        ChargeStatusAssessActivity screen = Robolectric.buildActivity(ChargeStatusAssessActivity.class, assess).setup().get();
        settle();
        // One reading with temperature 25 is what the server reports for the pile; a delta of 0f
        // demands exact float equality.
        assertEquals(1, ChargeStatusAssessActivity.getEvaluateInfoListOf(screen).size());
        assertEquals(25f, ChargeStatusAssessActivity.getEvaluateInfoListOf(screen).get(0).getTemperature(), 0f);
    }

    @Test
    public void theRecordsListShowsTheChargesAndStopsARunningOne() {
        MainActivity main = loggedInWithWallet("20.00");
        startCharge(main);
        main.findViewById(R.id.evcharge_main_charge_record).performClick();
        Intent records = started(null, RechargeRecordActivity.class);
        RechargeRecordActivity list = Robolectric.buildActivity(RechargeRecordActivity.class, records).setup().get();
        settle();
        ListView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        // The row view is built straight from the adapter and its stop button clicked; the
        // confirmation's OK must then start StopOrderDialogActivity from the records screen.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.stop_order_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        assertNotNull(started(list, StopOrderDialogActivity.class));
    }
}

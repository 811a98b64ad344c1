/*
 * Robolectric tests that drive the wallet and payment screens end to end against in-process server
 * records from EvchargeApi, WalletApi and HomeApi, and check both what the screens show and what
 * those records hold afterwards. Each test starts from the same blank state through newProcess,
 * signs in with SignIn or starts with AppStartTest, taps through tabs and buttons, and builds each
 * screen the app starts with open or started, since Robolectric does not launch started activities
 * by itself. Server replies arrive asynchronously, so every check that depends on them goes
 * through waitFor, which runs the main looper until the condition holds or twenty seconds pass.
 * The static helpers at the end are package-visible and take the activity to act on, so they keep
 * no state of their own.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.RemoteView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syvotia.evcharge.EvchargeMainFragment;
import com.syvotia.evcharge.EvchargeUserFragment;
import com.syvotia.evcharge.ui.AfterPayActivity;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.CommonWebviewActivity;
import com.syvotia.evcharge.ui.dialog.StopOrderDialogActivity;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.DiscountChargeActivity;
import com.syvotia.evcharge.ui.ScanSaleCardActivity;
import com.syvotia.evcharge.http.result.ResultEicCardListBean;
import com.syvotia.evcharge.ui.ElectricCardDetailsActivity;
import com.syvotia.evcharge.ui.ElectricCardRecordActivity;
import com.syvotia.evcharge.ui.EletricCardActivity;
import com.syvotia.evcharge.ui.RefundActivity;
import com.syvotia.evcharge.ui.RefundRecordActivity;
import com.syvotia.evcharge.ui.UnipayExplainActivity;
import com.syvotia.evcharge.ui.WalletDetailsActivity;
import com.syvotia.evcharge.ui.view.WalletPopWindow;
import com.syvotia.evcharge.ui.SaleActivity;
import com.syvotia.evcharge.ui.SaleUseRecordActivity;
import com.syvotia.evcharge.ui.SettingActivity;
import com.syvotia.evcharge.ui.setting.SettingMajorFragment;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.evcharge.ui.TopUpActivity;
import com.syvotia.evcharge.ui.WebViewClickActivity;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.EvchargeApi;
import standin.server.HomeApi;
import standin.server.WalletApi;

/** Wallet and payments: top-up, pay results, wallets, refunds, IC cards, discount packages, coupons. */
@RunWith(StandInTestRunner.class)
public class WalletTest {

    /** A new app process (statics stay in this JVM): no user, charge repository or login listeners, nor other tests' charges in the kept preferences. */
    @Before
    @After
    public void newProcess() throws ReflectiveOperationException {
        // Runs both before and after each test, so a test neither sees nor leaves behind the user,
        // repository or listeners of another; the charge list is a preference rather than a
        // static, so it is removed by key.
        new ChargeTest().endProcess();
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).remove("evcharge_charge_info_list");
    }

    /**
     * The second amount of the list is chosen and paid, which must create an order of 20.00 with
     * pay type 4 on the server while the wallet's balance stays at 0.00.
     */
    @Test
    public void topUpFromTheHomeTabLeavesAnUnpaidOrder() {
        TopUpActivity topUp = topUpFromHome("13700007001");

        RecyclerView amounts = topUp.findViewById(R.id.evcharge_small_item_list);
        // The wait is for more than one child because the click below uses index 1, which would be
        // null while the list holds only one row.
        waitFor(() -> amounts.getChildCount() > 1);
        amounts.getChildAt(1).performClick();
        ChargeTest.tap(topUp.findViewById(R.id.top_up_click));
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13700007001");
        // The order is written when the server request completes, after the tap returns, so its
        // existence is polled rather than read at once.
        waitFor(() -> WalletApi.orders(user).size() > 0);

        JsonObject order = WalletApi.orders(user).get(0);
        assertEquals("20.00", order.get("amount").getAsString());
        assertEquals(4, order.get("pay_type").getAsInt());
        assertFalse("the UnionPay stand-in pays nothing", order.get("paid").getAsBoolean());
        assertEquals("0.00", HomeApi.wallets(user).get(0).get("total_balance").getAsString());
    }

    @Test
    public void theTopUpScreensAgreementLinkOpensTheRechargeAgreement() {
        TopUpActivity topUp = topUpFromHome("13700007010");

        TextView text = topUp.findViewById(R.id.can_click_text);
        Spanned sentence = (Spanned) text.getText();
        // The span is found by the position of the link's string inside the whole sentence; asking
        // for spans over that one character returns only the clickable span covering the link.
        int link = sentence.toString().indexOf(topUp.getString(R.string.evcharge_grenn_canclick));
        ClickableSpan[] spans = sentence.getSpans(link, link + 1, ClickableSpan.class);
        ChargeTest.pause(600);
        spans[0].onClick(text);
        WebViewClickActivity page = open(topUp, WebViewClickActivity.class);
        assertEquals(page.getString(R.string.evcharge_setting_recharge_agreement), ((TextView) page.findViewById(R.id.topbar_name)).getText().toString());
        // The page must be given the recharge agreement path under the configured server address,
        // as its data string, next to the agreement title shown in its top bar.
        assertEquals(CommonUtils.getCustomServerUrl() + "/h5/recharge_agreement", page.getIntent().getDataString());
    }

    /** Logged in, the home tab's top-up button: the top-up screen with its amounts loaded. */
    private static TopUpActivity topUpFromHome(String mobile) {
        // Lands on the home tab signed in; the top-up button is reached through the home
        // fragment's view, which fragment finds after idling the looper.
        MainActivity main = SignIn.loggedInMain(mobile);
        ChargeTest.tap(fragment(main, EvchargeMainFragment.class).getView().findViewById(R.id.evcharge_main_recharge));
        // confirmDialog taps OK only if a dialog under the tag is shown, so this works whether or
        // not the top-up asks about a charge first.
        confirmDialog(main, "charging");
        TopUpActivity topUp = open(main, TopUpActivity.class);
        // Returns only once the amounts list has items, so callers can click its rows at once.
        waitFor(() -> TopUpActivity.getFastList(topUp).size() > 0);
        return topUp;
    }

    @Test
    public void anUnpaidChargeIsPaidAfterwardsFromTheWallet() {
        // Starts a charge with 5.00 in the wallet; the wallet record is then emptied on the server
        // so that paying for the charge has to fail first and succeed only after new funds arrive.
        ChargeStateActivity state = ChargeTest.startCharge(ChargeTest.loggedInWithWallet("5.00"));
        EvchargeApi.User user = EvchargeApi.current().userByMobile(ChargeTest.mobile);
        // The returned JsonObject is read again at the end, so the test relies on it reflecting
        // the balance the server holds after the payment.
        JsonObject wallet = WalletApi.wallet(user, "OP001");
        wallet.addProperty("total_balance", "0.00"); // spent meanwhile: the charge's cost can't come off it
        wallet.addProperty("direct_balance", "0.00");
        ChargeTest.tap(state.findViewById(R.id.bottom_end_button));
        // Confirms the stop question in the latest dialog, which starts the stop screen for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
        // The stop screen is built by hand from the intent the charge screen started, and its
        // result code and intent are handed back with receiveResult after it settles, as
        // Robolectric does not route results between activities built separately.
        Intent stop = shadowOf(state).getNextStartedActivityForResult().intent;
        assertEquals(StopOrderDialogActivity.class.getName(), stop.getComponent().getClassName());
        StopOrderDialogActivity stopped = Robolectric.buildActivity(StopOrderDialogActivity.class, stop).setup().get();
        ChargeTest.settle();
        shadowOf(state).receiveResult(stop, shadowOf(stopped).getResultCode(), shadowOf(stopped).getResultIntent());
        // The pay layout is only shown once the stopped charge is known to be unpaid.
        ChargeTest.until(() -> state.findViewById(R.id.bottom_view_pay_layout).getVisibility() == View.VISIBLE);
        ChargeTest.tap(state.findViewById(R.id.bottom_pay_button));
        ActivityController<AfterPayActivity> screen = Robolectric.buildActivity(AfterPayActivity.class, started(state, AfterPayActivity.class)).setup();
        AfterPayActivity pay = screen.get();
        RecyclerView types = pay.findViewById(R.id.evcharge_afterpay_paytercycler);
        // Two pay types are expected, index 0 the wallet and index 1 the outside app; a non-null
        // totalBalance means the wallet query has answered, which the first pay attempt needs.
        waitFor(() -> types.getChildCount() == 2 && pay.totalBalance != null);

        ChargeTest.tap(pay.findViewById(R.id.evcharge_afterpay_pay_click)); // the wallet holds less than the cost
        // With the wallet selected and its balance below the cost, paying shows the dialog tagged
        // deposit instead of paying.
        assertNotNull(pay.getSupportFragmentManager().findFragmentByTag("deposit"));
        ChargeTest.tap(types.getChildAt(1)); // UnionPay: not installed
        ChargeTest.tap(pay.findViewById(R.id.evcharge_afterpay_pay_click));
        waitFor(() -> pay.getSupportFragmentManager().findFragmentByTag("uninstall") != null);
        // Neither attempt may mark the order paid.
        assertFalse(WalletApi.orders(user).get(0).get("paid").getAsBoolean());

        WalletApi.fund(user, "OP001", "10.00");
        screen.pause().resume(); // back on the screen: the wallets are asked for again
        // Waiting for the refreshed 10.00 makes sure the wallet pay below uses the new balance,
        // not the 0.00 read before.
        waitFor(() -> "10.00".equals(pay.totalBalance));
        ChargeTest.tap(types.getChildAt(0));
        ChargeTest.tap(pay.findViewById(R.id.evcharge_afterpay_pay_click));
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        BigDecimal cost = new BigDecimal(HomeApi.charges(user).get(0).get("cost_amount").getAsString());
        // The wallet must lose exactly the charge's cost: with a cost of 3.50 the expected balance
        // is 10.00 minus 3.50, that is 6.50, compared as plain text.
        assertEquals(new BigDecimal("10.00").subtract(cost).toPlainString(), wallet.get("total_balance").getAsString());
        // The charge's third-party pay flag must stay 0 after a payment made from the wallet.
        assertEquals(0, HomeApi.charges(user).get(0).get("pay_status_by_3rd").getAsInt());
    }

    /** The settings, opened from the user tab once the refund rows show for the chosen wallet. */
    private static SettingActivity settingsWithTheRefundRows(MainActivity main) {
        // The refund rows depend on the chosen wallet's refund switch, so the tab is visited, left
        // for the home tab and visited again before the switch is checked.
        AppStartTest.tab(main, "我的").performClick();
        // The refund switch is asked for the chosen wallet, which the wallet list sets: on the next visit of the tab.
        waitFor(() -> !SharedPrefsHelper.getInstance(main).getPrefs().getString("evcharge_user_choose_wallt_code", "").isEmpty());
        AppStartTest.tab(main, "首页").performClick();
        AppStartTest.tab(main, "我的").performClick();
        // KEY_REFUND_ITEM_CHECK becomes true once the server's refund switch for the chosen wallet
        // has been read; the settings are opened only after that.
        waitFor(() -> SharedPrefsHelper.getInstance(main).getBoolean(SharedPrefsHelper.KEY_REFUND_ITEM_CHECK, false));
        ChargeTest.tap(fragment(main, EvchargeUserFragment.class).getView().findViewById(R.id.setting_image));
        return open(main, SettingActivity.class);
    }

    @Test
    public void refundFromTheSettingsReturnsThePaidInBalance() {
        MainActivity main = SignIn.loggedInMain("13700007003");
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13700007003");
        JsonObject wallet = WalletApi.fund(user, "OP001", "30.00");
        SettingActivity settings = settingsWithTheRefundRows(main);
        ChargeTest.tap(fragment(settings, SettingMajorFragment.class).getView().findViewById(R.id.item_refund));
        RefundActivity refund = open(settings, RefundActivity.class);
        // isCallDialogShown is awaited before reading the amount, which is only filled in once the
        // wallet data has been loaded.
        waitFor(() -> RefundActivity.isCallDialogShown(refund));
        assertEquals(refund.getString(R.string.evcharge_money_yuan, "30.00"), RefundActivity.getRefundMoneyText(refund).getText().toString());

        ChargeTest.tap(refund.findViewById(R.id.ok));
        // Confirming with no reason chosen must only show the toast asking for one.
        assertEquals(refund.getString(R.string.evcharge_refund_please_write_reason), ShadowToast.getTextOfLatestToast());
        ListView reasons = refund.findViewById(R.id.list);
        // performItemClick needs a row view, built here from the adapter at position 1; the
        // assertion below shows position 1 is sent to the server as reason "2".
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        ChargeTest.tap(refund.findViewById(R.id.ok));
        // The confirmation dialog tagged refund_promite must be accepted before the refund request
        // is sent.
        confirmDialog(refund, "refund_promite");
        waitFor(() -> wallet.get("refund_status").getAsInt() == 1);
        assertEquals("0.00", wallet.get("direct_balance").getAsString());
        assertEquals("2", WalletApi.refunds(user).get(0).get("refund_reason").getAsString());
        assertEquals("30.00", WalletApi.refunds(user).get(0).get("refund_balance").getAsString());

        ChargeTest.tap(fragment(settings, SettingMajorFragment.class).getView().findViewById(R.id.item_refund_record));
        RefundRecordActivity records = open(settings, RefundRecordActivity.class);
        // The record list opened from the settings must show the one refund just made.
        waitFor(() -> records.adapter.getItemCount() == 1);
    }

    @Test
    public void theRefundScreensHotlineCallDialogClosesOnCancelBeforeAnyRefundIsAsked() {
        MainActivity main = SignIn.loggedInMain("13700007015");
        WalletApi.fund(EvchargeApi.current().userByMobile("13700007015"), "OP001", "30.00");
        SettingActivity settings = settingsWithTheRefundRows(main);
        ChargeTest.tap(fragment(settings, SettingMajorFragment.class).getView().findViewById(R.id.item_refund));
        RefundActivity refund = open(settings, RefundActivity.class);
        waitFor(() -> RefundActivity.isCallDialogShown(refund));
        TextView text = refund.findViewById(R.id.can_call_view);
        Spanned sentence = (Spanned) text.getText();
        int link = sentence.toString().indexOf(refund.getString(R.string.evcharge_refund_call_phone_green_text));
        sentence.getSpans(link, link + 1, ClickableSpan.class)[0].onClick(text);
        // Idling lets the fragment transaction that adds the call dialog commit, so
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment call = (DialogFragment) refund.getSupportFragmentManager().findFragmentByTag("dialog_call_help");
        call.getView().findViewById(R.id.evcharge_sample_dialog_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the cancel button and another idle, no fragment may remain under the call dialog's
        // tag.
        assertNull(refund.getSupportFragmentManager().findFragmentByTag("dialog_call_help"));
    }

    @Test
    public void pullingTheRefundRecordsWithoutNetworkStopsTheSpinnerAndShowsTheNoNetworkPage() {
        MainActivity main = SignIn.loggedInMain("13700007013");
        WalletApi.fund(EvchargeApi.current().userByMobile("13700007013"), "OP001", "30.00");
        SettingActivity settings = settingsWithTheRefundRows(main);
        ChargeTest.tap(fragment(settings, SettingMajorFragment.class).getView().findViewById(R.id.item_refund_record));
        RefundRecordActivity records = open(settings, RefundRecordActivity.class);
        // With no refunds yet the empty layout is shown first, which proves the first load
        // finished before the network is cut.
        waitFor(() -> RefundRecordActivity.getNullLayout(records).isShown()); // no refunds yet
        // Lets one second of main-looper time pass before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A null active network makes the app see no connection for the pull below.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RefreshLayout refresh = RefundRecordActivity.getRefreshLayout(records);
        refresh.autoRefresh(); // the list is pulled down
        // RefreshState.None means the refresh has finished and the spinner is gone; the pull must
        // then leave the no-network page shown and the data page hidden.
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(RefundRecordActivity.getWithoutNetLayout(records).isShown());
        assertFalse(RefundRecordActivity.getWithNetLayout(records).isShown());
    }

    /** Logged in with 30.00 in OP001's wallet and 15.00 in OP002's, on the user tab with a wallet chosen. */
    private static MainActivity userTabWithTwoWallets(String mobile) {
        // Both wallets are funded after login, so the user tab must be visited for the wallet list
        // to load and set the chosen wallet code in the preferences.
        MainActivity main = SignIn.loggedInMain(mobile);
        WalletApi.fund(EvchargeApi.current().userByMobile(mobile), "OP001", "30.00");
        WalletApi.fund(EvchargeApi.current().userByMobile(mobile), "OP002", "15.00");
        AppStartTest.tab(main, "我的").performClick();
        waitFor(() -> !SharedPrefsHelper.getInstance(main).getPrefs().getString("evcharge_user_choose_wallt_code", "").isEmpty());
        return main;
    }

    @Test
    public void walletDetailsListTheWalletsRecords() {
        // The chosen wallet's one record is the 30.00 top-up; switching the operator in the popup
        // must replace it with the other wallet's 15.00 record.
        MainActivity main = userTabWithTwoWallets("13700007004");
        ChargeTest.tap(fragment(main, EvchargeUserFragment.class).getView().findViewById(R.id.wallet_details));
        WalletDetailsActivity details = open(main, WalletDetailsActivity.class);
        ListView records = details.findViewById(R.id.list);
        // The adapter is set only after the records arrive, hence the null check before counting.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        View record = records.getAdapter().getView(0, null, records);
        assertEquals("充值", ((TextView) record.findViewById(R.id.small_item_kind)).getText().toString());
        assertEquals("30.00", ((TextView) record.findViewById(R.id.wallet_amount_num)).getText().toString());

        ChargeTest.tap(details.findViewById(R.id.top_bar_right_click)); // the operator switch: the other wallet's records
        WalletPopWindow operators = WalletDetailsActivity.getPopup(details);
        // The popup's container holds two children for each operator, so the row of the operator
        // at index i is child 2 * i.
        ChargeTest.tap(operators.itemContainer.getChildAt(2 * operators.operatorNames.indexOf("快充能源")));
        // contentEquals compares against the CharSequence shown, whatever its type, without
        // converting it first.
        waitFor(() -> "15.00".contentEquals(((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.wallet_amount_num)).getText()));
    }

    @Test
    public void walletDetailsOpenedWithoutNetworkReloadTheWalletSwitchedToWhenTheNetworkIsBack() {
        MainActivity main = userTabWithTwoWallets("13700007012");
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // The connected NetworkInfo is kept here, before it is nulled, so that the same one can be
        // restored below.
        NetworkInfo connected = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        ChargeTest.tap(fragment(main, EvchargeUserFragment.class).getView().findViewById(R.id.wallet_details));
        WalletDetailsActivity details = open(main, WalletDetailsActivity.class);
        ChargeTest.tap(details.findViewById(R.id.top_bar_right_click));
        WalletPopWindow operators = WalletDetailsActivity.getPopup(details);
        ChargeTest.tap(operators.itemContainer.getChildAt(2 * operators.operatorNames.indexOf("快充能源")));

        network.setActiveNetworkInfo(connected);
        View retry = details.findViewById(R.id.relash_view);
        // The retry view is only shown because the loads made while offline failed.
        assertTrue(retry.isShown());
        ChargeTest.tap(retry);
        ListView records = details.findViewById(R.id.list);
        waitFor(() -> records.getAdapter() != null);
        assertEquals("15.00", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.wallet_amount_num)).getText().toString());
    }

    @Test
    public void buyingADiscountPackageAsksForUnionPayAndMyDiscountsOpenTheirUseRecords() {
        MainActivity main = SignIn.loggedInMain("13700007005");
        // The user is given a package on the server before opening the screen, which is what the
        // my discounts tab lists below.
        WalletApi.ownPackage(EvchargeApi.current().userByMobile("13700007005"), 2);
        AppStartTest.tab(main, "我的").performClick();
        ChargeTest.tap(fragment(main, EvchargeUserFragment.class).getView().findViewById(R.id.use_sale));
        DiscountChargeActivity discount = open(main, DiscountChargeActivity.class);
        waitFor(() -> DiscountChargeActivity.getPackageDataList(discount).size() == 2);
        ChargeTest.tap(discount.findViewById(R.id.evcharge_discount_charge_buy));
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13700007005");
        // The dialog tagged uninstall is shown once the order has been created and the payment app
        // is found missing.
        waitFor(() -> discount.getSupportFragmentManager().findFragmentByTag("uninstall") != null);

        JsonObject order = WalletApi.orders(user).get(0);
        assertEquals("9.00", order.get("amount").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        View dialog = discount.getSupportFragmentManager().findFragmentByTag("uninstall").getView();
        // The dialog's OK button must read as the install prompt.
        assertEquals(discount.getString(R.string.evcharge_unipay_install), ((TextView) dialog.findViewById(R.id.evcharge_sample_dialog_ok_button)).getText().toString());

        ChargeTest.tap(discount.findViewById(R.id.evcharge_discount_charge_usertab)); // my discounts: the package bought before this run
        RecyclerView mine = discount.findViewById(R.id.evcharge_discount_charge_user_list);
        waitFor(() -> mine.getChildCount() == 1);
        ChargeTest.tap(mine.getChildAt(0).findViewById(R.id.item_item_discount_charge_user_record));
        SaleUseRecordActivity uses = open(discount, SaleUseRecordActivity.class);
        // The use records list is hidden when the package has no use records.
        waitFor(() -> SaleUseRecordActivity.getListView(uses).getVisibility() == View.GONE); // not used for a charge yet
    }

    @Test
    public void theUnionPayNoticeOpensItsExplanation() {
        MainActivity main = SignIn.loggedInMain("13700007006");
        // A wallet, even with 0.00, is created so the user tab has a wallet to load the notice
        // for.
        WalletApi.fund(EvchargeApi.current().userByMobile("13700007006"), "OP001", "0.00");
        AppStartTest.tab(main, "我的").performClick();
        EvchargeUserFragment user = fragment(main, EvchargeUserFragment.class);
        // uniPayInfo being set means the notice data has arrived; clicking the notice before that
        // would open nothing to assert on.
        waitFor(() -> user.uniPayInfo != null);
        user.getView().findViewById(R.id.evcharge_user_notice_view).performClick();
        UnipayExplainActivity explain = open(main, UnipayExplainActivity.class);
        assertEquals("绿源充电云闪付优惠", ((TextView) explain.findViewById(R.id.topbar_name)).getText().toString());
    }

    @Test
    public void bindingAnIcCardRefusesAnInvalidNumber() {
        EletricCardActivity cards = icCards("13700007007");
        ChargeTest.tap(cards.findViewById(R.id.evcharge_eletric_card_bind));
        enterCard(cards, "12AB");
        waitFor(() -> cards.getSupportFragmentManager().findFragmentByTag("binderror") != null);
        confirmDialog(cards, "binderror");
        // enterCard finds the bindCard dialog again, so the refusal must leave that bind dialog
        // open for a second try.
        enterCard(cards, "88001234");
        waitFor(() -> EletricCardActivity.getBoundCards(cards).size() == 1);
        assertEquals(View.VISIBLE, EletricCardActivity.getCardList(cards).getVisibility());
        assertEquals("88001234", ((ResultEicCardListBean) EletricCardActivity.getBoundCards(cards).get(0)).getCard_num());
    }

    @Test
    public void anIcCardsRowTopsItUpOpensItsRecordsAndUnbindsIt() {
        EletricCardActivity cards = icCards("13700007009");
        ChargeTest.tap(cards.findViewById(R.id.evcharge_eletric_card_bind));
        enterCard(cards, "88005678");
        waitFor(() -> EletricCardActivity.getBoundCards(cards).size() == 1);
        // The same row view is used for every later tap, so the test relies on the row staying
        // attached to the list while screens open over it.
        View row = EletricCardActivity.getCardList(cards).getChildAt(0);
        ChargeTest.tap(row.findViewById(R.id.evcharge_item_eletric_card_topup));
        TopUpActivity topUp = open(cards, TopUpActivity.class);
        waitFor(() -> TopUpActivity.getFilterList(topUp).size() > 0);
        // Tapping top-up without choosing an amount still creates one order.
        ChargeTest.tap(topUp.findViewById(R.id.top_up_click));
        List<JsonObject> orders = WalletApi.orders(EvchargeApi.current().userByMobile("13700007009"));
        // The list fetched above is polled, so the test relies on WalletApi.orders returning the
        // server's live list rather than a copy.
        waitFor(() -> orders.size() == 1);
        assertEquals("88005678", orders.get(0).get("card_num").getAsString());
        assertFalse(orders.get(0).get("paid").getAsBoolean());

        ChargeTest.tap(row.findViewById(R.id.evcharge_item_eletric_card_topup_record));
        ElectricCardDetailsActivity details = open(cards, ElectricCardDetailsActivity.class);
        waitFor(() -> ElectricCardDetailsActivity.getListView(details).getVisibility() == View.GONE); // no paid top-up, no charge: no records
        ChargeTest.tap(row.findViewById(R.id.evcharge_item_eletric_card_charge_record));
        ElectricCardRecordActivity records = open(cards, ElectricCardRecordActivity.class);
        // With no charges made with the card, the records screen shows its empty layout.
        waitFor(() -> ElectricCardRecordActivity.getNullLayout(records).getVisibility() == View.VISIBLE);

        ChargeTest.tap(row.findViewById(R.id.evcharge_item_eletric_card_unbind));
        confirmDialog(cards, "unbind");
        // unboundCards collects cards unbound by the screen, and the bound list must end empty.
        waitFor(() -> cards.unboundCards.size() == 1);
        assertTrue(EletricCardActivity.getBoundCards(cards).isEmpty());
    }

    @Test
    public void turningTheIcCardScreenWhileTheBindDialogIsShownLeavesAWorkingScreen() {
        ActivityController<EletricCardActivity> screen = icCardsScreen("13700007011");
        ChargeTest.tap(screen.get().findViewById(R.id.evcharge_eletric_card_bind));
        // The bind dialog is added synchronously enough that the fragment is present before any
        // idle.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("bindCard"));

        // recreate destroys and rebuilds the activity in the same controller, so screen.get()
        // below returns the new instance.
        screen.recreate(); // the phone is turned
        shadowOf(Looper.getMainLooper()).idle();
        EletricCardActivity cards = screen.get();
        assertNull("the rebuilt dialog has lost its listeners", cards.getSupportFragmentManager().findFragmentByTag("bindCard"));
        ChargeTest.tap(cards.findViewById(R.id.evcharge_eletric_card_bind));
        enterCard(cards, "88004321");
        waitFor(() -> EletricCardActivity.getBoundCards(cards).size() == 1);
    }

    /** The IC cards of the user's wallet, from the user tab's wallet card. */
    private static EletricCardActivity icCards(String mobile) {
        return icCardsScreen(mobile).get();
    }

    /**
     * Returns the controller, not only the activity, so a caller can recreate the screen; the
     * wallet is funded with 0.00 so the user tab has a wallet card to open the IC cards from.
     */
    private static ActivityController<EletricCardActivity> icCardsScreen(String mobile) {
        MainActivity main = SignIn.loggedInMain(mobile);
        WalletApi.fund(EvchargeApi.current().userByMobile(mobile), "OP001", "0.00");
        AppStartTest.tab(main, "我的").performClick();
        AppStartTest.tab(main, "首页").performClick(); // the wallets asked for at login may predate the wallet: the next visit asks again
        AppStartTest.tab(main, "我的").performClick();
        View page = fragment(main, EvchargeUserFragment.class).getView();
        // Waits until the wallet card shows the operator name of OP001's wallet before tapping,
        // since the card is only usable once the wallet list has loaded.
        waitFor(() -> "绿源充电".contentEquals(((TextView) page.findViewById(R.id.evcharge_item_wallet_operator_name)).getText()));
        ChargeTest.tap(page.findViewById(R.id.evcharge_item_wallet_powercard_view));
        return Robolectric.buildActivity(EletricCardActivity.class, started(main, EletricCardActivity.class)).setup();
    }

    /** Types the number into the bind dialog shown and confirms. */
    private static void enterCard(EletricCardActivity cards, String number) {
        // Idling first lets the bind dialog commit so its fragment and view can be found under the
        // bindCard tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = cards.getSupportFragmentManager().findFragmentByTag("bindCard").getView();
        ((EditText) dialog.findViewById(R.id.evcharge_dialog_bindcard_inputnum)).setText(number);
        dialog.findViewById(R.id.evcharge_dialog_bindcard_sure).performClick();
        // Idling after the click runs what the sure button posts, such as the bind request or the
        // error dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopPayFromTheMallPageHandsTheOrderBackToThePage() {
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        ChargeTest.tap(fragment(main, EvchargeUserFragment.class).getView().findViewById(R.id.shopping_mall));
        ActivityController<CommonWebviewActivity> page = Robolectric.buildActivity(CommonWebviewActivity.class, started(main, CommonWebviewActivity.class)).setup();

        // The mall page's script asks for a WeChat payment; WeChat is not installed, so the person comes back unpaid.
        page.get().payJsBridge.pay("{\"partnerId\":\"1900000109\",\"prepayId\":\"wx2026\",\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\",\"sign\":\"S1\"}");
        // Pausing and resuming stands for returning to the page from the payment attempt, which is
        // when the result is loaded into the page.
        page.pause().resume();
        android.webkit.WebView web = (android.webkit.WebView) page.get().webView.getView();
        // The last loaded URL is the javascript call the page receives, carrying the order it
        // asked to pay for.
        String back = shadowOf(web).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:getNativeData('") && back.contains("\"prepayId\":\"wx2026\""));
    }

    @Test
    public void aPageOfAnotherSiteFollowedFromTheMallCannotPay() {
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        ChargeTest.tap(fragment(main, EvchargeUserFragment.class).getView().findViewById(R.id.shopping_mall));
        CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, started(main, CommonWebviewActivity.class)).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.webView.getView();
        // The web view client is told of a page start directly, standing for a link followed from
        // the mall to another host.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/offer", null); // the person follows a link out

        page.payJsBridge.pay("{\"partnerId\":\"1900000109\",\"prepayId\":\"wx2026\",\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\",\"sign\":\"S1\"}");
        assertNull(page.payJsBridge.getLastPayResult());
    }

    @Test
    public void aScannedSaleCardIsClaimed() {
        MainActivity main = SignIn.loggedInMain("13700007008");
        String code = WalletApi.issueSaleCard("充电抵扣券", "5.00");
        // The camera permission is granted up front so tapping the scan entry opens the scanner
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChargeTest.tap(main.findViewById(R.id.evcharge_main_charge_left_ll));
        open(main, CaptureNewActivity.class);
        // The scanner is handed a JSON payload carrying the issued code, which makes the app start
        // the sale card screen.
        RemoteView.showCode("{\"code\":\"" + code + "\"}");
        ScanSaleCardActivity card = open(main, ScanSaleCardActivity.class);
        // The cost is read only after the screen's isLoading flag is set.
        waitFor(() -> ScanSaleCardActivity.isLoading(card));
        assertEquals("5.00", ((TextView) card.findViewById(R.id.sale_cost)).getText().toString());

        ChargeTest.tap(card.findViewById(R.id.bottom_click));
        // isMallOpened is set once the claim goes through, after which the server's coupon list
        // must hold the code.
        waitFor(() -> ScanSaleCardActivity.isMallOpened(card));
        assertEquals(code, WalletApi.coupons(EvchargeApi.current().userByMobile("13700007008")).get(0).get("couponCode").getAsString());
    }

    @Test
    public void couponsOfTheUserTabShowTheEmptyCardBag() {
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, EvchargeUserFragment.class).getView().findViewById(R.id.use_coupons).performClick();
        SaleActivity sale = open(main, SaleActivity.class);
        assertEquals(sale.getString(R.string.evcharge_nodata_sale), ((TextView) sale.findViewById(R.id.null_textView)).getText().toString());
        assertEquals(sale.getString(R.string.evcharge_user_sale_card), ((TextView) sale.findViewById(R.id.topbar_name)).getText().toString());
    }

    /**
     * Idles first so pending fragment transactions are committed, then returns the first fragment
     * of the activity's own manager that is of the type; child fragments are not searched, and
     * none matching fails the test.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps OK on the app's dialog shown under the tag, if it is shown. */
    static void confirmDialog(FragmentActivity activity, String tag) {
        // Does nothing when no fragment has the tag, when it is not a DialogFragment, or when its
        // view is not created, so callers may use it for dialogs that only sometimes appear.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog instanceof DialogFragment && dialog.getView() != null) {
            dialog.getView().findViewById(R.id.evcharge_sample_dialog_ok_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen of the given class that the activity (or the application) started. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // The screen is taken through setup, so it is created, started and resumed before it is
        // returned.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * Takes started intents first from the activity and, once it has none left, from the
     * application, returning the first whose component is the class; intents skipped on the way
     * are consumed and lost.
     */
    static Intent started(Activity from, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /**
     * Gives the condition up to twenty seconds of wall-clock time; each round runs the main looper
     * and moves the Android clock on by 50 ms with SystemClock.sleep, so delayed messages fall
     * due.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
            ChargeTest.pause(20);
        }
        // A last idle and check after the loop let a condition met in the final round pass, while
        // one still false fails with timed out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}

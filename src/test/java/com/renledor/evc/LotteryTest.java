/*
 * Drives the lucky-draw screens under Robolectric against the server classes in standin.server,
 * which each test seeds (chances, prize ratios, home-config flags) before it opens a screen and
 * reads back afterwards to check what the app reported. Most tests go through openDraw, which
 * signs in, logs in again when WeChat should be bound, taps the home tab's discount image and
 * builds the LuckDrawActivity that tap started, keeping its controller in the static drawScreen.
 * Answers from the server arrive on other threads, so polling helpers (SignIn.until, inTime,
 * StandIn.waitForStartedActivity) mix main-looper idling with real pauses. Tests that change
 * shared server switches put them back in finally blocks, so a failed assertion cannot leave them
 * set for the next test.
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

import androidx.viewpager.widget.ViewPager;

import com.syvotia.evcharge.EvchargeMainFragment;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ChargeResultActivity;
import com.syvotia.evcharge.ui.EvchargeGetMoneyActivity;
import com.syvotia.evcharge.ui.GetMoneyRecordActivity;
import com.syvotia.evcharge.ui.LotteryRecordActivity;
import com.syvotia.evcharge.ui.LuckDrawActivity;
import com.syvotia.evcharge.ui.WechatLoginActivity;
import com.syvotia.evcharge.ui.dialog.GuideWelfareDialog;
import com.syvotia.evcharge.ui.dialog.LuckyDrawNewDialog;
import com.syvotia.evcharge.ui.dialog.OperateDialog;
import com.syvotia.evcharge.ui.view.GuideView;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.welfare.withdraw.WithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

import standin.server.EvchargeApi;
import standin.server.HomeApi;
import standin.server.LotteryApi;

/**
 * The lucky draw from the home tab's discount image, its daily popup and the charge result: grid, chances, winners, the free
 * draw and its prize, the video and WeChat gates, the limit, records, cash-outs; the welfare guide's coins.
 */
@RunWith(StandInTestRunner.class)
public class LotteryTest {

    /** The draw screen that openDraw opened last. */
    private static ActivityController<LuckDrawActivity> drawScreen;

    /**
     * Shortest form: the server gets no extra setup before the screen opens, and the window stays
     * hidden.
     */
    private static LuckDrawActivity openDraw(String mobile, boolean wechatBound, int chances) {
        return openDraw(mobile, wechatBound, chances, user -> { });
    }

    /** Draws the account made earlier elsewhere (on the server). */
    private static void drawn(EvchargeApi.User user, int draws) {
        // Any exception is rethrown as an AssertionError, so this can run inside the Consumer
        // passed to openDraw, whose accept cannot throw checked exceptions.
        try {
            for (int i = 0; i < draws; i++) {
                // Each call records one draw for this user on the server; later the winners ticker
                // and the record screens are checked against these records.
                LotteryApi.drawFor(user);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logged in (with WeChat bound when asked), home tab -> discount image -> the draw screen, its grid loaded. */
    private static LuckDrawActivity openDraw(String mobile, boolean wechatBound, int chances, Consumer<EvchargeApi.User> before) {
        // Passes shown as false, so the window stays hidden, which is Robolectric's default.
        return openDraw(mobile, wechatBound, chances, before, false);
    }

    /** As above; shown: the draw screen's window is shown as on a device (Robolectric's default leaves windows hidden, and hidden animations wait). */
    private static LuckDrawActivity openDraw(String mobile, boolean wechatBound, int chances, Consumer<EvchargeApi.User> before, boolean shown) {
        // Signing in first makes the account exist on the server, so the next line can find it by
        // mobile number.
        MainActivity main = SignIn.loggedInMain(mobile);
        EvchargeApi.User user = EvchargeApi.current().userByMobile(mobile);
        // Chances are set before the screen loads its limit. For example, 3 chances followed by
        // one drawn() call in before gives a lotteryLimit of 2, as the first test expects.
        LotteryApi.setChances(user, chances);
        // Runs after the chances are set, so any draws the caller makes here use them up.
        before.accept(user);
        if (wechatBound) {
            // The account binds WeChat elsewhere; the next login reads it (need_bind).
            user.needBind = 1;
            // main is reassigned: the tab lookup and the page lookup below must use the activity
            // from this newer login.
            main = SignIn.loggedInMain(mobile);
        }
        // The home tab must be the page shown, because shownPage below returns the visible page,
        // which is cast to the home fragment.
        AppStartTest.tab(main, "首页").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EvchargeMainFragment home = (EvchargeMainFragment) AppStartTest.shownPage(main, (ViewPager) main.findViewById(R.id.cv_content_view));
        // Cleared so that the wait below returns the activity started by the tap and not one left
        // in the queue by login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.discountImage.performClick();
        Intent next = StandIn.waitForStartedActivity();
        assertEquals(LuckDrawActivity.class.getName(), next.getComponent().getClassName());
        // Set only around setup() and cleared just after it, so only this screen's window is
        // marked visible.
        System.setProperty("robolectric.areWindowsMarkedVisible", String.valueOf(shown));
        // Kept in the static field so a test can recreate this same activity later.
        drawScreen = Robolectric.buildActivity(LuckDrawActivity.class, next).setup();
        LuckDrawActivity draw = drawScreen.get();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        // Waits until the grid adapter holds nine cells. The tests tap cells by position, and
        // position 4 is the centre that starts a draw.
        assertTrue(SignIn.until(() -> draw.luckDrawView.getAdapter().getItemCount() == 9));
        return draw;
    }

    @Test
    public void theDrawScreenShowsTheGridChancesRulesAndWinnersAndDrawsAfterTheVideoWhichHasNoAd() {
        // Three chances and one earlier draw: the limit should read 2, and the ticker has one
        // server record to show.
        LuckDrawActivity draw = openDraw("13970000001", true, 3, user -> drawn(user, 1));
        TextView rule = draw.findViewById(R.id.evcharge_lottery_rule);
        assertTrue(rule.getText().toString().contains("每天可抽奖" + LotteryApi.DAILY_CHANCES + "次"));
        assertEquals(2, draw.lotteryLimit);
        assertEquals("100金币", ((TextView) draw.luckDrawView.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_lottery_name)).getText().toString());
        // The ticker is filled from the server asynchronously, so this polls until it is visible
        // and has entries.
        assertTrue(SignIn.until(() -> draw.noticeView.getVisibility() == View.VISIBLE && !draw.noticeList.isEmpty()));
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13970000001");
        // The ticker hides the middle of the mobile number and keeps the first 3 and last 4
        // digits, followed by the prize name the server recorded.
        assertEquals("恭喜139****0001抽中" + LotteryApi.records(user).get(0).get("name").getAsString(), draw.noticeList.get(0));

        // The grid's centre starts a draw with the reward video first: the ad SDK has no ad, and the code says so.
        draw.luckDrawView.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_bg).performClick();
        // Idling lets the click's posted work run, so the video wait dialog exists before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(draw.waitVideoDialog != null);
        assertTrue(SignIn.until(() -> draw.getString(R.string.evcharge_luck_start_video_error).equals(ShadowToast.getTextOfLatestToast())));
        // Still 2 after the video fails: a draw without a played ad spends no chance.
        assertEquals(2, LotteryApi.chances(user));
    }

    /** Lets time pass on the main looper (animations, delays) in steps of 100 ms, with real pauses for the server's answers, until the condition holds. */
    private static boolean inTime(java.util.function.BooleanSupplier condition) {
        // At most 200 rounds, about 20 s of looper time and 10 s of real sleep. The condition is
        // checked once more after the loop, and that check is the result.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real pause gives the app's network threads time to answer while the fake
                // clock stands still.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }

    @Test
    public void theDaysFirstDrawIsFreeAndItsCashPrizeLeadsToTheCashOutAndItsRecord() {
        // All weight goes on the second prize, so the server's pick lands on grid cell 1, as
        // checked below. The finally block resets this.
        LotteryApi.setRatios(0, 1, 0, 0, 0, 0, 0, 0);
        try {
            // shown is true here: the finger hint and the spin are animations, and they need a
            // visible window to run.
            LuckDrawActivity draw = openDraw("13970000005", true, 3, user -> { }, true);
            // No draw has been made today, so the free draw is switched on.
            assertTrue(draw.freeLotterySwitch);
            // The finger hint plays once, then the free draw: the grid spins to the prize the server picked, and the prize dialog follows.
            assertTrue(inTime(() -> draw.luckyDrawDialog != null && draw.luckyDrawDialog.isAdded()));
            assertEquals(1, draw.luckDrawView.adapter.selectedValue);
            LuckyDrawNewDialog prize = draw.luckyDrawDialog;
            // The expected text is 0.3 formatted with the app's own amount string, so the check
            // does not depend on the resource's wording.
            assertEquals(draw.getString(R.string.evcharge_luck_amount, 0.3f), prize.valueView.getText().toString());
            // The WeChat view shows because this account was opened with WeChat bound.
            assertEquals(View.VISIBLE, prize.wechatView.getVisibility());
            EvchargeApi.User user = EvchargeApi.current().userByMobile("13970000005");
            // The free draw still takes one of the 3 chances, leaving 2 on the server and 2 on the
            // screen.
            assertEquals(2, LotteryApi.chances(user));
            assertEquals(2, draw.lotteryLimit);

            // Cash: a notice drops from the top and leads to the cash-out result, and from there to the transfer records.
            assertTrue(inTime(() -> LuckyDrawNewDialog.getPopup(prize) != null));
            LuckyDrawNewDialog.getPopup(prize).getContentView().findViewById(R.id.evcharge_popview_root).performClick();
            Intent next = shadowOf(draw).getNextStartedActivity();
            assertEquals(EvchargeGetMoneyActivity.class.getName(), next.getComponent().getClassName());
            EvchargeGetMoneyActivity cashOut = Robolectric.buildActivity(EvchargeGetMoneyActivity.class, next).setup().get();
            // The cash-out screen shows the amount as "0.3", while the record list below shows
            // "0.30": the same cash in two formats.
            assertEquals(cashOut.getString(R.string.evcharge_go_get_money_num, "0.3"), ((TextView) cashOut.findViewById(R.id.money_cost)).getText().toString());
            cashOut.findViewById(R.id.green_id_text).performClick();
            next = shadowOf(cashOut).getNextStartedActivity();
            GetMoneyRecordActivity records = Robolectric.buildActivity(GetMoneyRecordActivity.class, next).setup().get();
            // One record: the cash prize from the free draw.
            assertTrue(SignIn.until(() -> records.adapter.getItemCount() == 1));
            View row = records.listView.getLayoutManager().findViewByPosition(0);
            assertEquals(records.getString(R.string.evcharge_go_get_money_num, "0.30"), ((TextView) row.findViewById(R.id.money)).getText().toString());
            assertEquals(records.getString(R.string.evcharge_get_money_state_payinig), ((TextView) row.findViewById(R.id.money_state)).getText().toString());
        } finally {
            // Runs in finally, so the fixed ratios end with this test even if an assertion fails.
            LotteryApi.setRatios();
        }
    }

    @Test
    public void turningTheDrawScreenWhileThePrizeIsShownLeavesAWorkingScreen() {
        // The ratios are fixed to a cash prize again, so a prize dialog surely appears to be
        // turned under.
        LotteryApi.setRatios(0, 1, 0, 0, 0, 0, 0, 0);
        try {
            LuckDrawActivity draw = openDraw("13970000031", true, 3, user -> { }, true);
            // Waits for the prize dialog to be added, so the screen is recreated while that dialog
            // is showing.
            assertTrue(inTime(() -> draw.luckyDrawDialog != null && draw.luckyDrawDialog.isAdded()));
            drawScreen.recreate(); // the phone is turned
            shadowOf(Looper.getMainLooper()).idle();
            LuckDrawActivity turned = drawScreen.get();
            // The rebuilt screen has not finished, so it is still usable.
            assertFalse(turned.isFinishing());
            // "luckyDraw" is the tag the prize dialog was found under; after recreation no
            // fragment is expected under it.
            assertNull("the rebuilt prize dialog has lost its screen", turned.getSupportFragmentManager().findFragmentByTag("luckyDraw"));
        } finally {
            LotteryApi.setRatios();
        }
    }

    @Test
    public void theCashOutRecordsFromTheDrawScreenLoadPageByPage() {
        LotteryApi.setRatios(0, 1, 0, 0, 0, 0, 0, 0);
        try {
            // Twelve chances, all drawn beforehand with the ratios on the cash prize, give twelve
            // cash-out records.
            LuckDrawActivity draw = openDraw("13970000007", true, 12, user -> drawn(user, 12));
            // One second of looper time lets the screen's startup work settle before the record
            // entry is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            draw.findViewById(R.id.evcharge_luck_money_record).performClick();
            GetMoneyRecordActivity records = Robolectric.buildActivity(GetMoneyRecordActivity.class, shadowOf(draw).getNextStartedActivity()).setup().get();
            // The first page holds 10 of the 12 records, and pageCount shows there are two pages
            // in all.
            assertTrue(SignIn.until(() -> records.adapter.getItemCount() == 10));
            assertEquals(2, records.pageCount);
            // Pulled up at the end of the list: the second (last) page follows.
            records.refreshLayout.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(SignIn.until(() -> records.adapter.getItemCount() == 12));
            // page now names the last page loaded, which is page 2.
            assertEquals(2, records.page);
        } finally {
            LotteryApi.setRatios();
        }
    }

    /** The guide overlay in the window's views (it covers the window it was added to). */
    private static GuideView guideIn(View view) {
        // Searches the tree depth first and returns the first GuideView it finds, or null when
        // none is attached. The tests use null to tell that the overlay has gone.
        if (view instanceof GuideView) {
            return (GuideView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GuideView guide = guideIn(((ViewGroup) view).getChildAt(i));
            if (guide != null) {
                return guide;
            }
        }
        return null;
    }

    @Test
    public void theWelfareGuideOnTheHomeTabGivesTheGuideCoinsAndLeadsToTheWithdraw() {
        // Makes the home config ask for the guide. The finally block turns it off again.
        HomeApi.userGuide = true;
        try {
            MainActivity main = SignIn.loggedInMain("13970000006");
            // The guide shows when the home page resumes, so the test goes to another tab and
            // back.
            backToHome(main);
            // The home config asks for the guide: it points at the welfare tab once; a tap on it opens the guide dialog.
            GuideView guide = guideIn(main.getWindow().getDecorView());
            assertNotNull(guide);
            guide.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The tap has removed the overlay from the window.
            assertNull(guideIn(main.getWindow().getDecorView()));
            // The dialog the tap opened is looked up by its fragment tag.
            GuideWelfareDialog dialog = (GuideWelfareDialog) main.getSupportFragmentManager().findFragmentByTag("guide_welfare");
            EvchargeApi.User user = EvchargeApi.current().userByMobile("13970000006");
            // Opening the guide grants 100 coins on the server, and the test polls until the coins
            // arrive.
            assertTrue(SignIn.until(() -> LotteryApi.coins(user) == 100));
            // Cleared so the wait below sees only the activity the OK button starts.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            dialog.mView.findViewById(R.id.evcharge_guide_ok).performClick();
            assertEquals(WithDrawActivity.class.getName(), StandIn.waitForStartedActivity().getComponent().getClassName());
        } finally {
            HomeApi.userGuide = false;
        }
    }

    /** Another tab, then the home tab again (only the shown tab's page is resumed). */
    private static void backToHome(MainActivity main) {
        // Each tap is followed by idling, so the tab switch and the page's resume finish before
        // the next tap.
        for (String tab : new String[] {"我的", "首页"}) {
            AppStartTest.tab(main, tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theHomeTabsDailyPopupAfterTheWelfareGuideOpensTheDraw() {
        HomeApi.userGuide = true;
        // Turns on the day's popup in the home config as well. Both flags are turned off in
        // finally.
        HomeApi.unchargePop = true;
        try {
            MainActivity main = SignIn.loggedInMain("13970000008");
            backToHome(main);
            // The guide comes first and holds the popups back until its dialog closes; a later return to the home tab shows the day's popup.
            guideIn(main.getWindow().getDecorView()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((GuideWelfareDialog) main.getSupportFragmentManager().findFragmentByTag("guide_welfare")).mView.findViewById(R.id.evcharge_guide_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only this later return to the home tab shows the popup.
            backToHome(main);
            // The popup is looked up by its "operate" tag and must be added, not just created.
            OperateDialog popup = (OperateDialog) main.getSupportFragmentManager().findFragmentByTag("operate");
            assertTrue(popup != null && popup.isAdded());
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ChargeTest.tap(popup.mView.findViewById(R.id.evcharge_operate_ok));
            assertEquals(LuckDrawActivity.class.getName(), StandIn.waitForStartedActivity().getComponent().getClassName());
        } finally {
            HomeApi.userGuide = false;
            HomeApi.unchargePop = false;
        }
    }

    @Test
    public void aChargeWhereTheOperatorSkipsTheStateScreenShowsTheResultThenTheDraw() {
        // Set before login, so the home config read at login carries it. The finally block puts it
        // back to 0.
        HomeApi.skipDeviceType = 3;
        try {
            MainActivity main = ChargeTest.loggedInWithWallet("50.00");
            // Waits until login has loaded the coupon count (3) before the charge starts.
            assertTrue(SignIn.until(() -> UserInfoManager.getInstance().getCouponCount() == 3));
            ChargeTest.charge(ChargeTest.scanPile(main));
            // The result screen's intent is found and the screen built, so its timed hand-off to
            // the draw can run.
            Robolectric.buildActivity(ChargeResultActivity.class, ChargeTest.started(null, ChargeResultActivity.class)).setup();
            // Two seconds on, the result screen gives way to the lucky draw, which offers the way back home.
            LuckDrawActivity draw = Robolectric.buildActivity(LuckDrawActivity.class, ChargeTest.started(null, LuckDrawActivity.class)).setup().get();
            // Reached after a charge, the draw screen shows its back-home view.
            assertEquals(View.VISIBLE, draw.backHomeView.getVisibility());
        } finally {
            HomeApi.skipDeviceType = 0;
        }
    }

    @Test
    public void recordsFromTheDrawScreenAreGroupedByDayWithTheWithdrawLink() {
        // No WeChat and two earlier draws: two records to list, both from today.
        LuckDrawActivity draw = openDraw("13970000002", false, 3, user -> drawn(user, 2));
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13970000002");
        // A moment passes before the tap (the screen ignores taps within 500 ms of the last one).
        ChargeTest.tap(draw.findViewById(R.id.evcharge_luck_record));
        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(LotteryRecordActivity.class.getName(), next.getComponent().getClassName());
        LotteryRecordActivity records = Robolectric.buildActivity(LotteryRecordActivity.class, next).setup().get();

        assertTrue(SignIn.until(() -> records.groupTitles.size() == 1));
        // Group titles are dates as yyyy-MM-dd. Both draws were made today, so there is a single
        // group, titled with today's date.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), records.groupTitles.get(0));
        assertEquals(2, records.lotteryGroups.get(0).size());
        // The group's first row matches the server's record at index 1, so the screen lists the
        // records in the reverse of the server's order.
        assertEquals(LotteryApi.records(user).get(1).get("name").getAsString(), records.lotteryGroups.get(0).get(0).getName());
        // The group starts expanded, so its rows are visible without a tap.
        assertTrue(records.listView.isGroupExpanded(0));

        // Cleared so the check below sees only what the top bar's skip button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        records.findViewById(R.id.top_bar).findViewById(R.id.topbar_skip).performClick();
        // The test checks only that some screen starts.
        assertNotNull(StandIn.waitForStartedActivity());
    }

    @Test
    public void withoutWechatTheDrawAsksToBindItInTheWechatLogin() {
        LuckDrawActivity unbound = openDraw("13970000003", false, 3);
        // Without a binding, tapping the centre opens the bind dialog instead of starting the
        // video.
        unbound.luckDrawView.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        unbound.bindWechatDialog.getView().findViewById(R.id.evcharge_dialog_bindwechat_bind).performClick();
        Intent next = shadowOf(unbound).getNextStartedActivity();
        assertEquals(WechatLoginActivity.class.getName(), next.getComponent().getClassName());
        // WeChat is not installed: its login button leaves the screen open and nothing bound.
        WechatLoginActivity wechat = Robolectric.buildActivity(WechatLoginActivity.class, next).setup().get();
        wechat.findViewById(R.id.wechat_click_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wechat.isFinishing());
        // The wallet count stays 0, because nothing was bound through the login.
        assertEquals(0, com.syvotia.evcharge.manager.UserInfoManager.getInstance().getWalletCount());
        // No chance was spent: still the 3 set when the screen opened.
        assertEquals(3, LotteryApi.chances(EvchargeApi.current().userByMobile("13970000003")));
    }

    @Test
    public void withNoChancesLeftTheDrawShowsTheLimit() {
        // With 0 chances, the limit already reads 0 before any tap.
        LuckDrawActivity spent = openDraw("13970000004", true, 0);
        assertEquals(0, spent.lotteryLimit);
        spent.luckDrawView.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The centre tap shows the limit dialog instead of drawing.
        assertTrue(spent.limitDialog != null && spent.limitDialog.isAdded());
        // No draw reached the server: the account has no records.
        assertEquals(0, LotteryApi.records(EvchargeApi.current().userByMobile("13970000004")).size());
    }
}

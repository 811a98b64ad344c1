package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvotia.evcharge.EvchargeMainFragment;
import com.syvotia.evcharge.ui.LotteryRecordActivity;
import com.syvotia.evcharge.ui.LuckDrawActivity;
import com.syvotia.evcharge.ui.WechatLoginActivity;
import com.syvotia.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import standin.server.EvchargeApi;
import standin.server.LotteryApi;

/** The lucky draw from the home tab's discount image: grid, chances, winners, the video and WeChat gates, the limit, records. */
@RunWith(StandInTestRunner.class)
public class LotteryTest {

    private static LuckDrawActivity openDraw(String mobile, boolean wechatBound, int chances) {
        return openDraw(mobile, wechatBound, chances, user -> { });
    }

    /** Draws the account made earlier elsewhere (on the server). */
    private static void drawn(EvchargeApi.User user, int draws) {
        try {
            for (int i = 0; i < draws; i++) {
                LotteryApi.drawFor(user);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logged in (with WeChat bound when asked), home tab -> discount image -> the draw screen, its grid loaded. */
    private static LuckDrawActivity openDraw(String mobile, boolean wechatBound, int chances, Consumer<EvchargeApi.User> before) {
        MainActivity main = SignIn.loggedInMain(mobile);
        EvchargeApi.User user = EvchargeApi.current().userByMobile(mobile);
        LotteryApi.setChances(user, chances);
        before.accept(user);
        if (wechatBound) {
            // The account binds WeChat elsewhere; the next login reads it (need_bind).
            user.needBind = 1;
            main = SignIn.loggedInMain(mobile);
        }
        AppStartTest.tab(main, "首页").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EvchargeMainFragment home = (EvchargeMainFragment) AppStartTest.shownPage(main, (ViewPager) main.findViewById(R.id.cv_content_view));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.discountImage.performClick();
        Intent next = StandIn.waitForStartedActivity();
        assertEquals(LuckDrawActivity.class.getName(), next.getComponent().getClassName());
        LuckDrawActivity draw = Robolectric.buildActivity(LuckDrawActivity.class, next).setup().get();
        assertTrue(SignIn.until(() -> draw.luckDrawView.getAdapter().getItemCount() == 9));
        return draw;
    }

    @Test
    public void theDrawScreenShowsTheGridChancesRulesAndWinnersAndDrawsAfterTheVideoWhichHasNoAd() {
        LuckDrawActivity draw = openDraw("13970000001", true, 3, user -> drawn(user, 1));
        TextView rule = draw.findViewById(R.id.evcharge_lottery_rule);
        assertTrue(rule.getText().toString().contains("每天可抽奖" + LotteryApi.DAILY_CHANCES + "次"));
        assertEquals(2, draw.lotteryLimit);
        assertEquals("100金币", ((TextView) draw.luckDrawView.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_lottery_name)).getText().toString());
        assertTrue(SignIn.until(() -> draw.noticeView.getVisibility() == View.VISIBLE && !draw.noticeList.isEmpty()));
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13970000001");
        assertEquals("恭喜139****0001抽中" + LotteryApi.records(user).get(0).get("name").getAsString(), draw.noticeList.get(0));

        // The grid's centre starts a draw with the reward video first: the ad SDK has no ad, and the code says so.
        draw.luckDrawView.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(draw.waitVideoDialog != null);
        assertTrue(SignIn.until(() -> draw.getString(R.string.evcharge_luck_start_video_error).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, LotteryApi.chances(user));
    }

    @Test
    public void recordsFromTheDrawScreenAreGroupedByDayWithTheWithdrawLink() {
        LuckDrawActivity draw = openDraw("13970000002", false, 3, user -> drawn(user, 2));
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13970000002");
        // A moment passes before the tap (the screen ignores taps within 500 ms of the last one).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        draw.findViewById(R.id.evcharge_luck_record).performClick();
        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(LotteryRecordActivity.class.getName(), next.getComponent().getClassName());
        LotteryRecordActivity records = Robolectric.buildActivity(LotteryRecordActivity.class, next).setup().get();

        assertTrue(SignIn.until(() -> records.groupTitles.size() == 1));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), records.groupTitles.get(0));
        assertEquals(2, records.lotteryGroups.get(0).size());
        assertEquals(LotteryApi.records(user).get(1).get("name").getAsString(), records.lotteryGroups.get(0).get(0).getName());
        assertTrue(records.listView.isGroupExpanded(0));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        records.findViewById(R.id.top_bar).findViewById(R.id.topbar_skip).performClick();
        assertNotNull(StandIn.waitForStartedActivity());
    }

    @Test
    public void withoutWechatTheDrawAsksToBindItInTheWechatLogin() {
        LuckDrawActivity unbound = openDraw("13970000003", false, 3);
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
        assertEquals(0, com.syvotia.evcharge.manager.UserInfoManager.getInstance().getWalletCount());
        assertEquals(3, LotteryApi.chances(EvchargeApi.current().userByMobile("13970000003")));
    }

    @Test
    public void withNoChancesLeftTheDrawShowsTheLimit() {
        LuckDrawActivity spent = openDraw("13970000004", true, 0);
        assertEquals(0, spent.lotteryLimit);
        spent.luckDrawView.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spent.limitDialog != null && spent.limitDialog.isAdded());
        assertEquals(0, LotteryApi.records(EvchargeApi.current().userByMobile("13970000004")).size());
    }
}

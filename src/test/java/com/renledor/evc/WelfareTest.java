package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.config.ConfigManager;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.main.ui.SettingActivity;
import com.syvotia.welfare.WelfareMainFragment;
import com.syvotia.welfare.WelfarePrefs;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.invite.InviteCodeActivity;
import com.syvotia.welfare.sign.SignActivity;
import com.syvotia.welfare.sign.SignPannel;
import com.syvotia.welfare.sign.SignVideoActivity;
import com.syvotia.welfare.wallpaper.LiveWallpaperService;
import com.syvotia.welfare.wallpaper.WelfareWallpaperActivity;
import com.syvotia.welfare.welfaretask.CoinRewardActivity;
import com.syvotia.welfare.welfaretask.RewardVideoActivity;
import com.syvotia.welfare.welfaretask.TaskFragment;
import com.syvotia.welfare.withdraw.CashRewardActivity;
import com.syvotia.welfare.withdraw.NewUserActivity;
import com.syvotia.welfare.withdraw.NewUserEightActivity;
import com.syvotia.welfare.withdraw.NoviceCoinActivity;
import com.syvotia.welfare.withdraw.WithDrawActivity;
import com.syvotia.welfare.withdrawrecord.WithDrawRecordActivity;
import com.syvotia.wrapper.ui.BKWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.WelfareApi;

/** The welfare tab (shown after login): coins, sign-in, daily tasks, withdraw, new-user reward. */
@RunWith(StandInTestRunner.class)
public class WelfareTest {

    @Test
    public void welfareTabShowsCoinsSignPanelTasksAndSettings() {
        MainActivity main = welfareTab();
        String signed = String.format(main.getString(R.string.welfare_sign_continue_days), 1);
        waitUntil(() -> signed.equals(text(main, R.id.welfare_diamond_continue_todays)));
        assertTrue(text(main, R.id.meinfo_user_id).startsWith("ID:"));
        assertEquals(main.getString(R.string.welfare_diamond_money_str, "0.01"), text(main, R.id.welfare_total_money));
        assertEquals(7, ((SignPannel) main.findViewById(R.id.fragment_sign_layout)).mAdapter.getItemCount());
        assertTrue(main.findViewById(R.id.day_button).isShown());
        assertTrue(main.findViewById(R.id.read_box_view).isShown());
        assertEquals("daily tasks and /game/task", 2, ((TabLayout) main.findViewById(R.id.welfare_task_indicator)).getTabCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ChargeTest.tap(main.findViewById(R.id.welfare_sign_switch));
        assertTrue("sign reminder on", new WelfarePrefs().isSignSwitchOn(main));
        ChargeTest.tap(main.findViewById(R.id.setting_view));
        started(SettingActivity.class);
    }

    @Test
    public void dayWithdrawWithoutAVideoAdSaysToWatchLater() {
        MainActivity main = welfareTab();
        ChargeTest.tap(main.findViewById(R.id.day_button));
        assertEquals(main.getString(R.string.welfare_watch_video_later), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectingTheTabSignsOnceAndTheExtraRewardGoesThroughTheVideo() {
        MainActivity main = welfareTab();
        Intent result = started(SignActivity.class);
        assertEquals(100, result.getIntExtra("coin_number", 0));
        assertEquals(1, result.getIntExtra("days", 0));
        SignActivity screen = Robolectric.buildActivity(SignActivity.class, result).setup().get();
        ChargeTest.tap(find(screen.getWindow().getDecorView(), "+200"));
        SignVideoActivity video = Robolectric.buildActivity(SignVideoActivity.class, started(SignVideoActivity.class)).setup().get();
        waitUntil(video::isFinishing);
        assertEquals(main.getString(R.string.welfare_watch_video_later), ShadowToast.getTextOfLatestToast());

        AppStartTest.tab(main, "首页").performClick();
        AppStartTest.tab(main, "福利").performClick();
        idle(1500);
        // (the withdraw config, changed by the sign-in's coins, may start the new-user screen again)
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("signed once per process", SignActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void tasksDispatchByTypeAndHourlyCoinsAreClaimedInTheirWindow() {
        MainActivity main = welfareTab();
        View morning = row(main, "上午领金币");
        View afternoon = row(main, "下午领金币");
        assertTrue("one window is open at any hour", morning.isEnabled() != afternoon.isEnabled());
        ChargeTest.tap(morning.isEnabled() ? morning : afternoon);
        assertEquals(50, started(CoinRewardActivity.class).getIntExtra("coinNumber", 0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ChargeTest.tap(row(main, "开启签到提醒"));
        waitUntil(() -> new WelfarePrefs().isSignSwitchOn(main));
        ChargeTest.tap(row(main, "提现一次"));
        started(WithDrawActivity.class);
        ChargeTest.tap(row(main, "看视频赚金币"));
        started(RewardVideoActivity.class);
        assertEquals("other types open their module", 4, taskPage(main, "刮刮卡").getIntExtra(ModuleNavigation.MODULE_ID, 0));
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ChargeTest.tap(row(main, "开启常用提醒"));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void withNotificationsOffTheSignReminderAsksForTheCalendarBeforeItIsOn() {
        MainActivity main = welfareTab();
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ShadowToast.reset();
        ChargeTest.tap(main.findViewById(R.id.welfare_sign_switch)); // the calendar permission is refused
        ChargeTest.tap(row(main, "开启签到提醒"));
        assertFalse("sign reminder not on", new WelfarePrefs().isSignSwitchOn(main));
        assertFalse(ShadowToast.showedToast(main.getString(R.string.welfare_sign_remind_open)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.welfare_permissions_denied)));
    }

    @Test
    public void inviteCodeMakesItsTaskClaimable() {
        MainActivity main = welfareTab();
        inviteCodeTaskBecomesClaimable(main);
        ChargeTest.tap(row(main, "填写邀请码"));
        assertEquals(500, started(CoinRewardActivity.class).getIntExtra("coinNumber", 0));
    }

    @Test
    public void theDailyTasksPageWhoseViewWasMadeAgainStillTakesTheReloadedTasks() {
        MainActivity main = welfareTab();
        Fragment welfare = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WelfareMainFragment).findFirst().get();
        Fragment tasks = welfare.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TaskFragment).findFirst().get();
        // as the pager does with a page that it leaves and comes back to
        welfare.getChildFragmentManager().beginTransaction().detach(tasks).commitNow();
        welfare.getChildFragmentManager().beginTransaction().attach(tasks).commitNow();
        inviteCodeTaskBecomesClaimable(main);
    }

    /** The person enters an invite code; the next reported task reloads the list, where the invite task is now to be claimed. */
    private static void inviteCodeTaskBecomesClaimable(MainActivity main) {
        ChargeTest.tap(row(main, "填写邀请码"));
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class, started(InviteCodeActivity.class)).setup().get();
        ChargeTest.tap(find(invite.getWindow().getDecorView(), main.getString(R.string.welfare_ok_string)));
        waitUntil(invite::isFinishing);
        ChargeTest.tap(row(main, "开启常用提醒")); // a reported task reloads the task list
        String claim = main.getString(R.string.welfare_immediately_receive);
        waitUntil(() -> claim.equals(((TextView) row(main, "填写邀请码").findViewById(R.id.welfare_item_btn)).getText().toString()));
    }

    @Test
    public void withdrawWithoutEnoughCoinsShowsTheFailDialogAndRecordsListTheCoins() throws Exception {
        MainActivity main = welfareTab();
        ChargeTest.tap(main.findViewById(R.id.welfare_profile_diamond_layout));
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, started(WithDrawActivity.class)).setup().get();
        waitUntil(() -> find(withdraw.getWindow().getDecorView(), "0.3") != null);
        ChargeTest.tap(withdraw.findViewById(R.id.cash_item_0));
        assertNotNull(find(withdraw.getWindow().getDecorView(), "金币满3000(" + withdraw.getString(R.string.welfare_withdraw_status_select_text, "100") + "/3000)"));
        swipeCaptcha(withdraw);
        waitUntil(() -> withdraw.getSupportFragmentManager().findFragmentByTag("wd") != null);
        DialogFragment fail = (DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag("wd");
        assertEquals("提现条件未达成", ((TextView) fail.getDialog().findViewById(R.id.withdraw_cash_tip)).getText().toString());

        ChargeTest.tap(withdraw.findViewById(R.id.cash_record));
        WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class, started(WithDrawRecordActivity.class)).setup().get();
        waitUntil(() -> find(records.getWindow().getDecorView(), "签到") != null);
    }

    @Test
    public void newAccountTakesTheNoviceRewardThenWithdrawsOnceWechatIsBound() throws Exception {
        MainActivity main = welfareTab();
        NewUserActivity reward = noviceRewardScreen();
        ChargeTest.tap(reward.findViewById(R.id.new_user_item_btn)); // no video ad: the reward is taken without one
        assertEquals("3000", started(NoviceCoinActivity.class).getStringExtra(NewUserActivity.REWARD_COIN_KEY));

        ChargeTest.tap(main.findViewById(R.id.welfare_profile_diamond_layout));
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, started(WithDrawActivity.class)).setup().get();
        waitUntil(() -> find(withdraw.getWindow().getDecorView(), "0.3") != null);
        ChargeTest.tap(withdraw.findViewById(R.id.cash_item_0));
        swipeCaptcha(withdraw);
        idle(3000);
        // 160009 (no WeChat bound) starts the WeChat binding, which finds WeChat not installed.
        assertNull(withdraw.getSupportFragmentManager().findFragmentByTag("wd"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        WelfareApi.bindWechat(ConfigManager.getAccountId(main));
        swipeCaptcha(withdraw);
        Intent cash = started(CashRewardActivity.class);
        assertEquals("0.3", cash.getStringExtra("cashNumber"));
        CashRewardActivity done = Robolectric.buildActivity(CashRewardActivity.class, cash).setup().get();
        assertTrue(text(done, R.id.coin_number_tip).contains("0.3"));

        ChargeTest.tap(withdraw.findViewById(R.id.cash_record));
        WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class, started(WithDrawRecordActivity.class)).setup().get();
        ChargeTest.tap(records.cashTab);
        waitUntil(() -> find(records.getWindow().getDecorView(), "0.3元") != null);
    }

    @Test
    public void aSecondTapWhileTheNoviceRewardIsSentIsNotToldToReceiveItLater() {
        MainActivity main = welfareTab();
        View button = noviceRewardScreen().findViewById(R.id.new_user_item_btn);
        button.performClick();
        button.performClick(); // before the answer
        assertEquals("3000", started(NoviceCoinActivity.class).getStringExtra(NewUserActivity.REWARD_COIN_KEY));
        idle(1000);
        assertNotEquals(main.getString(R.string.welfare_receiver_conin_later), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCashRewardShowsTheItemSentThoughAnotherIsTappedBeforeTheAnswer() throws Exception {
        MainActivity main = welfareTab();
        ChargeTest.tap(noviceRewardScreen().findViewById(R.id.new_user_item_btn));
        started(NoviceCoinActivity.class);
        WelfareApi.bindWechat(ConfigManager.getAccountId(main));
        ChargeTest.tap(main.findViewById(R.id.welfare_profile_diamond_layout));
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, started(WithDrawActivity.class)).setup().get();
        waitUntil(() -> find(withdraw.getWindow().getDecorView(), "0.3") != null);
        ChargeTest.tap(withdraw.findViewById(R.id.cash_item_0));
        swipeCaptcha(withdraw);
        waitUntil(() -> !withdraw.canCashOut); // the 0.3 withdrawal is sent
        withdraw.findViewById(R.id.cash_item_1).performClick();
        assertEquals("0.3", started(CashRewardActivity.class).getStringExtra("cashNumber"));
    }

    @Test
    public void theBoxCountdownShowsItsMinutesInAHalfHourTimeZone() {
        GameTest.inAHalfHourTimeZone(() -> {
            MainActivity main = welfareTab();
            View box = main.findViewById(R.id.read_box_view);
            ChargeTest.tap(box);
            TextView time = box.findViewById(R.id.box_time_view);
            waitUntil(() -> time.getText().toString().contains("分"));
            assertTrue(time.getText().toString(), time.getText().toString().matches("(09|10)分.*")); // of its 600 s
        });
    }

    @Test
    public void wallpaperTaskWithBothStoragePermissionsOpensItsScreenOnce() {
        MainActivity main = welfareTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChargeTest.tap(row(main, "设置壁纸"));
        started(WelfareWallpaperActivity.class);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(WelfareWallpaperActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void wallpaperTaskSetsTheAppsLiveWallpaperAndPaysItsCoins() throws Exception {
        MainActivity main = welfareTab();
        WallpaperManager wallpapers = WallpaperManager.getInstance(main);
        wallpapers.setBitmap(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888)); // the phone's wallpaper
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChargeTest.tap(row(main, "设置壁纸"));
        WelfareWallpaperActivity screen = Robolectric.buildActivity(WelfareWallpaperActivity.class, started(WelfareWallpaperActivity.class)).setup().get();
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        while (!WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(preview.getAction())) { // screens started meanwhile are passed over
            preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        }
        // The system's preview sets the app's live wallpaper service and returns.
        wallpapers.setWallpaperComponent(preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(LiveWallpaperService.class.getName(), wallpapers.getWallpaperInfo().getServiceName());
        shadowOf(screen).receiveResult(preview, Activity.RESULT_OK, null);
        assertEquals(200, started(CoinRewardActivity.class).getIntExtra("coinNumber", 0));
        assertTrue(screen.isFinishing());
    }

    /** Drags the captcha's slider to the hole the person sees (the view's target) and lets go. */
    private static void swipeCaptcha(FragmentActivity activity) throws Exception {
        ChargeTest.tap(activity.findViewById(R.id.cash_out_btn));
        DialogFragment captcha = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("captcha");
        View view = captcha.getDialog().findViewById(R.id.swipeCaptchaView);
        SeekBar bar = captcha.getDialog().findViewById(R.id.dragBar);
        Field piece = view.getClass().getDeclaredField("pieceBitmap");
        Field hole = view.getClass().getDeclaredField("targetX");
        piece.setAccessible(true);
        hole.setAccessible(true);
        waitUntil(() -> get(piece, view) != null); // the picture with its hole is shown
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(hole.getInt(view));
        drag.onStopTrackingTouch(bar);
    }

    /** The new-user screens that a new account's welfare tab opens, up to the reward screen. */
    private static NewUserActivity noviceRewardScreen() {
        NewUserEightActivity eight = Robolectric.buildActivity(NewUserEightActivity.class, started(NewUserEightActivity.class)).setup().get();
        ChargeTest.tap(eight.findViewById(R.id.welfare_newuser_dialog_close));
        ChargeTest.tap(eight.findViewById(R.id.welfare_newuser_video_exit_ok));
        return Robolectric.buildActivity(NewUserActivity.class, started(NewUserActivity.class)).setup().get();
    }

    /** Logged in, on the welfare tab with its tasks and the sign-in's coins shown. */
    static MainActivity welfareTab() {
        // A new app process has not auto-signed yet and holds no login listeners of earlier tests'
        // welfare pages (Robolectric keeps statics from earlier tests).
        WelfareManager.mIsAutoSign = false;
        try {
            Field listeners = LoginProxy.class.getDeclaredField("sStateChangedListener");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity main = SignIn.loggedInMain();
        waitUntil(() -> AppStartTest.titles(main).contains("福利"));
        AppStartTest.tab(main, "福利").performClick();
        waitUntil(() -> find(main.getWindow().getDecorView(), "日常任务") != null);
        waitUntil(() -> "100".equals(text(main, R.id.welfare_diamond_total_num))); // the tab's sign-in coins
        return main;
    }

    private static View row(Activity activity, String title) {
        return (View) find(activity.getWindow().getDecorView(), title).getParent();
    }

    /** The module page (BKWrapperActivity) that the welfare tab's task row of the title opens. */
    static Intent taskPage(MainActivity main, String title) {
        ChargeTest.tap(row(main, title));
        return started(BKWrapperActivity.class);
    }

    /** Waits for the screen of the class to be started; other screens started meanwhile are passed over. */
    private static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

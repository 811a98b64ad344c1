package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvotia.evcharge.EvchargeUserFragment;
import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCheckService;
import com.syvotia.evcharge.ui.HelpCenterActivity;
import com.syvotia.evcharge.ui.SettingActivity;
import com.syvotia.evcharge.ui.WalletDetailsActivity;
import com.syvotia.evcharge.ui.WechatLoginActivity;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.util.concurrent.TimeUnit;

import standin.server.EvchargeApi;
import standin.server.HomeApi;

/** The user tab, message polling, logout, the stored user and its background login at the next start, the WeChat bind. */
@RunWith(StandInTestRunner.class)
public class UserTabTest {

    static EvchargeUserFragment userTab(MainActivity main) {
        AppStartTest.tab(main, "我的").performClick();
        // The shown page is cast to the user fragment, so this only works while that tab's page is
        // the one displayed.
        return (EvchargeUserFragment) AppStartTest.shownPage(main, (ViewPager) main.findViewById(R.id.cv_content_view));
    }

    @Test
    public void userTabShowsTheMaskedMobileTheWalletsAndTheUnionPayNotice() {
        MainActivity main = SignIn.loggedInMain("13933334444");
        // Gives the user a wallet at OP002 on the server, whose short name the tab then shows.
        HomeApi.wallet(EvchargeApi.current(), EvchargeApi.current().userByMobile("13933334444"), "OP002");
        EvchargeUserFragment user = userTab(main);
        // The mobile is masked to its first three and last four digits: 13933334444 becomes
        // 139****4444.
        assertEquals("139****4444", user.userNameView.getText().toString());
        assertTrue(SignIn.until(() -> user.walletInfo != null && user.noticeView.getVisibility() == View.VISIBLE));
        assertEquals("快充能源", user.walletInfo.getOperation_short());

        // Clears the starts recorded during login, so the next started activities are the ones
        // these clicks open.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        user.getView().findViewById(R.id.wallet_details).performClick();
        assertEquals(WalletDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        user.getView().findViewById(R.id.help_report).performClick();
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void polledMessagesAreNotifiedAndCountedOnTheUserTab() {
        SignIn.loggedInMain("13955556666");
        HomeApi.postMessage(EvchargeApi.current().userByMobile("13955556666"), "充电结束", "您的充电已结束", 7);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Clears the recorded services first, so the service intent read after the restart is the
        // one the restart started.
        MainActivity main = SignIn.restartedMain();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric does not run a started service, so the test builds it from the recorded
        // intent and calls startCommand with flags 0 and start id 1.
        Robolectric.buildService(MessageCheckService.class, start).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message posted on the server comes back as notification 1 with the message's title.
        assertTrue(SignIn.until(() -> shadowOf(notifications).getNotification(1) != null
                && "充电结束".equals(shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE))));
        TextView badge = userTab(main).getView().findViewById(R.id.user_message_count);
        // One unread message, so the badge reads 1.
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void logoutFromTheSettingsClearsTheUserAndReturnsHomeLoggedOut() {
        MainActivity main = SignIn.loggedInMain();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        userTab(main).getView().findViewById(R.id.setting_image).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();

        screen.findViewById(R.id.exit_login).performClick();
        // Logout is asynchronous; the settings screen finishing marks its end, after which the
        // manager and the stored user are both empty and the message service has been stopped.
        assertTrue(SignIn.until(screen::isFinishing));
        assertFalse(UserInfoManager.getInstance().isInfoLoaded());
        assertNull(new UserInfoDao(main).getUserInfo());
        assertEquals(MessageCheckService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // After logout the app starts the main screen again.
        assertEquals(MainActivity.class.getName(), StandIn.waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNextStartRestoresTheStoredUserAndStartsTheMessageService() {
        SignIn.loggedInMain("13966667777");
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        MainActivity main = SignIn.restartedMain();
        assertEquals(MessageCheckService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // After the restart the user is loaded from storage, without a new login.
        assertTrue(UserInfoManager.getInstance().isInfoLoaded());
        assertEquals("139****7777", userTab(main).userNameView.getText().toString());
    }

    @Test
    public void aLoginOlderThanSevenDaysIsRenewedInTheBackgroundAtTheNextStart() {
        MainActivity main = SignIn.loggedInMain("13966668888");
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13966668888");
        String before = user.token;
        // Stores a last-login time eight days before Robolectric's clock, which is past the
        // seven-day limit the test is about.
        SharedPrefsHelper.getInstance(main).putLong("evcharge_need_back_login_periods", ShadowSystem.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        SignIn.restartedMain();
        // Passes once the server has issued a new token and the stored user holds that same token.
        assertTrue("login_flash renews the session", SignIn.until(() -> !before.equals(user.token)
                && user.token.equals(new UserInfoDao(main).getUserInfo().getUserInfoBean().getAnoToken())));
        // The in-memory manager holds the renewed token too.
        assertEquals(user.token, UserInfoManager.getInstance().getToken());
    }

    @Test
    public void theAvatarOpensTheWechatBindWhichBindsNothingWithoutWechat() {
        MainActivity main = SignIn.loggedInMain("13966669999");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EvchargeUserFragment tab = userTab(main);
        ChargeTest.tap(tab.avatarView); // later than the 500 ms double-tap guard after the login tap
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WechatLoginActivity.class.getName(), next.getComponent().getClassName());
        WechatLoginActivity wechat = Robolectric.buildActivity(WechatLoginActivity.class, next).setup().get();
        wechat.findViewById(R.id.wechat_click_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // WeChat is not installed: the login ends without a word (WechatLoginManager.login), the screen stays.
        assertFalse(wechat.isFinishing());
        // Nothing was bound: the user still has no wallets and the server's needBind field is
        // still 0.
        assertEquals(0, UserInfoManager.getInstance().getWalletCount());
        assertEquals(0, EvchargeApi.current().userByMobile("13966669999").needBind);
    }
}

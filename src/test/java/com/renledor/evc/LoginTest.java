/*
 * Tests the SMS-code login of the charging module and the move of an account from an earlier
 * platform. The form and migration tests start from a fresh process and open the login screen from
 * the user tab. SignIn fills in the form. started drains recorded starts until one of the wanted
 * class appears, since login starts other screens too. migrationAfterLogin adds an old account on
 * the test server, logs in, ticks and confirms the migration dialog, runs a hook, hands the
 * dialog's result back to the login screen and returns the set-up MigrationActivity. shows
 * advances the main looper until a result layout appears.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.ui.MigrationActivity;
import com.syvotia.evcharge.ui.MigrationDialogActivity;
import com.syvotia.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.EvchargeApi;
import standin.server.HomeApi;

/** Login of the charging module: the phone + SMS code form (one-key login is not available), then the move of an earlier platform's account. */
@RunWith(StandInTestRunner.class)
public class LoginTest {

    @Test
    public void codeLoginFromTheUserTabStoresTheUserAndShowsTheWelfareTab() {
        MainActivity main = SignIn.loggedInMain("13912345678");
        UserInfoManager user = UserInfoManager.getInstance();
        // The login must leave the user loaded, with the mobile, the tab flag and a token.
        assertTrue(user.isInfoLoaded());
        assertEquals("13912345678", user.getMobile());
        assertTrue("the login callback shows the welfare tab", user.isBxTabVisible());
        // The in-memory token must match the AnoToken kept in the user database, so the login
        // wrote both.
        assertEquals(user.getToken(), new UserInfoDao(main).getUserInfo().getUserInfoBean().getAnoToken());
    }

    @Test
    public void theFormRefusesAnEmptyPhoneAnUntickedAgreementAndAWrongCode() {
        SignIn.freshProcess();
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, SignIn.startedLogin(main)).setup().get();

        // Pressing send with an empty phone field gives the empty-phone toast.
        login.findViewById(R.id.evcharge_login_send_validate).performClick();
        assertEquals(login.getString(R.string.evcharge_login_empty_phonenum), ShadowToast.getTextOfLatestToast());

        String code = SignIn.sendCode(login, "13912340000");
        assertEquals("the 60 s countdown replaces the send button", View.GONE, login.findViewById(R.id.evcharge_login_send_validate).getVisibility());
        // Submitted with the agreement not ticked (false), the agree reminder becomes visible.
        SignIn.submit(login, "13912340000", code, false);
        assertEquals(View.VISIBLE, login.findViewById(R.id.evcharge_login_agree_remind).getVisibility());

        // Picks a code that is surely wrong: 111111 when the sent code is 000000, otherwise
        // 000000.
        SignIn.submit(login, "13912340000", code.equals("000000") ? "111111" : "000000", true);
        // The server's answer is awaited before the toast is asserted, and afterwards the user
        // must still not be loaded.
        SignIn.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getInstance().isInfoLoaded());
    }

    /** The next started screen of the class (the app's login also starts others). */
    private static Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        StandIn.waitUntil(() -> {
            // The loop ends at the first match or when no start is left, and starts of other
            // classes are consumed. If none matches, waitUntil polls again.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** App start -> 我的 -> code login of a mobile with an account on the earlier platform -> the ticked migration dialog's choice. */
    private static MigrationActivity migrationAfterLogin(String mobile, Runnable beforeTheMove) {
        // Added before login so the server knows an old account for this mobile. The success test
        // checks that the OP001 wallet then holds 12.50.
        EvchargeApi.current().oldAccounts.put(mobile, new String[] {"OP002", "OP001", "12.50"});
        SignIn.freshProcess();
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, SignIn.startedLogin(main)).setup().get();
        SignIn.submit(login, mobile, SignIn.sendCode(login, mobile), true);

        Intent ask = started(MigrationDialogActivity.class);
        MigrationDialogActivity dialog = Robolectric.buildActivity(MigrationDialogActivity.class, ask).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.text_blue)).getText().toString().contains("绿源充电"));
        dialog.findViewById(R.id.sure_click).performClick();
        // Confirming before the tick icon is pressed leaves the dialog open; after the tick, the
        // same button finishes it.
        assertFalse("not ticked: the dialog stays", dialog.isFinishing());
        dialog.findViewById(R.id.image_choose_icon).performClick();
        dialog.findViewById(R.id.sure_click).performClick();
        assertTrue(dialog.isFinishing());
        // The hook runs after consent but before the result reaches login, so server data can
        // change between the two.
        beforeTheMove.run();
        // Robolectric does not pass an activity result back by itself, so the dialog's result code
        // is given to login by hand; login then starts MigrationActivity.
        shadowOf(login).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
        return Robolectric.buildActivity(MigrationActivity.class, started(MigrationActivity.class)).setup().get();
    }

    /** The migration screen shows its result 2 s after the server's answer. */
    private static boolean shows(MigrationActivity migration, int layout) {
        return StandIn.waitUntil(() -> {
            // Each poll moves the main looper's clock 100 ms, so the 2 s delay is passed after
            // about 20 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return migration.findViewById(layout).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void anAccountOfTheEarlierPlatformIsMovedAfterTheMigrationDialog() {
        MigrationActivity migration = migrationAfterLogin("13912347777", () -> { });
        assertTrue(shows(migration, R.id.migration_success_layout));
        EvchargeApi.User user = EvchargeApi.current().userByMobile("13912347777");
        // The 12.50 of the old account is now the OP001 wallet's total balance.
        assertEquals("12.50", HomeApi.wallet(EvchargeApi.current(), user, "OP001").get("total_balance").getAsString());
        migration.findViewById(R.id.success_balance_btn).performClick();
        // The success button returns to MainActivity with the /evcharge/user module path.
        assertEquals("/evcharge/user", started(MainActivity.class).getStringExtra("modulePath"));
    }

    @Test
    public void aMoveTheServerRefusesShowsTheFailureAndLeadsToTheHomeTab() {
        // The account was moved from another phone meanwhile.
        MigrationActivity migration = migrationAfterLogin("13912348888", () -> EvchargeApi.current().oldAccounts.remove("13912348888"));
        // With the old account removed after consent, the server refuses the move: the failure
        // layout shows and the user has no wallets.
        assertTrue(shows(migration, R.id.migration_fail_layout));
        assertTrue(HomeApi.wallets(EvchargeApi.current().userByMobile("13912348888")).isEmpty());
        migration.findViewById(R.id.fail_go_charge).performClick();
        // The failure button returns to MainActivity with the /evcharge/main module path.
        assertEquals("/evcharge/main", started(MainActivity.class).getStringExtra("modulePath"));
    }
}

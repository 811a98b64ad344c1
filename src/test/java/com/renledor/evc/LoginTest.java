package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login of the charging module: the phone + SMS code form (one-key login is not available). */
@RunWith(StandInTestRunner.class)
public class LoginTest {

    @Test
    public void codeLoginFromTheUserTabStoresTheUserAndShowsTheWelfareTab() {
        MainActivity main = SignIn.loggedInMain("13912345678");
        UserInfoManager user = UserInfoManager.getInstance();
        assertTrue(user.isInfoLoaded());
        assertEquals("13912345678", user.getMobile());
        assertTrue("the login callback shows the welfare tab", user.isBxTabVisible());
        assertEquals(user.getToken(), new UserInfoDao(main).getUserInfo().getUserInfoBean().getAnoToken());
    }

    @Test
    public void theFormRefusesAnEmptyPhoneAnUntickedAgreementAndAWrongCode() {
        SignIn.freshProcess();
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, SignIn.startedLogin(main)).setup().get();

        login.findViewById(R.id.evcharge_login_send_validate).performClick();
        assertEquals(login.getString(R.string.evcharge_login_empty_phonenum), ShadowToast.getTextOfLatestToast());

        String code = SignIn.sendCode(login, "13912340000");
        assertEquals("the 60 s countdown replaces the send button", View.GONE, login.findViewById(R.id.evcharge_login_send_validate).getVisibility());
        SignIn.submit(login, "13912340000", code, false);
        assertEquals(View.VISIBLE, login.findViewById(R.id.evcharge_login_agree_remind).getVisibility());

        SignIn.submit(login, "13912340000", code.equals("000000") ? "111111" : "000000", true);
        SignIn.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getInstance().isInfoLoaded());
    }
}

package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.CommonWebviewActivity;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.ui.UserFeedbackActivity;
import com.syvotia.evcharge.ui.WebViewClickActivity;
import com.syvotia.evcharge.ui.setting.SettingUserInfoFragment;
import com.syvotia.evcharge.ui.view.SexPopupWindow;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.evcharge.ui.ErrorReportActivity;
import com.syvotia.evcharge.ui.FeedbackDetailActivity;
import com.syvotia.evcharge.ui.FeedbackRecordActivity;
import com.syvotia.evcharge.ui.HelpCenterActivity;
import com.syvotia.evcharge.ui.HelpCenterAnswerActivity;
import com.syvotia.evcharge.ui.MessageActivity;
import com.syvotia.evcharge.ui.SettingActivity;
import com.syvotia.evcharge.ui.UseGuideActivity;
import com.syvotia.evcharge.ui.help.AbnormalFeedbackActivity;
import com.syvotia.evcharge.ui.help.FeedbackSuccessActivity;
import com.syvotia.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.EvchargeApi;
import standin.server.HelpApi;


/** Help, problem reports, feedback, messages, charging settings and web pages, from the user tab. */
@RunWith(StandInTestRunner.class)
public class HelpTest {

    /** Taps a view of the user tab (我的) and opens the screen it starts. */
    static <T extends Activity> T fromUserTab(ActivityController<MainActivity> controller, int viewId, Class<T> screen) {
        // Back on the main screen from the one before (the login or a screen of this tab): it resumes.
        MainActivity main = controller.pause().resume().get();
        AppStartTest.tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment user = AppStartTest.shownPage(main, main.findViewById(R.id.cv_content_view));
        user.getView().findViewById(viewId).performClick();
        return started(screen);
    }

    /** Opens the last screen of this class that the app started. */
    static <T extends Activity> T started(Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull("started " + screen.getSimpleName(), found);
        return Robolectric.buildActivity(screen, found).setup().get();
    }

    /** A person's tap, half a second after the last (the screens drop taps that come faster). */
    static void tap(View view) {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int accounts;

    static ActivityController<MainActivity> signedIn() {
        return SignIn.loggedInController(String.format("1370000%04d", ++accounts));
    }

    static void pause() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void helpCentreShowsTheServersQuestionsAnswersAndHotline() {
        HelpCenterActivity help = fromUserTab(signedIn(), R.id.help_report, HelpCenterActivity.class);
        ListView list = help.findViewById(R.id.qa_list);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getCount() == 2));
        pause();
        shadowOf((GridView) help.findViewById(R.id.top_card_List)).performItemClick(0);
        HelpCenterAnswerActivity answer = started(HelpCenterAnswerActivity.class);
        assertTrue(((TextView) answer.findViewById(R.id.body_major)).getText().toString().contains("插头"));

        tap(help.findViewById(R.id.bottom_help_phone));
        assertNotNull("no single wallet: the scan prompt", help.scanDialog);
        tap(help.findViewById(R.id.bottom_net_help));
        CommonWebviewActivity online = started(CommonWebviewActivity.class);
        assertEquals(help.getString(R.string.evcharge_onlinecustomer_title), ((TextView) online.findViewById(R.id.topbar_name)).getText().toString());
    }

    @Test
    public void aChargingProblemIsReportedAndListedInTheRecords() {
        ActivityController<MainActivity> main = signedIn();
        AbnormalFeedbackActivity rows = fromUserTab(main, R.id.error_report, AbnormalFeedbackActivity.class);
        tap(rows.findViewById(R.id.feedback_device_offline));
        ErrorReportActivity report = started(ErrorReportActivity.class);
        tap(report.findViewById(R.id.bottom_button_click));
        assertEquals(report.getString(R.string.evcharge_help_suggestion_deviceno), ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.et_top)).setText("10086001");
        ((EditText) report.findViewById(R.id.et_content)).setText("设备显示离线，无法充电");
        tap(report.findViewById(R.id.bottom_button_click));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button));
        StandIn.waitUntil(() -> report.isFinishing());
        started(FeedbackSuccessActivity.class);

        tap(rows.findViewById(R.id.evcharge_abnormal_feedback_record));
        FeedbackRecordActivity records = started(FeedbackRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.evcharge_feedback_record_list);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0));
        FeedbackDetailActivity detail = started(FeedbackDetailActivity.class);
        assertEquals("设备显示离线，无法充电", ((TextView) detail.findViewById(R.id.evcharge_feedback_detail_question)).getText().toString());
    }

    @Test
    public void chargingSettingsSwitchOffTheLockScreenViewAfterConfirming() {
        SettingActivity settings = fromUserTab(signedIn(), R.id.setting_image, SettingActivity.class);
        tap(settings.findViewById(R.id.item_notice));
        View lock = ((View) settings.findViewById(R.id.item_lock_notice)).findViewById(R.id.image_click);
        tap(lock);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button));
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("read by the charge screen", SharedPrefsHelper.getInstance(settings).getPrefs().getBoolean("user_setting_lock_switch_item", true));
    }

    @Test
    public void theSexPickedInUserInfoIsSentToTheServer() {
        SettingActivity settings = fromUserTab(signedIn(), R.id.setting_image, SettingActivity.class);
        tap(settings.findViewById(R.id.item_user_info));
        tap(settings.findViewById(R.id.item_user_sex));
        SexPopupWindow picker = SettingUserInfoFragment.getSexPicker((SettingUserInfoFragment) settings.getSupportFragmentManager().findFragmentById(R.id.setting_content));
        tap(picker.contentView.findViewById(R.id.girl));
        tap(picker.contentView.findViewById(R.id.ok_button));
        EvchargeApi.User user = EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile());
        assertTrue(StandIn.waitUntil(() -> user.sex == 2));
    }

    @Test
    public void userFeedbackNeedsAChargeAndAMobileNumber() {
        SettingActivity settings = fromUserTab(signedIn(), R.id.setting_image, SettingActivity.class);
        tap(settings.findViewById(R.id.item_feedback));
        UserFeedbackActivity feedback = started(UserFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("充电结束后余额没有退回");
        tap(feedback.findViewById(R.id.bottom_button_click));
        assertEquals(feedback.getString(R.string.evcharge_user_send_request_error), ShadowToast.getTextOfLatestToast());

        tap(feedback.findViewById(R.id.item_userchoose_recourd));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ChargeRecordInfoBean record = new ChargeRecordInfoBean();
        record.charge_id = 5001;
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bean", record));
        ((EditText) feedback.findViewById(R.id.phone_num)).setText("1234");
        tap(feedback.findViewById(R.id.bottom_button_click));
        assertEquals(feedback.getString(R.string.evcharge_user_phone_send_error), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.phone_num)).setText("13800001111");
        tap(feedback.findViewById(R.id.bottom_button_click));
        EvchargeApi.User user = EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile());
        assertTrue(StandIn.waitUntil(() -> HelpApi.feedback(user).size() == 1));
        assertEquals(5001, HelpApi.feedback(user).get(0).get("charge_id").getAsLong());
    }

    @Test
    public void theOnlineServicePageLoadsInTheWebViewAndClosesOnBack() {
        CommonWebviewActivity page = fromUserTab(signedIn(), R.id.evcharge_user_online_costomer, CommonWebviewActivity.class);
        assertTrue(CommonWebviewActivity.getWebView(page).getUrl().startsWith("http://kf."));
        tap(page.findViewById(R.id.topbar_image));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLoginScreensAgreementLinkOpensTheAgreementPage() {
        UserInfoManager.instance = null;
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, SignIn.startedLogin(main)).setup().get();
        TextView text = login.findViewById(R.id.login_can_click);
        Spanned spanned = (Spanned) text.getText();
        int agreement = spanned.toString().indexOf("《用户协议》");
        ClickableSpan[] links = spanned.getSpans(agreement, agreement + 1, ClickableSpan.class);
        pause();
        links[0].onClick(text);
        WebViewClickActivity page = started(WebViewClickActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.topbar_name)).getText().toString());
        assertTrue(page.getIntent().getData().toString().contains("user-agreement"));
    }

    @Test
    public void theAboutRowsOpenTheAgreementPages() {
        SettingActivity settings = fromUserTab(signedIn(), R.id.setting_image, SettingActivity.class);
        tap(settings.findViewById(R.id.item_about));
        tap(settings.findViewById(R.id.item_user_agreement));
        CommonWebviewActivity page = started(CommonWebviewActivity.class);
        assertTrue(CommonWebviewActivity.getWebView(page).getUrl().contains("user-agreement"));
    }

    @Test
    public void useGuideAndMessagesOpenFromTheUserTab() {
        ActivityController<MainActivity> main = signedIn();
        UseGuideActivity guide = fromUserTab(main, R.id.use_guide, UseGuideActivity.class);
        assertEquals(guide.getString(R.string.evcharge_user_use_guide), ((TextView) guide.findViewById(R.id.topbar_name)).getText().toString());
        MessageActivity messages = fromUserTab(main, R.id.user_message, MessageActivity.class);
        assertEquals("no message cached yet", View.VISIBLE, messages.findViewById(R.id.evcharge_message_none).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.evcharge_message_read).getVisibility());
    }
}

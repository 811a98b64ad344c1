/*
 * Robolectric tests of the user tab's screens: help centre, problem reports and feedback with
 * photos, messages, notice and recommendation settings, user info, phone change, first-run guides
 * and web pages. The test server classes EvchargeApi, HelpApi and HomeApi provide the server data.
 * Most tests sign in a new account through signedIn. fromUserTab then resumes the main screen,
 * taps the user tab, clicks one of its views and builds the screen that click started. tap waits
 * just over half a second of real time before each click and runs the main looper afterwards.
 * Photos are picked by answering the screen's gallery request with a PNG written to the cache
 * directory.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.*;
import com.syvotia.evcharge.ui.setting.SettingUserInfoFragment;
import com.syvotia.evcharge.ui.view.SexPopupWindow;
import com.syvotia.evcharge.ui.view.BirthdayPopupWindow;
import com.syvotia.evcharge.ui.view.GuideView;
import com.syvotia.evcharge.message.MessageCache;
import com.syvotia.evcharge.message.MessageCheckService;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.evcharge.ui.help.AbnormalFeedbackActivity;
import com.syvotia.evcharge.ui.help.FeedbackSuccessActivity;
import com.syvotia.main.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.EvchargeApi;
import standin.server.HelpApi;
import standin.server.HomeApi;


/** Help, problem reports with photos, feedback, messages, charging settings, first-run guides and web pages. */
@RunWith(StandInTestRunner.class)
public class HelpTest {

    /** Taps a view of the user tab (我的) and opens the screen it starts. */
    static <T extends Activity> T fromUserTab(ActivityController<MainActivity> controller, int viewId, Class<T> screen) {
        return fromUserTabScreen(controller, viewId, screen).get();
    }

    static <T extends Activity> ActivityController<T> fromUserTabScreen(ActivityController<MainActivity> controller, int viewId, Class<T> screen) {
        // Back on the main screen from the one before (the login or a screen of this tab): it resumes.
        MainActivity main = controller.pause().resume().get();
        AppStartTest.tab(main, "我的").performClick();
        // Running the looper lets the tab switch finish, so shownPage finds the user page.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment user = AppStartTest.shownPage(main, main.findViewById(R.id.cv_content_view));
        user.getView().findViewById(viewId).performClick();
        // The caller's screen must have been started by the click, or startedScreen fails its
        // assertion.
        return startedScreen(screen);
    }

    /** Opens the last screen of this class that the app started. */
    static <T extends Activity> T started(Class<T> screen) {
        return startedScreen(screen).get();
    }

    static <T extends Activity> ActivityController<T> startedScreen(Class<T> screen) {
        // Running the looper first makes starts the click only posted show up in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = null;
        // The whole queue is drained: the last matching intent wins, and all others, including
        // other classes, are discarded. Intents without an explicit component are skipped.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull("started " + screen.getSimpleName(), found);
        // setup() takes the screen through create, start and resume, as a real start would.
        return Robolectric.buildActivity(screen, found).setup();
    }

    /** A person's tap, half a second after the last (the screens drop taps that come faster). */
    static void tap(View view) {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts accounts over the JVM's run, so every call of signedIn uses a number no earlier test
     * has used.
     */
    private static int accounts;

    static ActivityController<MainActivity> signedIn() {
        // "%04d" pads the counter to four digits: the first call signs in as 13700000001.
        return SignIn.loggedInController(String.format("1370000%04d", ++accounts));
    }

    static void pause() {
        try {
            // 510 ms, just over the half second within which the screens drop repeated taps.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a list out on a phone-sized screen, so its rows exist to be tapped. */
    static void layout(View view) {
        // Without a measure and layout, the lists create no child views, and getChildAt and item
        // clicks would find nothing. The exact 1080×1920 specs give the size of a phone screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the grid's add cell and picks a picture in the gallery the screen opens. */
    static void pickPhoto(Activity screen, GridView grid) throws IOException {
        // The storage permissions are granted first, so the grid's add cell opens the gallery
        // instead of asking for them.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        layout(grid);
        pause();
        // The add cell is the grid's last child; once the whole grid is laid out, its child index
        // is also its adapter position.
        shadowOf(grid).performItemClick(grid.getChildCount() - 1);
        // The screen must have asked for a result from an ACTION_PICK gallery, or the check below
        // fails.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = new File(screen.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64×48 PNG at quality 100 is written as the picked photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo's file Uri comes back as the result data, as a gallery returns it.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void helpCentreShowsTheServersQuestionsAnswersAndHotline() {
        HelpCenterActivity help = fromUserTab(signedIn(), R.id.help_report, HelpCenterActivity.class);
        ListView list = help.findViewById(R.id.qa_list);
        // The server lists two questions, and the list fills asynchronously.
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getCount() == 2));
        pause();
        shadowOf((GridView) help.findViewById(R.id.top_card_List)).performItemClick(0);
        HelpCenterAnswerActivity answer = started(HelpCenterAnswerActivity.class);
        // The answer screen shows the server's answer text for the first card.
        assertTrue(((TextView) answer.findViewById(R.id.body_major)).getText().toString().contains("插头"));

        tap(help.findViewById(R.id.bottom_help_phone));
        // With no single wallet, the phone button shows the scan prompt rather than dialling.
        assertNotNull("no single wallet: the scan prompt", help.scanDialog);
        tap(help.findViewById(R.id.bottom_net_help));
        CommonWebviewActivity online = started(CommonWebviewActivity.class);
        assertEquals(help.getString(R.string.evcharge_onlinecustomer_title), ((TextView) online.findViewById(R.id.topbar_name)).getText().toString());
    }

    @Test
    public void aChargingProblemIsReportedWithAPhotoAndListedInTheRecords() throws IOException {
        ActivityController<MainActivity> main = signedIn();
        AbnormalFeedbackActivity rows = fromUserTab(main, R.id.error_report, AbnormalFeedbackActivity.class);
        tap(rows.findViewById(R.id.feedback_device_offline));
        ErrorReportActivity report = started(ErrorReportActivity.class);
        tap(report.findViewById(R.id.bottom_button_click));
        // Submitting without a device number only shows this toast.
        assertEquals(report.getString(R.string.evcharge_help_suggestion_deviceno), ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.et_top)).setText("10086001");
        ((EditText) report.findViewById(R.id.et_content)).setText("设备显示离线，无法充电");
        pickPhoto(report, report.findViewById(R.id.evcharge_pic_grid));
        // The photo is uploaded asynchronously; picUrls holds its URL once the upload has
        // finished.
        assertTrue("uploaded", StandIn.waitUntil(() -> report.picUrls.size() == 1));
        tap(report.findViewById(R.id.bottom_button_click));
        // Submitting asks for confirmation in a dialog before it sends.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button));
        StandIn.waitUntil(() -> report.isFinishing());
        // After sending, the report screen finishes and the success screen starts.
        started(FeedbackSuccessActivity.class);

        // The rows screen built earlier still takes clicks and now opens the record list.
        tap(rows.findViewById(R.id.evcharge_abnormal_feedback_record));
        FeedbackRecordActivity records = started(FeedbackRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.evcharge_feedback_record_list);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        layout(list);
        tap(list.getChildAt(0));
        FeedbackDetailActivity detail = started(FeedbackDetailActivity.class);
        assertEquals("设备显示离线，无法充电", ((TextView) detail.findViewById(R.id.evcharge_feedback_detail_question)).getText().toString());
        RecyclerView photos = detail.findViewById(R.id.evcharge_feedback_detail_pic_recycle);
        layout(photos);
        tap(photos.getChildAt(0));
        ImagePagerActivity pager = started(ImagePagerActivity.class);
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        // The pager gets the image's server URL, which contains the upload path.
        assertTrue(pager.getIntent().getStringArrayListExtra("image_urls").get(0).contains("/evcharge/files/"));
    }

    @Test
    public void noticeAndRecommendSwitchesGoOffAfterConfirmingAndMessagesNoLongerNotify() {
        SettingActivity settings = fromUserTab(signedIn(), R.id.setting_image, SettingActivity.class);
        tap(settings.findViewById(R.id.item_notice));
        // Each of the two notice switches asks for confirmation before it turns off.
        for (int row : new int[] {R.id.item_lock_notice, R.id.item_message_notice}) {
            tap(((View) settings.findViewById(row)).findViewById(R.id.image_click));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button));
        }
        // Back leaves the notice page for the main settings list, where the recommend row is.
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(settings.findViewById(R.id.item_recommend));
        tap(settings.findViewById(R.id.image_click));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.evcharge_sample_dialog_ok_button));
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = SharedPrefsHelper.getInstance(settings).getPrefs();
        // The default of true makes a missing key fail: the key has to be written as false.
        assertFalse("read by the charge screen", prefs.getBoolean("user_setting_lock_switch_item", true));
        assertFalse(prefs.getBoolean("user_setting_personal_ad_switch_item", true));

        // The server posts a message for the signed-in user, with 7 as its last argument.
        HomeApi.postMessage(EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile()), "充电结束", "您的充电已结束", 7);
        messageService();
        // The service fetches the message asynchronously into the cache as unread.
        assertTrue(StandIn.waitUntil(() -> MessageCache.getInstance().getUnreadCount(UserInfoManager.getInstance().getUserId()) == 1));
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // With message notices off, the notification under id 1 is expected to carry no title.
        assertNull("only the service's own", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    /** The first-run guide shown over the window, or null. */
    static GuideView guide(Activity screen) {
        // Guides are added as direct children of the decor view over the screen; the first one
        // found is returned.
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theFirstStartGuidesToTheScanAndTheWalletOnTheHomeTab() {
        // A new install: no user, and the settings store of this test's app (not an earlier test's).
        UserInfoManager.instance = null;
        // Clearing the user and the helper's prefs makes both load again for this test's app, as
        // on a new install.
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).prefs = null;
        MainActivity main = AppStartTest.startToMain();
        View shade = main.findViewById(R.id.evcharge_main_guide);
        // The shade covers the screen while the guides are shown.
        assertEquals(View.VISIBLE, shade.getVisibility());
        GuideView scan = guide(main);
        assertEquals(main.getString(R.string.evcharge_guide_scan_tip), ((TextView) scan.getChildAt(0)).getText().toString());
        // Each tap closes the current guide and shows the next: scan, then wallet, then none.
        tap(scan);
        GuideView wallet = guide(main);
        assertEquals(main.getString(R.string.evcharge_guide_wallet_tip), ((TextView) wallet.getChildAt(0)).getText().toString());
        tap(wallet);
        assertNull(guide(main));
        // The shade is hidden once the last guide has closed.
        assertEquals(View.GONE, shade.getVisibility());
    }

    @Test
    public void theSexAndBirthdayPickedInUserInfoAreSentToTheServer() {
        SettingActivity settings = fromUserTab(signedIn(), R.id.setting_image, SettingActivity.class);
        tap(settings.findViewById(R.id.item_user_info));
        SettingUserInfoFragment info = (SettingUserInfoFragment) settings.getSupportFragmentManager().findFragmentById(R.id.setting_content);
        tap(settings.findViewById(R.id.item_user_sex));
        SexPopupWindow picker = SettingUserInfoFragment.getSexPicker(info);
        tap(picker.contentView.findViewById(R.id.girl));
        tap(picker.contentView.findViewById(R.id.ok_button));
        tap(settings.findViewById(R.id.item_user_birthday));
        BirthdayPopupWindow birthday = SettingUserInfoFragment.getInfoPicker(info);
        // Only the year is moved; the month and day asserted below come from the picker's own
        // preselection.
        birthday.yearPicker.setSelectedItemPosition(95);
        tap(birthday.contentView.findViewById(R.id.ok_button));
        assertEquals("1995-07-16", info.birthdayInfo.getText().toString());
        EvchargeApi.User user = EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile());
        // The server receives sex 2 for the girl option and the birthday without dashes, 19950716.
        // The update is sent asynchronously, hence the wait.
        assertTrue(StandIn.waitUntil(() -> user.sex == 2 && user.birthday.equals("19950716")));
    }

    @Test
    public void thePhoneNumberChangesWithTheCodeSentToTheNewNumber() {
        SettingActivity settings = fromUserTab(signedIn(), R.id.setting_image, SettingActivity.class);
        EvchargeApi.User user = EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile());
        tap(settings.findViewById(R.id.item_user_info));
        tap(settings.findViewById(R.id.item_user_phone));
        ChangePhoneActivity change = started(ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.phone)).setText("13811112222");
        tap(change.findViewById(R.id.send_validate));
        // Sending the code to the new number sets phoneVerified.
        assertTrue(StandIn.waitUntil(() -> change.phoneVerified));
        // The code the server sent to the new number.
        String code = EvchargeApi.current().codeFor("13811112222");
        ((EditText) change.findViewById(R.id.validate)).setText(code.equals("000000") ? "111111" : "000000");
        tap(change.findViewById(R.id.bind_phone));
        assertTrue(StandIn.waitUntil(() -> change.getString(R.string.evcharge_verification_code_error2).equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) change.findViewById(R.id.validate)).setText(code);
        tap(change.findViewById(R.id.bind_phone));
        // With the right code the screen finishes, and both the server's user and the local user
        // hold the new number.
        assertTrue(StandIn.waitUntil(change::isFinishing));
        assertEquals("13811112222", user.mobile);
        assertEquals("13811112222", UserInfoManager.getInstance().getMobile());
    }

    /** The message service the login started, running. */
    static MessageCheckService messageService() {
        Intent start = null;
        // Every started service is drained; the last start of the message service is kept and the
        // others are discarded.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            start = next.getComponent() != null && MessageCheckService.class.getName().equals(next.getComponent().getClassName()) ? next : start;
        }
        assertNotNull("the login starts the message service", start);
        // The service is created and given a start command with flags 0 and start id 1, as the
        // system would run it.
        return Robolectric.buildService(MessageCheckService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void messagesAreListedMarkedReadDeletedAndOpenTheirCharge() {
        ActivityController<MainActivity> main = signedIn();
        EvchargeApi.User user = EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile());
        HomeApi.postMessage(user, "充电结束", "您的充电已结束", 7);
        // Two messages, with 7 and 8 as their last arguments; that last value is the charge id the
        // message later opens.
        HomeApi.postMessage(user, "充电结束", "您的充电已结束", 8);
        messageService();
        int me = UserInfoManager.getInstance().getUserId();
        assertTrue(StandIn.waitUntil(() -> MessageCache.getInstance().getUnreadCount(me) == 2));
        MessageActivity messages = fromUserTab(main, R.id.user_message, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.evcharge_message_list);
        layout(list);
        // Both messages get a row once the list is laid out.
        assertEquals(2, list.getChildCount());
        // Mark-all-read clears the unread count at once, with no server wait.
        tap(messages.findViewById(R.id.evcharge_message_read));
        assertEquals(0, MessageCache.getInstance().getUnreadCount(me));

        // The first row is the message for charge 7, so the row left opens charge 8.
        tap(list.getChildAt(0).findViewById(R.id.evcharge_message_delete));
        assertEquals(1, MessageCache.getInstance().getMessages(me).size());
        // The list is laid out again so that its children reflect the deletion.
        layout(list);
        tap(list.getChildAt(0).findViewById(R.id.evcharge_message_container));
        Intent charge = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChargeStateActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(8, charge.getLongExtra("charge_id", 0));
    }

    @Test
    public void messagesThatCameWhileTheScreenWasLeftAreListedWithTheMarkAllReadButton() {
        ActivityController<MainActivity> main = signedIn();
        EvchargeApi.User user = EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile());
        ActivityController<MessageActivity> messages = fromUserTabScreen(main, R.id.user_message, MessageActivity.class);
        assertEquals(View.GONE, messages.get().findViewById(R.id.evcharge_message_read).getVisibility());
        // Pause and stop put the screen in the background, as when the person leaves the app.
        messages.pause().stop(); // the person leaves the app, and a message comes
        HomeApi.postMessage(user, "充电结束", "您的充电已结束", 7);
        messageService();
        int me = UserInfoManager.getInstance().getUserId();
        assertTrue(StandIn.waitUntil(() -> MessageCache.getInstance().getUnreadCount(me) == 1));

        // On restart and resume, the screen lists the message that came while it was stopped and
        // shows the mark-all-read button it hid when empty.
        messages.restart().resume();
        assertEquals(View.VISIBLE, messages.get().findViewById(R.id.evcharge_message_list).getVisibility());
        assertEquals(View.VISIBLE, messages.get().findViewById(R.id.evcharge_message_read).getVisibility());
    }

    @Test
    public void userFeedbackNeedsAChargePickedFromTheRecordsAndAMobileNumberAndSendsItsPhoto() throws IOException {
        ActivityController<MainActivity> main = signedIn();
        EvchargeApi.User user = EvchargeApi.current().userByMobile(UserInfoManager.getInstance().getMobile());
        // A wallet balance of 20.00 lets ChargeTest.startCharge start a charge for this user.
        HomeApi.wallet(EvchargeApi.current(), user, "OP001").addProperty("total_balance", "20.00");
        // The camera permission is granted for the charge started below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChargeTest.startCharge(main.get());
        // The id of the charge just started, which the feedback has to send later.
        long chargeId = HomeApi.charges(user).get(0).get("charge_id").getAsLong();
        SettingActivity settings = fromUserTab(main, R.id.setting_image, SettingActivity.class);
        tap(settings.findViewById(R.id.item_feedback));
        UserFeedbackActivity feedback = started(UserFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("充电结束后余额没有退回");
        tap(feedback.findViewById(R.id.bottom_button_click));
        // Sending without a picked charge fails with this toast.
        assertEquals(feedback.getString(R.string.evcharge_user_send_request_error), ShadowToast.getTextOfLatestToast());

        tap(feedback.findViewById(R.id.item_userchoose_recourd));
        // The records screen is started for a result and is built from that same intent.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class, pick).setup().get();
        ListView rows = records.findViewById(R.id.list);
        // The charge records load asynchronously; settle lets them arrive.
        ChargeTest.settle();
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        layout(rows);
        assertTrue(records.isFinishing());
        // The result the records screen set before finishing is handed back to the feedback
        // screen, as the system would.
        shadowOf(feedback).receiveResult(pick, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        ((EditText) feedback.findViewById(R.id.phone_num)).setText("1234");
        tap(feedback.findViewById(R.id.bottom_button_click));
        // "1234" is not a valid mobile number, so sending fails with the phone error.
        assertEquals(feedback.getString(R.string.evcharge_user_phone_send_error), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.phone_num)).setText("13800001111");
        pickPhoto(feedback, feedback.findViewById(R.id.evcharge_pic_grid));
        assertTrue("uploaded", StandIn.waitUntil(() -> feedback.imageUrls.size() == 1));
        tap(feedback.findViewById(R.id.bottom_button_click));
        assertTrue(StandIn.waitUntil(() -> HelpApi.feedback(user).size() == 1));
        assertEquals(chargeId, HelpApi.feedback(user).get(0).get("charge_id").getAsLong());
        // The feedback's image list holds the URL of the uploaded photo.
        assertEquals(HelpApi.uploads(user).get(0), HelpApi.feedback(user).get(0).get("img_list").getAsString());
    }

    @Test
    public void theOnlineServicePageLoadsInTheWebViewAndClosesOnBack() {
        CommonWebviewActivity page = fromUserTab(signedIn(), R.id.evcharge_user_online_costomer, CommonWebviewActivity.class);
        // The page is loaded in the screen's web view.
        assertTrue(CommonWebviewActivity.getWebView(page).getUrl().startsWith("http://kf."));
        tap(page.findViewById(R.id.topbar_image));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLoginScreensAgreementLinkOpensTheAgreementPage() {
        // Without a user, tapping the user tab starts the login screen.
        UserInfoManager.instance = null;
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "我的").performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, SignIn.startedLogin(main)).setup().get();
        TextView text = login.findViewById(R.id.login_can_click);
        Spanned spanned = (Spanned) text.getText();
        // The span covering the first character of the agreement's title is its link.
        int agreement = spanned.toString().indexOf("《用户协议》");
        ClickableSpan[] links = spanned.getSpans(agreement, agreement + 1, ClickableSpan.class);
        pause();
        // The pause lets the screen accept the link's click.
        links[0].onClick(text);
        WebViewClickActivity page = started(WebViewClickActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.topbar_name)).getText().toString());
        // The agreement's address is passed as the intent's data.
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
        // A newly signed-in account has no cached messages, so the empty view shows and the
        // mark-all-read button is hidden.
        assertEquals("no message cached yet", View.VISIBLE, messages.findViewById(R.id.evcharge_message_none).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.evcharge_message_read).getVisibility());
    }
}

/*
 * Runs the phone-number and verification-code screen. Sending a code hides the send button, shows
 * the countdown view, builds a 60-second timer and asks the presenter to send the code. The
 * presenter reports through the login and validate callbacks. A valid code stores the phone,
 * starts the migration check, refreshes charge state and logs into the platform. The migration
 * result then opens the migration page, shows a dialog for a result, or finishes this screen. The
 * static accessors expose fields and actions to the listener and timer classes wired up in
 * onCreate.
 */
package com.syvotia.evcharge.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.WiteOperatorBean;
import com.syvotia.evcharge.database.UserInfoUri;
import com.syvotia.evcharge.http.result.ResultCanMigrationResult;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.LoginTelPhonePresenter;
import com.syvotia.evcharge.presenter.MigrationPresent;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.evcharge.view.DelayedStartTimer;

import java.util.List;
import java.util.regex.Pattern;

public class LoginTelPhoneActivity extends EvchargeBaseActivity implements LoginTelPhonePresenter.LoginListener, LoginTelPhonePresenter.ValidateListener, MigrationPresent.MigrationView {

    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView sendCodeTimeView;
    public RelativeLayout topBar;
    public LoginTelPhonePresenter presenter;
    public DelayedStartTimer countdownTimer;
    public String TAG = "LoginTelPhoneActivity";
    /**
     * Set true by success() and false by onError(), so it holds the outcome of the latest
     * presenter callback; read through isBindSucceeded.
     */
    public boolean bindSucceeded = false;
    public InputMethodManager inputMethodManager;
    public MigrationPresent migrationPresenter;
    public LinearLayout parentLayout;
    public View blankView;
    public View blankViewTop;

    /**
     * Pattern.matches needs the whole string to match, so only 11-digit strings pass: a leading 1,
     * an allowed second and third digit, then 8 digits. For example 13812345678 passes through the
     * 3[0-9] branch, while 12012345678 fails because no branch starts with 2.
     */
    public static boolean isValidPhone(String phone){
        String rexp = "1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}";
        Pattern p = Pattern.compile(rexp);
        return Pattern.matches(rexp,phone);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_login_bind_phone_layout);
        parentLayout = findViewById(R.id.parentLayout);
        blankView = findViewById(R.id.blank_view);
        blankViewTop = findViewById(R.id.blank_view_top);
        sendCodeTimeView = (TextView) findViewById(R.id.send_validate_time);
        // The submit listener and the watcher below get this activity and reach its state through
        // the static accessors at the end of the class.
        findViewById(R.id.bind_phone).setOnClickListener(new LoginTelPhoneSubmitListener(this));
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        ((TextView)topBar.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_topbar_bing_phone_title));
        topBar.findViewById(R.id.topbar_image).setVisibility(View.GONE);
        phoneInput = (EditText) findViewById(R.id.phone);
        sendCodeButton = (TextView) findViewById(R.id.send_validate);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput = (EditText) findViewById(R.id.validate);
        // Listens on every layout pass of the root layout, where the visible-frame size that
        // isKeyboardShown compares can change.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        presenter = new LoginTelPhonePresenter(this);
        presenter.setLoginListener(this);
        presenter.setValidateListener(this);
        migrationPresenter = new MigrationPresent(this);
        // Callbacks from the migration check reach onCanMigrate and onCanMigrateFail only through
        // this view field.
        migrationPresenter.view = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.isActive();
    }

    @Override
    public void onBackPressed() {
        Uri uri = UserInfoUri.CONTENT_URI;
        ContentResolver contentResolver = this.getContentResolver();
        // The in-memory user info is reset before the stored rows are deleted, so both are cleared
        // together on back.
        UserInfoManager.getInstance().reset();
        try {
            // The selection _id >= 1 matches every row with a positive id. A failed delete is only
            // logged, and back navigation still goes ahead.
            contentResolver.delete(uri,"_id>= ?",new String[]{"" + 1});
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("UserInfoIml","userinfo delete fail:" + e.getLocalizedMessage());
        }
        super.onBackPressed();
    }

    /**
     * Only builds the timer, with value as the total duration in milliseconds and a 1000 ms tick;
     * startSendCode starts it afterwards.
     */
    public final void startCountdown(long value) {
        countdownTimer = new LoginCodeCountDownTimer(this, value, 1000, value);
    }

    @Override
    public void onError(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        bindSucceeded = false;
    }

    @Override
    public void success() {
        bindSucceeded = true;
    }

    @Override
    public void onValidateSuccess() {
        // The phone is saved to prefs and to the user manager before the migration check, so later
        // steps can read the number from either.
        SharedPrefsHelper.getInstance(this).putString("evcharge_send_user_phone",phoneInput.getText().toString());
        UserInfoManager.getInstance().setMobile(phoneInput.getText().toString());
        migrationPresenter.checkCanMigration(phoneInput.getText().toString());
        ChargeStateManager.getInstance().refreshState();
        // Stores the time of this successful validation in milliseconds under its prefs key.
        SharedPrefsHelper.getInstance(this).putLong("evcharge_need_back_login_periods", System.currentTimeMillis());
        presenter.loginBxPlatform();
    }

    @Override
    public void onValidateFail() {
        Toast.makeText(this, R.string.evcharge_verification_code_error2, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22222 is the request code passed to startActivityForResult in onCanMigrate. Result 55555
        // stores point balance 2 and 66666 stores 1, and both then open the migration page. Any
        // other result leaves this screen open.
        if (requestCode == 22222) {
            if (resultCode == 55555) {
                UserInfoManager.getInstance().setPointBalance(2);
                openMigrationPage();
            } else if (resultCode == 66666) {
                UserInfoManager.getInstance().setPointBalance(1);
                openMigrationPage();
            }
        }
    }

    /**
     * Finishing after the start keeps this screen off the back stack, and the zero transition ids
     * turn off the switch animation.
     */
    public final void openMigrationPage() {
        Intent intent = new Intent(this, MigrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onCanMigrate(ResultCanMigrationResult result) {
        Log.d(TAG, "migrate_status = " + result.getMigrate_status() + "\noperation_code = " + result.getOperation_code());
        int statusCode = result.getMigrate_status();
        // Only status 1 counts as migratable. The status is stored as the login type,
        // operation_code as the session key, and the operator list alongside them. Any other
        // status just finishes this screen.
        if (statusCode == 1) {
            UserInfoManager.getInstance().setLoginType(statusCode);
            UserInfoManager.getInstance().setSessionKey(result.getOperation_code());
            UserInfoManager.getInstance().setOperators(result.getWiteOperatorBean());
            if (presenter == null) {
                presenter = new LoginTelPhonePresenter(this);
            }
            List<WiteOperatorBean> witeOperatorBeans = result.getWiteOperatorBean();
            // A null or empty operator list skips the dialog and opens the migration page at once.
            // Otherwise the dialog's result is handled in onActivityResult.
            if (witeOperatorBeans == null || witeOperatorBeans.size() == 0) {
                openMigrationPage();
            } else {
                Intent intent = new Intent(this, MigrationDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 22222);
                overridePendingTransition(0, 0);
            }
        } else {
            Log.d(TAG, "user can not migration");
            finish();
        }
    }

    @Override
    public void onCanMigrateFail(String errorCode, String errorMsg) {
        Log.d(TAG, "code = " + errorCode + "\nmsg = " + errorMsg);
        // A failed check is logged and closes this screen, the same as a non-migratable status.
        finish();
    }

    public static EditText getPhoneInput(LoginTelPhoneActivity activity) {
        return activity.phoneInput;
    }

    public static EditText getCodeInput(LoginTelPhoneActivity activity) {
        return activity.codeInput;
    }

    public static TextView getSendCodeTimeView(LoginTelPhoneActivity activity) {
        return activity.sendCodeTimeView;
    }

    public static TextView getSendCodeButton(LoginTelPhoneActivity activity) {
        return activity.sendCodeButton;
    }

    /**
     * 可见区域底部高于窗口高度的三分之二时，认为软键盘已弹出
     */
    public static boolean isKeyboardShown(LoginTelPhoneActivity activity) {
        // For a decor height of 2400 the threshold is 2400*2/3 = 1600. A visible frame ending at
        // 1400 counts as keyboard shown, and one ending at 2400 does not.
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight * 2 / 3 > rect.bottom;
    }

    public static LinearLayout getParentLayout(LoginTelPhoneActivity activity) {
        return activity.parentLayout;
    }

    public static View getBlankView(LoginTelPhoneActivity activity) {
        return activity.blankView;
    }

    public static View getBlankViewTop(LoginTelPhoneActivity activity) {
        return activity.blankViewTop;
    }

    public static boolean isBindSucceeded(LoginTelPhoneActivity activity) {
        return activity.bindSucceeded;
    }

    public static LoginTelPhonePresenter getPresenter(LoginTelPhoneActivity activity) {
        return activity.presenter;
    }

    public static void startCountdownOf(LoginTelPhoneActivity activity, long time) {
        activity.startCountdown(time);
    }

    /**
     * Order matters here. startCountdownOf must build countdownTimer before startTimer is called
     * on it. The 60000 ms timer gives a 60-second wait before another send.
     */
    public static void startSendCode(LoginTelPhoneActivity activity) {
        getSendCodeButton(activity).setVisibility(View.GONE);
        getSendCodeTimeView(activity).setVisibility(View.VISIBLE);
        startCountdownOf(activity,60000);
        getPresenter(activity).sendVerifyCode(getPhoneInput(activity).getText().toString(), 1);
        activity.countdownTimer.startTimer(true);
    }
}

/*
 * Runs the phone login screen. onCreate first configures and registers an external authorization
 * page, whose custom top, bottom and login views come from three inflated layouts. It then shows
 * this activity's own layout, which offers SMS code login and an agreement checkbox. When the
 * activity is launched with the intent_flag_is_login_out extra, it wipes stored user data and logs
 * out through LoginProxy before the views are set up. Separate listener classes receive this
 * activity and use the static accessors below to read and change its views, flags and presenters.
 * After login, control leaves through goToMigration, through showMigrationDialog (whose result
 * returns to onActivityResult), or through goToMain.
 */
package com.syvotia.evcharge.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.UserInfoUri;
import com.syvotia.evcharge.manager.AgreementSpanBuilder;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.LoginPresenter;
import com.syvotia.evcharge.presenter.MigrationPresent;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.evcharge.utils.LockerViewUtils;
import com.syvotia.evcharge.utils.ShanYanClickListener;
import com.syvotia.evcharge.view.DelayedStartTimer;
import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.tool.d_2;

public class LoginActivity extends EvchargeBaseActivity {

    public LinearLayout agreeRemindLayout;
    public LinearLayout loginButton;
    public ImageView agreeImage;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView countdownText;
    public Context context;
    public LoginActivity instance;
    /**
     * Created in onCreate after the logout branch, with a LoginActivityCallbackListener as its
     * view; onCodeSent asks it to verify the entered number.
     */
    public LoginPresenter smsSender;
    /**
     * Used by onActivityResult to migrate in place; its listener is assigned loginListener right
     * after migrate is called.
     */
    public MigrationPresent loginHelper;
    public TextView agreementText;
    public AgreementSpanBuilder agreementHelper;

    /**
     * Null until startCountdown runs, and each startCountdown call replaces it with a new timer,
     * so startTimer must follow startCountdown as it does in onCodeSent.
     */
    public DelayedStartTimer countdownController;

    public String phoneNumber;
    /**
     * The three flags start false and are changed only by the static setters that the listener
     * classes call.
     */
    public boolean agreeChecked = false;
    public boolean codeRequested = false;
    public boolean quickLoginReady = false;
    public String authToken;
    /**
     * Bound to this activity and handed to loginHelper when onActivityResult starts a migration.
     */
    public MigrationPresent.MigrationListener loginListener = new LoginResultListener(this);

    /**
     * These static helpers give the separate listener classes, each built with this activity,
     * access to its fields and navigation; every setter below stores the value and returns it
     * unchanged.
     */
    public static boolean isQuickLoginReady(LoginActivity activity) {
        return activity.quickLoginReady;
    }

    public static boolean isCodeRequested(LoginActivity activity) {
        return activity.codeRequested;
    }

    public static String getAuthToken(LoginActivity activity) {
        return activity.authToken;
    }

    public static EditText getPhoneInput(LoginActivity activity) {
        return activity.phoneInput;
    }

    public static String getPhoneNumber(LoginActivity activity) {
        return activity.phoneNumber;
    }

    public static EditText getCodeInput(LoginActivity activity) {
        return activity.codeInput;
    }

    public static AgreementSpanBuilder getAgreementHelper(LoginActivity activity) {
        return activity.agreementHelper;
    }

    public static LoginPresenter getSmsSender(LoginActivity activity) {
        return activity.smsSender;
    }

    public static TextView getCountdownText(LoginActivity activity) {
        return activity.countdownText;
    }

    public static void openMigrationDialog(LoginActivity activity) {
        activity.showMigrationDialog();
    }

    public static void openMigration(LoginActivity activity) {
        activity.goToMigration();
    }

    public static void openMain(LoginActivity activity) {
        activity.goToMain();
    }

    public static boolean isAgreeChecked(LoginActivity activity) {
        return activity.agreeChecked;
    }

    public static LinearLayout getAgreeRemindLayout(LoginActivity activity) {
        return activity.agreeRemindLayout;
    }

    public static ImageView getAgreeImage(LoginActivity activity) {
        return activity.agreeImage;
    }

    public static TextView getSendCodeButton(LoginActivity activity) {
        return activity.sendCodeButton;
    }

    public static Context getContext(LoginActivity activity) {
        return activity.context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22222 is the request code used by showMigrationDialog, so only results coming back from
        // MigrationDialogActivity are handled here.
        if (requestCode == 22222) {
            // For result 55555 the point balance is set to 2. If the session key equals the white
            // operation code of the first operator in the list, migration runs in place and this
            // screen closes; otherwise MigrationActivity is opened.
            if (resultCode == 55555) {
                UserInfoManager.getInstance().setPointBalance(2);
                if (UserInfoManager.getInstance().getSessionKey().equals(UserInfoManager.getInstance().getOperators().get(0).getWhite_operation_code())) {
                    loginHelper.migrate(null, UserInfoManager.getInstance().getSessionKey());
                    loginHelper.listener = loginListener;
                    finish();
                }else {
                    goToMigration();
                }

            } else if (resultCode == 66666) {
                UserInfoManager.getInstance().setPointBalance(1);
                goToMigration();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and goToMain then opens the main module path.
        super.onBackPressed();
        goToMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取一键登录实例
        a_2 loginActivity = a_2.b();
        // Drawables and layouts for the authorization page are loaded through the application
        // context, not through the activity.
        Context applicationContext = this.getApplicationContext();
        Drawable putMoneyDrawable = applicationContext.getResources().getDrawable(R.drawable.evcharge_put_money);
        Drawable loginClickDrawable = applicationContext.getResources().getDrawable(R.drawable.evcharge_click_on_login_newer);
        Drawable loginDisclickDrawable = applicationContext.getResources().getDrawable(R.drawable.evcharge_disclick_on_login_newer);

        //自定义控件 -- titleBarLayout
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.evcharge_shanyan_login_topview, null);
        // Top view wraps its content, is centered, and gets a 24 dp top margin passed through
        // FastClickGuard.dpToPx.
        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params22.setMargins(0, FastClickGuard.dpToPx(applicationContext, 24.0F), 0, 0);
        params22.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(params22);

        //自定义控件 -- bottomview
        RelativeLayout relativeLayout4 = (RelativeLayout) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.evcharge_shanyan_login_bottomview, null);
        // Bottom view is centered and aligned to the parent's bottom edge with a 19 dp bottom
        // margin.
        RelativeLayout.LayoutParams params24 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params24.setMargins(0, 0, 0, FastClickGuard.dpToPx(applicationContext, 19.0F));
        params24.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params24.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout4.setLayoutParams(params24);


        //自定义控件 -- login
        RelativeLayout relativeLayout2 = (RelativeLayout) LayoutInflater.from(applicationContext).inflate(R.layout.evcharge_shanyan_login_other, null);
        // Login view is centered and pushed 499 dp down from the top; it is the only custom view
        // given a ShanYanClickListener in the chain below.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0,  FastClickGuard.dpToPx(applicationContext, 499.0F), 0, 0);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout2.setLayoutParams(params2);

        d_2.a_2 d_2Builder = new d_2.a_2();
        // The chain takes the three drawables, the user agreement and privacy titles with their
        // page addresses, the joining strings and the three custom views; the top and bottom views
        // get a null listener.
        d_2 vCusModel = d_2Builder.d("").j(true)
                .x(194).A(30).m(true).W(236).Y(14).X(Color.parseColor("#9A9A9A")).d(436).f(16).c(putMoneyDrawable).g(294).w(false)
                .d(false).b(loginClickDrawable).g(loginDisclickDrawable).L(384).b(20, 20).a(0, 0, 0, 0).c(0, 5).u(true).N(13)
                .a(Color.parseColor("#999999"), Color.parseColor("#08D269")).b(applicationContext.getString(R.string.evcharge_shanyan_login_user_permission), "https://protocol.app.example/evcharge/user-agreement.html")
                .d(applicationContext.getString(R.string.evcharge_shanyan_login_privacy_policy), "https://protocol.app.example/evcharge/privacy-policy.html").a(applicationContext.getString(R.string.evcharge_login_pro_privacy), applicationContext.getString(R.string.evcharge_login_and), "", "", "")
                .a(relativeLayout2, true, false, new ShanYanClickListener()).a(relativeLayout, false, false, null)
                .a(relativeLayout4, false, false, null)
                .a();

        // The configuration is applied before startOneTapAuth registers the callbacks, and both
        // happen before this activity's own layout is set.
        loginActivity.a(vCusModel, null);
        startOneTapAuth(this);

        // Every findViewById in initViews depends on this layout, so initViews must run after this
        // call.
        setContentView(R.layout.evcharge_activity_login);
        instance = this;
        // context and instance both hold this activity; the logout call and the presenters below
        // use them.
        this.context = LoginActivity.this;
        Intent intent = getIntent();
        // The extra defaults to false, so a normal launch skips all of the clearing below.
        if (intent.getBooleanExtra("intent_flag_is_login_out", false)) {
            Log.d("LoginActivity", "log out bx");
            // clear local userinfo
            UserInfoManager.getInstance().setWalletEnabled(true);
            Toast.makeText(context,getResources().getString(R.string.evcharge_token_failure_remind), Toast.LENGTH_LONG).show();
            UserInfoManager.getInstance().reset();
            UserInfoManager.getInstance().clearWalletPrefs(this);

            Uri uri = UserInfoUri.CONTENT_URI;
            ContentResolver resolver = this.getContentResolver();
            try {
                // The selection _id >= 1 matches every row with a positive id; a failed delete is
                // only logged, and logout continues.
                resolver.delete(uri, "_id>= ?" ,new String[]{ "" + 1});
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("UserInfoIml", "userinfo delete fail:"+ex.getLocalizedMessage());
            }

            LockerViewUtils.cancelCustomLockerView(LoginActivity.this);
            // LoginCallback is built with this activity and receives the result of
            // LoginProxy.logout.
            LoginProxy.logout(instance, new LoginCallback(this));
        }
        // The presenters are created on every launch, after any logout cleanup, and initViews runs
        // last to bind views and listeners.
        smsSender = new LoginPresenter(context);
        smsSender.setView(new LoginActivityCallbackListener(this));
        loginHelper = new MigrationPresent(context);
        initViews();
    }

    public static boolean setQuickLoginReady(LoginActivity activity, boolean quickLoginReady) {
        activity.quickLoginReady = quickLoginReady;
        return quickLoginReady;
    }

    public static boolean setCodeRequested(LoginActivity activity, boolean codeRequested) {
        activity.codeRequested = codeRequested;
        return codeRequested;
    }

    public static String setPhoneNumber(LoginActivity activity, String phoneNumber) {
        activity.phoneNumber = phoneNumber;
        return phoneNumber;
    }

    /**
     * Opens MigrationActivity with no transition animation and finishes this screen, so pressing
     * back from migration does not return to login.
     */
    public final void goToMigration() {
        Intent intent = new Intent(context, MigrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Only navigates and does not finish this activity; onBackPressed relies on super for that.
     */
    public final void goToMain() {
        ModuleNavigation.getInstance().openModulePath("/evcharge/main");
    }

    /**
     * The result returns to onActivityResult under request code 22222, and this screen stays open
     * in the meantime.
     */
    public final void showMigrationDialog() {
        Intent intent = new Intent(context, MigrationDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivityForResult(intent, 22222);
        overridePendingTransition(0, 0);
    }

    /**
     * Binds the login layout's views and their listeners, then builds the clickable agreement
     * sentence.
     */
    public final void initViews() {
        agreeRemindLayout = findViewById(R.id.evcharge_login_agree_remind);
        loginButton = findViewById(R.id.evcharge_login_login_button);
        agreeImage = findViewById(R.id.evcharge_login_agree_image);
        agreeImage.setOnClickListener(new LoginAgreementToggleListener(this));
        phoneInput = findViewById(R.id.evcharge_login_input_phone);
        sendCodeButton = findViewById(R.id.evcharge_login_send_validate);
        this.codeInput = findViewById(R.id.evcharge_login_input_validate);
        countdownText = findViewById(R.id.evcharge_login_send_validate_time);
        phoneInput.addTextChangedListener(new LoginPhoneWatcher(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.top_bar).findViewById(R.id.topbar_image).setOnClickListener(v -> onTopBarBackClick(v));

        agreementText = findViewById(R.id.login_can_click);
        // A transparent highlight hides the press background on tapped names, and
        // LinkMovementMethod routes touches to the click spans added below.
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // 创建协议链接生成器
        agreementHelper = new AgreementSpanBuilder();
        String agreementContent = getString(R.string.evcharge_login_can_click_item);
        String userPermission = getString(R.string.evcharge_login_user_permission);
        String privacyPolicy = getString(R.string.evcharge_login_privacy_policy);
        agreementHelper.context = context;
        // 为协议名称设置点击事件和高亮颜色
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(agreementContent);
        // Two color objects are needed because one span object can cover only one range in a
        // Spannable.
        ForegroundColorSpan permissionColor = new ForegroundColorSpan(Color.parseColor("#FF08D269"));
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#FF08D269"));
        // With no privacy title, only the user agreement gets an AgreementSpan, tagged 2;
        // otherwise the privacy policy is tagged 1 and the user agreement 0.
        if (privacyPolicy == null) {
            int[] permissionRange = agreementHelper.findRange(agreementContent, userPermission);
            if (permissionRange[0] >= 0) {
                // EXCLUSIVE_INCLUSIVE lets a span grow over text inserted at its end but not over
                // text inserted at its start.
                builder.setSpan(agreementHelper.new AgreementSpan(2), permissionRange[0], permissionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(permissionColor, permissionRange[0], permissionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            int[] permissionRange = agreementHelper.findRange(agreementContent, userPermission);
            int[] privacyRange = agreementHelper.findRange(agreementContent, privacyPolicy);
            if (privacyRange[0] >= 0) {
                builder.setSpan(agreementHelper.new AgreementSpan(1), privacyRange[0], privacyRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(privacyColor, privacyRange[0], privacyRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (permissionRange[0] >= 0) {
                builder.setSpan(agreementHelper.new AgreementSpan(0), permissionRange[0], permissionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(permissionColor, permissionRange[0], permissionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        agreementText.setText(builder);

        // The displayed text is checked to be Spannable before one NoUnderlineSpan is laid over
        // its full length; any exception is printed, and the text keeps its other spans.
        try {
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            if (agreementText.getText() != null && agreementText.getText() instanceof Spannable) {
                Spannable sp = (Spannable) agreementText.getText();
                sp.setSpan(noUnderlineSpan, 0, sp.length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The login button listener is attached last, once the agreement text and input fields are
        // bound.
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    public static String setAuthToken(LoginActivity activity, String authToken) {
        activity.authToken = authToken;
        return authToken;
    }

    /**
     * Swaps the send button for the countdown label, creates a 60000 ms timer with 1000 ms ticks,
     * starts it, then asks smsSender to verify the phone number.
     */
    public static void onCodeSent(LoginActivity self, String phone) {
        self.sendCodeButton.setVisibility(View.GONE);
        self.countdownText.setVisibility(View.VISIBLE);
        self.startCountdown(60000L);
        self.countdownController.startTimer(true);
        self.smsSender.verifyMobile(phone);

    }

    public static boolean setAgreeChecked(LoginActivity activity, boolean agreeChecked) {
        activity.agreeChecked = agreeChecked;
        return agreeChecked;
    }

    public static void beginCountdown(LoginActivity activity, long countdownSpan) {
        activity.startCountdown(countdownSpan);
    }

    private void onTopBarBackClick(View v) {
        goToMain();
    }

    /**
     * Builds a new LoginCountDownTimer with a 1000 ms interval, passing countdownSpan as both its
     * first and last number.
     */
    public final void startCountdown(long countdownSpan) {
        countdownController = new LoginCountDownTimer(this, countdownSpan, 1000L, countdownSpan);
    }

    // 注册一键登录授权页的回调
    public void startOneTapAuth(final Activity activity){
        // Registers a ShanyanAuthListener and a LoginShanyanCallback, both bound to this activity.
        a_2.b().a(false, new ShanyanAuthListener(this), new LoginShanyanCallback(this));
    }

}

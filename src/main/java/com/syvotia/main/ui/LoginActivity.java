/*
 * Shows a login screen with the app's icon and name, and starts a login through ILoginServiceImpl
 * when the login button is pressed. onCreate lays out the screen, reports a show event, wires the
 * button in initViews and then creates loginService. Clicks only arrive after onCreate returns, so
 * the click handler always finds loginService set. A click disables the button, drops fast
 * repeats, reports a click event carrying the app channel and requires the package com.tencent.mm
 * to be installed. It then relabels the button and hands a LoginResultListener, holding this
 * activity and the button, to the service.
 */
package com.syvotia.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.main.ClickUtils;
import com.syvotia.main.R;
import com.syvotia.report.BReport;
import com.syvotia.task.login.services.ILoginServiceImpl;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

@Route(path = "/user/Login")
public class LoginActivity extends AppCompatActivity {
    /**
     * Set in onCreate by initLoginService and used by onLoginClick when a login starts.
     */
    ILoginServiceImpl loginService;

    private void initLoginService() {
        loginService = new ILoginServiceImpl(this);
    }

    private void onLoginClick(Button login, View v) {
        if (v.getId() == R.id.login) {
            // The button is disabled before the fast-click and installed-app checks, so both early
            // returns below leave it disabled.
            ClickUtils.setViewEnabled(login, false);
            if (ClickUtils.isFastClick()) {
                return;
            }
            HashMap<String, String> extra = new HashMap<>();
            // The event's extra map holds one entry, key "putCh", whose value is the channel from
            // AppSpec.
            extra.put("putCh", AppSpec.getAppChannel());
            BReport.get().onEvent(this, 0, "main_flash_withdraw_click", extra);
            // Login goes ahead only when the package com.tencent.mm is installed; otherwise a long
            // toast is shown and the button text is left unchanged.
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.main_login_no_wechat_toast), Toast.LENGTH_LONG).show();
                return;
            }
            login.setText(getString(R.string.main_login_button_logining));
            // The listener receives the button, so the login result can reach the button that was
            // disabled and relabelled above.
            loginService.login(new LoginResultListener(this, login));
        }
    }

    private void initViews() {
        final Button login = (Button) findViewById(R.id.login);
        ImageView logoView = (ImageView) findViewById(R.id.logo);
        logoView.setImageResource(AppUtils.getAppIconId(getPackageName()));
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(AppUtils.getAppName());
        login.setOnClickListener(v -> onLoginClick(login, v));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_login);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.main_color_bar)
                .fitsSystemWindows(true)
                .init();
        BReport.get().onEvent(this, 0, "main_flash_withdraw_show");
        initViews();
        initLoginService();
    }
}

/*
 * Hosts a single button that starts a login through ILoginServiceImpl with a new
 * WechatLoginCallback for each attempt, and lets other classes close the page through finishLogin.
 * loginService is set only in onCreate, so login must not run before it.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.task.login.services.ILoginServiceImpl;

public class WechatLoginActivity extends EvchargeBaseActivity {
    private View wechatButton;
    private ILoginServiceImpl loginService;
    private int topupFilter;
    private String TAG = "WechatLoginActivity";

    public static void login(WechatLoginActivity activity) {
        activity.loginService.login(new WechatLoginCallback(activity));
    }

    public static String getTag(WechatLoginActivity activity) {
        return activity.TAG;
    }

    // 从充值入口进入时回传结果码后关闭页面
    public static void finishLogin(WechatLoginActivity activity) {
        if (activity.topupFilter == 1) {
            activity.setResult(9776);
        }
        activity.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_wechat_login_layout);

        // The extra defaults to 0, so finishLogin sets result code 9776 only when the launch set
        // it to 1.
        topupFilter = getIntent().getIntExtra("intent_topup_filteler", 0);
        loginService = new ILoginServiceImpl(this);
        wechatButton = findViewById(R.id.wechat_click_button);
        wechatButton.setOnClickListener(new WechatLoginClickListener(this));
    }


}

/*
 * Forwards every tap on its view to WechatLoginActivity.login for the activity it was built with.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class WechatLoginClickListener implements View.OnClickListener {
    private final WechatLoginActivity activity;

    public WechatLoginClickListener(WechatLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WechatLoginActivity.login(activity);
    }
}

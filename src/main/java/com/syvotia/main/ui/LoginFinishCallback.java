/*
 * Acts on a login started from the settings screen. On success, if login comes first, it restarts
 * at the splash route in a cleared new task with no transition animation. The settings activity is
 * closed in either case. A failed login does nothing.
 */
package com.syvotia.main.ui;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.main.product.Features;

class LoginFinishCallback implements LoginProxy.ILoginInCallBack {
    final SettingActivity activity;

    LoginFinishCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed(String msg, int code) {

    }

    //登录成功则重启app
    @Override
    public void success() {
         if (Features.showLoginFirst(activity.getApplicationContext())){
             ARouter.getInstance().build("/app/Splash")
                     .withTransition(0, 0)
                     .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                             | Intent.FLAG_ACTIVITY_NEW_TASK
                             | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                     .navigation();
         }
        // Runs whether or not the splash restart happened.
        activity.finish();
    }
}

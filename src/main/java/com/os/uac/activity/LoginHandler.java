/*
 * A Handler bound to the looper it is given, which WxLoginActivity supplies from its constructing
 * thread. It turns messages whose what equals loginMessageWhat into changes to the loading view's
 * visibility, reading msg.obj as a Boolean.
 */
package com.os.uac.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LoginHandler extends Handler {
    public final WxLoginActivity activity;
    
    public LoginHandler(WxLoginActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == activity.loginMessageWhat) {
            WxLoginActivity.updateLoading(activity, (Boolean)msg.obj);
        }
    }
}

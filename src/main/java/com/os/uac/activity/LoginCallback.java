/*
 * Relays the result of the WeChat login started by WxLoginActivity. Both paths first post
 * loginMessageWhat with false to hide the loading view. Success then hands the result to the
 * activity, and failure shows a toast and closes it.
 */
package com.os.uac.activity;

import com.syvotia.task.LoginCallbacks;
import com.syvotia.task.LoginResult;
import com.syvotia.task.R;

public class LoginCallback implements LoginCallbacks.Callback {
    public final WxLoginActivity activity;
    
    public LoginCallback(WxLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(LoginResult result) {
        WxLoginActivity.postMessage(activity, activity.loginMessageWhat, false);
        WxLoginActivity.dispatchLoginResult(activity, result);
    }
    
    @Override
    public void onFailure(Throwable t) {
        WxLoginActivity.postMessage(activity, activity.loginMessageWhat, false);
        activity.showToastResId(WxLoginActivity.getActivityContext(activity), R.string.task_tips_error_login_failed);
        activity.finish();
    }
}

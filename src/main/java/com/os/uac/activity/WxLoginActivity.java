/*
 * Completes a WeChat login after the third-party authorization step. It reads the auth result and
 * code from its launch intent, shows a loading view, and asks LoginCallbacks to exchange the code
 * using the app's WeChat id and secret. The outcome comes back through LoginCallback, which hides
 * the loading view via LoginHandler and routes the result to handleLoginResult. Loading visibility
 * changes only by posting loginMessageWhat messages to the handler, which then calls
 * setLoadingVisible. Each ending path shows a toast when the WX_TOAST_ENABLE flag allows it and
 * finishes the activity.
 */
package com.os.uac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.FeatureConfig;
import com.syvotia.task.LoginCallbacks;
import com.syvotia.task.LoginResult;
import com.syvotia.task.R;
import com.syvotia.task.TaskConfig;

public class WxLoginActivity extends Activity {
	public static final String TAG = "WxLoginActivity";
    /**
     * This is created during field initialization, so Looper.myLooper() is the looper of the
     * thread constructing the activity. Messages are handled on that thread, where the views can
     * be touched.
     */
    public Handler handler = new LoginHandler(this, Looper.myLooper());
    public Context context;
    public LoginCallbacks.Callback loginCallback = new LoginCallback(this);
    /**
     * The sender here, LoginCallback and LoginHandler's filter all share this message code. A
     * message with any other what is ignored by the handler.
     */
    public final int loginMessageWhat = 1001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_activity_wx_login);
        // This is stored before handleLoginIntent runs, because that path and the static
        // getActivityContext read this field.
        context = this;
        Intent intent = getIntent();
        handleLoginIntent(intent);
	}

    private void handleLoginIntent(Intent intent) {
        // Shows the loading view before the exchange starts. A later false message on each path
        // hides it again.
        sendHandlerMessage(loginMessageWhat, true);
        // A missing extra reads as -1 and falls into the failure branch, so only the value 200
        // starts the code exchange.
        int result = intent.getIntExtra("loginResult", -1);
        if (200 == result) {
            String authCode = intent.getStringExtra("authCode");
            // The result arrives later through loginCallback. The activity stays open until
            // LoginCallback reports success or failure.
            LoginCallbacks.getInstance(context).loginWithWx(AppSpec.getWxAppId(), AppSpec.getWxSecretId(), authCode, loginCallback);
        } else {
            sendHandlerMessage(loginMessageWhat, false);
            showToastResId(context, R.string.task_tips_error_login_third_auth_failed);
            LoginCallbacks.getInstance(context).reset();
            finish();
        }
    }

    private void sendHandlerMessage(int msgWhat, Object o) {
        // obtainMessage takes a pooled Message tied to this handler, and sendMessage queues it.
        // The view change therefore happens on a later pass of the handler's looper, not inline.
        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        msg.obj = o;
        handler.sendMessage(msg);
    }

    private void handleLoginResult(LoginResult result) {
        // A null result shows the bind-failed text, which differs from the login-failed text used
        // below.
        if (null == result) {
            showToastResId(context, R.string.task_tips_error_bind_wx_failed);
            finish();
            return;
        }
        // Code 0 is the only success value. Any other code shows the server's message when it is
        // non-empty, or otherwise the generic login-failed string.
        if (0 == result.code) {
            showToastResId(context, R.string.task_tips_login_ok);
            try {
                if (TaskConfig.enabled) {
                    finish();
                }
            } catch (Throwable e) {
                Log.e(TAG, "[callResultForward][Throwable]" + e);
            }
            finish();
        } else {
            if (TextUtils.isEmpty(result.message)) {
                showToastResId(context, R.string.task_tips_error_login_failed);
            } else {
                showToast(context, result.message);
            }
            finish();
        }
    }

    private void setLoadingVisible(boolean visible) {
        // This relies on the layout set in onCreate containing view_loading. GONE also drops the
        // view from layout, so it is not merely made invisible.
        View loadingView = findViewById(R.id.view_loading);
        loadingView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    public static Context getActivityContext(WxLoginActivity activity) {
        // This is the field set in onCreate, so it is null if read before onCreate runs.
        return activity.context;
    }

    // Static entry points used by the handler and callback classes of this package.
    public static void postMessage(WxLoginActivity activity, int what, Object obj) {
        activity.sendHandlerMessage(what, obj);
    }

    public static void dispatchLoginResult(WxLoginActivity activity, LoginResult result) {
        activity.handleLoginResult(result);
    }

    public static void updateLoading(WxLoginActivity activity, boolean visible) {
        activity.setLoadingVisible(visible);
    }
    
    public void showToast(Context context, String toast) {
        // The flag is read on every call. parseBoolean returns false for anything but a
        // case-insensitive "true", and "true" is passed as the default.
        boolean toastEnable = Boolean.parseBoolean(FeatureConfig.getFeatureConfig("WX_TOAST_ENABLE", "true"));
        if (toastEnable) {
            // runOnUiThread puts the toast on the UI thread whichever thread calls, and runs it
            // immediately if already there.
            runOnUiThread(new ToastRunnable(this, context, toast));
        }
    }

    /**
     * The flag is checked before resolving the string, so a disabled toast skips the resource
     * lookup. An empty string is skipped, and a missing resource or any other error is swallowed.
     */
    public void showToastResId(Context context, int resId) {
        try {
            boolean toastEnable = Boolean.parseBoolean(FeatureConfig.getFeatureConfig("WX_TOAST_ENABLE", "true"));
            if (toastEnable) {
                String toast = context.getResources().getString(resId);
                if (TextUtils.isEmpty(toast)) {
                    return;
                }
                showToast(context, toast);
            }
        } catch (Throwable e) {
        }
    }

}

/*
 * Shows a short toast with the given text on the given context. WxLoginActivity.showToast posts it
 * through runOnUiThread, so the toast is made on the main thread.
 */
package com.os.uac.activity;

import android.content.Context;
import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final Context context;
    public final WxLoginActivity activity;
    public final String message;
    
    public ToastRunnable(WxLoginActivity activity, Context context, String message) {
        this.activity = activity;
        this.context = context;
        this.message = message;
    }
    
    @Override
    public void run() {
        // Any failure while building or showing the toast is swallowed here rather than thrown to
        // the UI thread.
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
        }
    }
}

package com.syvotia.config.exception;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvotia.base.utils.BUtils;
import com.syvotia.config.constant.ConfigData;

/**
 * Shows the user what a module-server error code means and what to do about it. Each handled code
 * has a handler subclass.
 */
public abstract class ExceptionHandler {

    /**
     * Shows the handler's UI on the activity; runnable, when not null, runs once the UI is closed.
     */
    public abstract void handler(Activity activity, BUtils.Callback callback, Runnable runnable);

    /**
     * The handler for a server error code, null for codes without one.
     */
    static ExceptionHandler getHandler(int code) {
        switch (code) {
            case ConfigData.ErrorCode.TOKEN_INVIAD:
            case ConfigData.ErrorCode.TOKEN_TIMEOUT:
                return new TokenExpire();
            default:
                return null;
        }
    }

    /**
     * Runs the handler of code on the UI thread of activity, or of the activity on top when
     * activity is null. Does nothing for codes without a handler or when no activity is showing.
     */
    public static void handleException(Activity activity, int code, final Runnable runnable) {
        final ExceptionHandler handler = getHandler(code);
        if (handler == null) {
            return;
        }
        final Activity target = activity != null ? activity : ActivityUtils.getTopActivity();
        if (target == null || target.isFinishing()) {
            return;
        }
        target.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.handler(target, null, runnable);
            }
        });
    }
}

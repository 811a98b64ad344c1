package com.syvotia.config.exception;

import android.app.Activity;

/**
 * Entry for screens that get a module-server error code back (e.g. a failed login).
 */
public class ConfigExceptionHandler {

    public static void handleException(Activity activity, int code) {
        ExceptionHandler.handleException(activity, code, null);
    }
}

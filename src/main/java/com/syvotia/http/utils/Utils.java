package com.syvotia.http.utils;

import android.content.Context;

/**
 * Small helpers of the HTTP layer.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}

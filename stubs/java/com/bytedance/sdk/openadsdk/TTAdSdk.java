// Stand-in for the Pangle (CSJ) ad SDK (not served): the SDK is not available here: init never succeeds and an init callback hears the failure on
// the main thread; the manager asks for nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    private static final int CODE_NOT_AVAILABLE = 4000;

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    public static void init(Context context, TTAdConfig config) {
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.fail(CODE_NOT_AVAILABLE, "ad sdk not available");
                }
            });
        }
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}

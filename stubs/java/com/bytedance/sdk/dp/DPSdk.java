// Stand-in for the ByteDance content (DP) SDK (not served): the SDK is not available here: init reports failure on the main thread, and widgets show an
// empty page.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DPSdk {

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new EmptyWidget();
        }
    };

    public static void init(Context context, DPSdkConfig config) {
        final DPSdkConfig.InitListener listener = config.initListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitComplete(false);
                }
            });
        }
    }

    public static void init(Context context, String settingFileName, DPSdkConfig config) {
        init(context, config);
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    private static class EmptyWidget implements IDPWidget {
        private final androidx.fragment.app.Fragment fragment = new androidx.fragment.app.Fragment();

        @Override
        public androidx.fragment.app.Fragment getFragment() {
            return fragment;
        }
    }
}

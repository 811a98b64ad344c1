// Stand-in for the ByteDance content (DP) SDK (not served): init succeeds when an app id is given (answered on the main thread); the draw
// widget is a plain page whose video plays while the page is resumed and pauses when it pauses, told to the widget's draw listener.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class DPSdk {

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new DrawWidget(params);
        }
    };

    public static void init(Context context, final DPSdkConfig config) {
        final DPSdkConfig.InitListener listener = config.initListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitComplete(!TextUtils.isEmpty(config.appId));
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

    private static class DrawWidget implements IDPWidget {
        private final Fragment fragment;

        DrawWidget(DPWidgetDrawParams params) {
            fragment = new DrawPage(params.listener, params.adCodeId);
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }
    }

    /** One video of the feed: it plays while the page is resumed. */
    public static class DrawPage extends Fragment {
        private final IDPDrawListener listener;
        private final Map<String, Object> video = new HashMap<>();

        public DrawPage() {
            this(null, null);
        }

        DrawPage(IDPDrawListener listener, String adCodeId) {
            this.listener = listener;
            video.put("group_id", adCodeId + "_1");
        }

        @Override
        public void onResume() {
            super.onResume();
            if (listener != null) {
                listener.onDPVideoPlay(video);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (listener != null) {
                listener.onDPVideoPause(video);
            }
        }
    }
}

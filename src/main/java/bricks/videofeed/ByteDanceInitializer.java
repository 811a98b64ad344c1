package bricks.videofeed;

import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.dalrira.lib.xutils.log.LogUtils;
import com.syvotia.base.toutiao.DpSdkManager;
import com.syvotia.videofeed.VideoFeedMainFragment;

/**
 * Starts the ByteDance content SDK with the config's ids. The SDK answers later, so init returns
 * 300 (pending) and the host is told when the SDK is ready or failed.
 */
public class ByteDanceInitializer {
    public static final String TAG = "ByteDanceInitializer";
    public static boolean initialized = false;

    private static final int RESULT_SUCCESS = 100;
    private static final int RESULT_PENDING = 300;

    public int init(Context context, final VideoFeedHost host) {
        if (initialized) {
            return RESULT_SUCCESS;
        }
        AdConfigRegistry config = AdConfigRegistry.getInstance();
        DpSdkManager.getInstance().init(context.getApplicationContext(), config.channel, config.appId,
                config.partner, config.secureKey, new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean success) {
                        LogUtils.info(TAG, "ByteDance init :" + (success ? "success" : "fail"));
                        initialized = success;
                        // The answer came, so the host's pending timeout is dropped.
                        if (host instanceof VideoFeedMainFragment) {
                            ThreadUtils.getMainHandler().removeCallbacks(((VideoFeedMainFragment) host).timeoutRunnable);
                        }
                        if (success) {
                            host.showVideoFragment();
                        } else {
                            host.showSolutionError();
                        }
                    }
                });
        return RESULT_PENDING;
    }
}

/*
 * Initializes the Kuaishou ad SDK using the appId already held in AdConfigRegistry, so that value
 * must be set before init runs. A static flag short-circuits later calls once initialization
 * succeeds. The method returns 100 for success and 200 for failure.
 */
package bricks.videofeed;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.dalrira.lib.xutils.log.LogUtils;
import com.blankj.utilcode.util.AppUtils;

public class KuaishouInitializer {
    public static final String logTag = "f0";
    public static boolean initialized = false;

    private static final int RESULT_SUCCESS = 100;
    private static final int RESULT_FAILED = 200;
    private static final int SOLUTION_KUAISHOU = 751;

    public int init(Context context, VideoFeedHost callback) {
        if (initialized) {
            return RESULT_SUCCESS;
        }

        String appName = AppUtils.getAppName();
        boolean init = KsAdSDK.init(context,new SdkConfig.Builder()
                .appId(AdConfigRegistry.getInstance().appId)
                .appName(appName) //产品名称
                .showNotification(true) //是否在通知栏显示下载信息
                .debug(FeedUtils.isDebugMode()) //是否显示调试日志
                .build());
        LogUtils.info(logTag, "Kuaishou init :" + (init? "success" : "fail"), new Object[0]);
        // The solution id is set to 751 whether or not the SDK init succeeded.
        AdConfigRegistry.getInstance().solutionId = SOLUTION_KUAISHOU;
        // A failed init leaves the flag false, so the next call tries again.
        initialized = init;
        return !init? RESULT_FAILED: RESULT_SUCCESS;
    }

}

/*
 * Starts the game module. It fetches the module config through ConfigManager, and GameInitCallback
 * then calls initSdks with the parsed result. initSdks registers an activity tracker, starts the
 * game SDK from the config's ad task entries, and initializes the task manager and the
 * red-envelope SDK. While building the game SDK config, initCmGameSdk also starts the two ad SDKs
 * when their entries are present, and fills the ad position ids per key through getAdPositionId
 * and its fallback variant. The whole chain runs once per initWithCallback call, and every early
 * return is logged.
 */
package app.game;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.redenvelope.RedEnvelopeSdk;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.request.DeviceBean;
import com.syvotia.game.config.response.AdConfig;
import com.syvotia.game.config.response.AdvTasks;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.report.BReport;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.a_2;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import game.task.GameTaskManager;
import app.game.util.ActivityTracker;
import app.game.util.GlideImageLoader;

public class GameInitHelper {

    public static final String tag = "GameInitHelper";

    /**
     * Receives true only when the game SDK was started; config errors, network failures and
     * missing ad task entries all give false.
     */
    public interface InitResultListener {
        void onResult(boolean initResult);
    }

    /**
     * The instance is created when InstanceHolder is first loaded, which happens on the first
     * getInstance call; the JVM's class initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final GameInitHelper INSTANCE = new GameInitHelper();

        public static GameInitHelper getInstance() {
            return INSTANCE;
        }
    }

    public static GameInitHelper getInstance() {
        return InstanceHolder.getInstance();
    }


    public GameInitHelper() {

    }

    /**
     * game 模块自建初始化
     *
     * @param context  上下文
     * @param callback 初始化结果回调
     */
    public void initWithCallback(Context context, InitResultListener callback) {
        // getSdkInfo is built only for this log line; it probes login state and the welfare class
        // on every call.
        BLog.d(tag, "onRequest: context=" + context + ",printSdkInfo=" + GameManager.getSdkInfo(context));
        //拉取配置
        ConfigManager.getModuleConfig(context, 10, new GameInitCallback(this, context, callback));
    }

    /**
     * Precondition: the config may be null here, for example after a parse failure. The game SDK
     * step then fails, but the later steps still run with it.
     */
    public boolean initSdks(Context context, GameConfigResponseBean gameConfigResponseBean) {
        boolean result = false;
        // Registering lifecycle callbacks needs an Application. With any other context the tracker
        // and game SDK are skipped and false is returned.
        if (context instanceof Application) {
            Application application = (Application) context;
            //游戏模块Activity状态监听
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
            result = initCmGameSdk(application, gameConfigResponseBean);
        }
        // These two run whatever the game SDK outcome was, so the task manager can start even when
        // initSdks reports false.
        GameTaskManager.getSharedInstance().init(context, gameConfigResponseBean);
        RedEnvelopeSdk.init(context);
        return result;
    }

    /**
     * 初始化CMGame
     *
     * @param application 全局application
     */
    private boolean initCmGameSdk(Application application, GameConfigResponseBean gameConfigResponseBean) {
        if (gameConfigResponseBean == null) {
            BLog.e(tag, "initCmGameSdk: return, gameConfigResponseBean is null");
            return false;
        }
        //获取 叮当任务 配置信息
        List<AdvTasks> advTasks = gameConfigResponseBean.getAdvTasks();
        // The list must be non-empty before the specific entries below are looked up, so an empty
        // list ends setup at once with false.
        if (advTasks == null || advTasks.isEmpty()) {
            BLog.e(tag, "initCmGameSdk: return, advTasks is null");
            return false;
        }
        BLog.d(tag, "initCmGameSdk: " + "START " + Thread.currentThread().getName());
        a_2 cmGameConfig = new a_2();
        cmGameConfig.l(false).i(false).m(true);

        //获取 叮当SDK 配置信息
        AdvTasks advTaskSDK = gameConfigResponseBean.getAdvTasks(7);
        // Without this entry the game SDK is never started and false is returned, even if ad
        // entries exist.
        if (advTaskSDK == null) {
            BLog.e(tag, "initCmGameSdk: return, advTaskSDK is null");
            return false;
        }
        BLog.d(tag, "initCmGameSdk: advTaskSDK=" + advTaskSDK);
        //APPID 参数设置
        cmGameConfig.b(advTaskSDK.getAdvAppId());
        //拉取设置的动态参数
        cmGameConfig.a(advTaskSDK.getAdvHost());

        //获取聚合广告穿山甲配置信息
        AdvTasks advCSJ = gameConfigResponseBean.getAdvTasks(8, 1);
        BLog.d(tag, "initCmGameSdk: advCSJ=" + advCSJ);
        // The CSJ ad entry is optional; without it the game SDK still starts, just with no ad ids
        // from that entry.
        if (advCSJ != null) {
            //初始化自带穿山甲广告
            String appIdAdCSJ = advCSJ.getAdvAppId();
            // Called even with an empty app id. initCsjSdk then returns early, but the position
            // ids below are still filled from the same entry.
            initCsjSdk(application, appIdAdCSJ);
            //设置穿山甲SDK 信息
            a_2.d_2 csjAdConfig = new a_2.d_2();
            // Each setter gets the position id for one key, or "" when that key has no config. The
            // 206 insert key and the 301 feed key each supply two setters.
            csjAdConfig.i(getAdPositionId(advCSJ, "10_insert_adv_205"));
            csjAdConfig.p(getAdPositionId(advCSJ, "10_video_adv_104"));
            csjAdConfig.d(getAdPositionId(advCSJ, "10_video_adv_105"));
            csjAdConfig.c(getAdPositionId(advCSJ, "10_insert_adv_206"));
            csjAdConfig.b(getAdPositionId(advCSJ, "10_native_banner_302"));
            csjAdConfig.g(getAdPositionId(advCSJ, "10_native_feed_301"));
            csjAdConfig.j(getAdPositionId(advCSJ, "10_insert_adv_206"));
            csjAdConfig.e(getAdPositionId(advCSJ, "10_native_feed_301"));
            cmGameConfig.a(csjAdConfig);
        }

        //获取聚合广告广点通配置信息
        AdvTasks advGDT = gameConfigResponseBean.getAdvTasks(8, 2);
        BLog.d(tag, "initCmGameSdk: advGDT=" + advGDT);
        // Unlike the CSJ branch, a GDT entry with an empty app id is skipped entirely: no SDK
        // start, no position ids and no change to the two settings below.
        if (advGDT != null) {
            String appId = advGDT.getAdvAppId();
            if (!TextUtils.isEmpty(appId)) {
                //初始化自带GDT广告
                GDTAdSdk.init(application, appId);
                //设置GDT SDK 相关信息
                a_2.b_2 gdtAdConfig = new a_2.b_2();
                gdtAdConfig.a(appId);
                // Example: if the 206 insert key has no config but 205 has id 123, the setter gets
                // "123". If neither key has one, it gets "".
                gdtAdConfig.d(getAdPositionIdWithFallback(advGDT, "10_insert_adv_206", "10_insert_adv_205"));

                //激励视频广告id
                gdtAdConfig.g(getAdPositionIdWithFallback(advGDT, "10_video_adv_104", "10_video_adv_105"));
                //设置banner广告id
                gdtAdConfig.b(getAdPositionId(advGDT, "10_native_banner_302"));

                // The same two keys as above, tried in the opposite order, so this setter prefers
                // the 205 id.
                gdtAdConfig.f(getAdPositionIdWithFallback(advGDT, "10_insert_adv_205", "10_insert_adv_206"));
                cmGameConfig.a(gdtAdConfig);
                //设置视频类型对应的聚合渠道
                cmGameConfig.d(5);
                cmGameConfig.b(5);
            }
        }
        //初始化游戏SDK
        CmGameSdk.a(application, cmGameConfig, new GlideImageLoader());
        BLog.d(tag, "initCmGameSdk: END CmGameVersion:" + CmGameSdk.e());
        // True means only that the game SDK was started; it says nothing about whether either ad
        // SDK was configured.
        return true;
    }

    /**
     * 初始化穿山甲广告
     *
     * @param context app全局应用程序
     * @param adAppId 穿山甲的adAppId
     */
    private void initCsjSdk(Context context, String adAppId) {
        // Read before init so the report below can record whether this call started the SDK:
        // isSelfInit is "1" when it was not already initialized.
        boolean isInitSuccess = TTAdSdk.isInitSuccess();
        BLog.d(tag, "initCSJSdk: isInitSuccess=" + isInitSuccess + ",adAppId=" + adAppId);
        // An empty app id returns before the report, so no Game_InitCSJ event is sent in that
        // case.
        if (TextUtils.isEmpty(adAppId)) {
            BLog.e(tag, "initCSJSdk: adAppId is empty");
            return;
        }
        // If another part of the app already initialized the SDK, init is skipped but the event is
        // still reported with isSelfInit "0".
        if (!isInitSuccess) {
            try {
                TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                        .appId(adAppId)
                        .useTextureView(true)//使用TextureView控件播放视频
                        .appName("\u7ea2\u5305\u8d44\u8baf")
                        .titleBarTheme(1)
                        .allowShowNotify(false) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(BLog.LOG_SWITCH)
                        .directDownloadNetworkType(4, 2, 3, 5)//允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build();
                //穿山甲初始化回调
                TTAdSdk.init(context, ttAdConfig, new CsjInitCallback(this));
            } catch (Throwable e) {
                BLog.e(tag, "initCSJSdk: ", e);
            }
            // This only logs the state right after the init call; the init outcome itself is
            // delivered to CsjInitCallback.
            boolean isInitSuccess2 = TTAdSdk.isInitSuccess();
            BLog.d(tag, "initCSJSdk: isInitSuccess2=" + isInitSuccess2);
        }
        //上报是否启动SDK初始化
        BReport.get().onEvent(context, 10, new BReport.ReportEvent.Builder("Game_InitCSJ")
                .putAttribute("isSelfInit", isInitSuccess ? "0" : "1")
                .putAttribute("uuid", DeviceBean.getInstance(context).getUuid())
                .build());
    }

    @NotNull
    private String getAdPositionId(AdvTasks advTask, String taskPosId) {
        // Never returns null: a missing entry or an unconfigured key both give "", which callers
        // treat as "no id".
        if (advTask == null) {
            return "";
        }
        AdConfig adConfig = advTask.getAdConfigs(taskPosId);
        if (adConfig == null) {
            return "";
        }
        return String.valueOf(adConfig.getAdvPositionId());
    }


    @NotNull
    private String getAdPositionIdWithFallback(AdvTasks advTask, String taskPosId, String taskPosId2) {
        // Tries the first key, then the second; the first non-empty id wins. Both empty gives "".
        String adPositionId = getAdPositionId(advTask, taskPosId);
        if (!TextUtils.isEmpty(adPositionId)) {
            return adPositionId;
        }
        adPositionId = getAdPositionId(advTask, taskPosId2);
        if (!TextUtils.isEmpty(adPositionId)) {
            return adPositionId;
        }
        return "";
    }

}

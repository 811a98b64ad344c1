/*
 * Static entry point for the host app: init sets up logging, routing, key-value storage, HTTP and
 * reporting, loads the module initializers and schedules a job, and after that the setters and
 * getters share process-wide static state. Module lookups turn a BKModule.TYPE into a numeric id,
 * match it against the initializers loaded in init, and ask BKNavigator for a creator. Coin
 * rewards are recorded and then posted to the host callback on the main thread. The user-info,
 * pay-id and remove-user methods throw unless init has succeeded, while module lookups before init
 * log an error and return null.
 */
package com.syvotia.wrapper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IBaseInit;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.DeviceUtils;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.cache.converter.GsonDiskConverter;
import com.syvotia.http.cache.model.CacheMode;
import com.syvotia.job.JobScheduleHelper;
import com.syvotia.report.BReport;
import com.syvotia.task.model.network.entity.LoginRequest;
import com.syvotia.wrapper.listener.BKCallback;
import com.syvotia.wrapper.listener.IBKCreator;
import com.syvotia.wrapper.listener.ItemListener;
import com.syvotia.wrapper.listener.Module;
import com.syvotia.wrapper.module.ModuleController;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class BKManagerSdk {
    private static final String TAG = "BKManagerSdk";

    /**
     * Set only at the end of init's first complete run; it guards later init calls and the methods
     * that require init.
     */
    private final static AtomicBoolean sInited = new AtomicBoolean(false);
    private static BKCallback sIBKCallback;
    private static BKConfig sBKconfig;
    private static List<IModuleInit> sModulesInit;
    /**
     * Last usage time reported per module id; setUsedTimes overwrites the value rather than adding
     * to it.
     */
    private static final HashMap<Integer, Long> sUsedTimes = new HashMap<>();
    /**
     * Starts as NULL_STATE, which isIBKMode reads as inactive; init switches it to OUTER_STATE.
     */
    private static IBKState sState = IBKState.NULL_STATE;
    /**
     * Keyed by module id; the first listener registered for an id is kept and later ones are
     * ignored.
     */
    private static final HashMap<Integer, ItemListener<?>> sTaskListeners = new HashMap<>();
    /**
     * Latest coin change per module id, written under its own lock in setCoinReward.
     */
    private static final HashMap<Integer, Integer> sCoinRecord = new HashMap<>();
    /**
     * Bound to the main looper, so reward callbacks run on the UI thread whichever thread reports
     * them.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private BKManagerSdk() {
    }

    /**
     * 获取配置信息
     */
    public static BKConfig getConfig() {
        return sBKconfig;
    }

    /**
     * 获取设置的{@link BKCallback}
     *
     * @return {@link BKCallback}
     */
    public static BKCallback getIBKCallback() {
        return sIBKCallback;
    }

    /**
     * Returns a fresh Module for the type only if that id was among the initializers loaded by
     * init; for example NEWS maps to 7, and with no loaded initializer of id 7 the result is null.
     * The context is not used.
     */
    public static Module getIBKModule(Context context, BKModule.TYPE type) {
        int moduleid = BKModule.toModuleId(type);
        if (moduleid < 0 || sModulesInit == null) {
            return null;
        }
        for (IModuleInit o : sModulesInit) {
            if (moduleid == o.getModuleId()) {
                IBKCreator creator = BKNavigator.getCreator(o.getModuleId());
                return creator == null ? null : creator.create();
            }
        }
        return null;
    }

    public static IBKState getIBKState() {
        return sState;
    }

    /**
     * Linear search over the loaded initializers; returns null both when init has not run and when
     * no initializer has the id.
     */
    public static IModuleInit getModuleById(int id) {
        if (sModulesInit == null) {
            BLog.e(TAG, "BKManagerSDK.init is not invoked first!");
            return null;
        }
        for (IModuleInit module : sModulesInit) {
            if (module.getModuleId() == id) {
                return module;
            }
        }
        return null;
    }

    /**
     * 获取支持的单功能模块
     */
    public static List<Module> getSupportIBKModules(Context context) {
        if (sModulesInit == null) {
            BLog.e(TAG, "BKManagerSDK.init is not invoked first!");
            return null;
        }
        // Initializers whose id has no creator in BKNavigator are skipped, so the list can be
        // shorter than sModulesInit.
        ArrayList<Module> list = new ArrayList<>();
        IBKCreator creator;
        for (IModuleInit o : sModulesInit) {
            creator = BKNavigator.getCreator(o.getModuleId());
            if (creator != null) {
                list.add(creator.create());
            }
        }
        return list;
    }

    public static ItemListener<?> getTaskListener(int moduleid) {
        return sTaskListeners.get(moduleid);
    }

    public static long getUsedTime(int moduleid) {
        try {
            // Unboxing throws when no time was recorded for the id, and the catch turns that into
            // 0.
            return sUsedTimes.get(moduleid);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String getVersion() {
        return SdkInfo.getVersionName("com.bkmw.lib.BuildConfig");
    }

    /**
     * SDK初始化
     *
     * @param appId   业务线Id
     * @param appKey  业务线key
     */
    public synchronized static boolean init(Context context, String appId, String appKey) {
        if (!sInited.get()) {
            // external params
            AppSpec.setAppId(appId);
            AppSpec.setAppKey(appKey);
            AppSpec.setQdasAppKey("YOUR_QDAS_APP_KEY");

            final Application app = (Application) context.getApplicationContext();

            // init log
            BLog.init();
            Utils.init(app);

            ARouter.init(app);

            // account init
            initAccoutModule(app);

            MMKV.initialize(context);
            DeviceUtils.initOAID(context);

            // Requests use a 15 second read, write and connect timeout, two retries and no
            // caching.
            EasyHttp.init(app);
            EasyHttp.getInstance()
                    .setBaseUrl(ConfigManager.REQUEST_BASE_URL)
                    .setReadTimeOut(15 * 1000)
                    .setWriteTimeOut(15 * 1000)
                    .setConnectTimeout(15 * 1000)
                    .setRetryCount(2)
                    .debug("D_Bricks_http", BLog.LOG_SWITCH)
                    .setCacheDiskConverter(new GsonDiskConverter())
                    .setCacheMode(CacheMode.NO_CACHE);

            //report init
            BReport.init(context);

            // Initializers must be loaded before the state change and before modules are set up
            // without remote config; the remote config then loads only if stale, and its success
            // callback updates those same modules.
            sModulesInit = SdkInfo.getModuleInits(context);
            sState = IBKState.OUTER_STATE;
            ModuleController.initModulesWithoutConfig(context.getApplicationContext(), sModulesInit);
            AppModuleManager.loadConfigIfStale(context, new AppModuleCallback(context));

            //if init succeed
            sInited.set(true);
            SdkInfo.buildIntegrationInfo(context, true);
            JobScheduleHelper.schedule(context, JobScheduleHelper.toJobId(0));
        }
        return sInited.get();
    }

    /**
     * Loads the task module initializer by class name through reflection, so this class holds no
     * compile-time reference to it.
     */
    private static void initAccoutModule(final Application app) {
        try {
            IBaseInit accountInit = (IBaseInit) Class.forName("com.syvotia.task.common.TaskModuleInit").newInstance();
            accountInit.onInitAhead(app);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * True once the state leaves NULL_STATE, which happens in init or through setIBKState.
     */
    public static boolean isIBKMode() {
        return sState != IBKState.NULL_STATE;
    }

    public static void removeUserInfo(Context context) {
        if (!sInited.get()) {
            throw new RuntimeException("must invoke init() method first!");
        }
        BLog.d(TAG, "removeUserInfo");
        LoginProxy.removeUserInfo(context);
    }

    /**
     * 设置支付用户的openId
     *
     * @param openId  不能为空
     */
    public static void setPayUserId(Context context, String openId) {
        // The openId check runs before the init check, so an empty id fails with
        // IllegalArgumentException even before init.
        if (TextUtils.isEmpty(openId)) {
            throw new IllegalArgumentException("openId cannot be null!");
        }
        if (!sInited.get()) {
            throw new RuntimeException("must invoke init() method first!");
        }
        BLog.d(TAG, "setPayUserId, openId=" + openId);
        LoginProxy.setPayAccountId(context, openId);
    }

    /**
     * 记录金币变化并在主线程通知回调
     *
     * @param num      变化数量
     */
    public static void setCoinReward(int moduleId, int num) {
        // Only the map write is locked; reading the callback and posting the task happen outside
        // the lock.
        synchronized (sCoinRecord) {
            sCoinRecord.put(moduleId, num);
        }
        BLog.d(TAG, "setCoinReward, moduleId=" + moduleId + ", num=" + num);
        final BKCallback cb = getIBKCallback();
        // With no callback set, the reward is still recorded but nobody is notified.
        if (cb != null) {
            mHandler.post(new CoinRewardTask(moduleId, cb, num));
        }
    }

    public static void setConfig(BKConfig bkConfig) {
        sBKconfig = bkConfig;
    }

    /**
     * 设置{@link BKCallback}
     */
    public static void setIBKCallback(BKCallback IBKCallback) {
        BKManagerSdk.sIBKCallback = IBKCallback;
    }

    /**
     * Before init the request is logged and dropped rather than thrown, so the state stays
     * NULL_STATE.
     */
    public static void setIBKState(IBKState state) {
        if (!sInited.get()) {
            BLog.w(TAG, "setIBKState should be invoked after init!");
            return;
        }
        sState = state;
    }

    /**
     * 设置任务相关的功能行为
     */
    public static void setTaskListeners(int moduleid, ItemListener<?> listener) {
        if (!sTaskListeners.containsKey(moduleid)) {
            sTaskListeners.put(moduleid, listener);
        }
    }

    /**
     * 记录各功能模块使用时长
     */
    public static void setUsedTimes(int moduleid, long usedTime) {
        BLog.d(TAG, "setUsedTimes, moduleId=" + moduleid + ", usedTime=" + usedTime);
        sUsedTimes.put(moduleid, usedTime);
    }

    /**
     * 设置用户信息，包括用户名和登录平台。
     *
     * @param userName 用户唯一标识
     * @param platform 登录平台
     */
    public static void setUserInfo(Context context, String userName, int platform) {
        LoginRequest.Builder builder = new LoginRequest.Builder()
                .setUserName(userName)
                .setPlatform(platform);
        setUserInfo(context, builder);
    }

    /**
     * 设置用户信息，包括用户名和openId。
     *
     * @param userName 用户唯一标识，不能为空
     * @param openId   不能为空
     */
    public static void setUserInfo(Context context, String userName, String openId) {
        if (!sInited.get()) {
            throw new RuntimeException("must invoke init() method first!");
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(openId)) {
            throw new RuntimeException("userId and openId can not be null!");
        }

        // The platform is fixed to 4 on the openId login path.
        LoginRequest.Builder builder = new LoginRequest.Builder()
                .setUserName(userName)
                .setOpenId(openId)
                .setPlatform(4);
        setUserInfo(context, builder);
    }

    /**
     * All three overloads end here, where init is checked and the builder is handed to LoginProxy.
     */
    public static void setUserInfo(Context context, LoginRequest.Builder builder) {
        if (!sInited.get()) {
            throw new RuntimeException("must invoke init() method first!");
        }
        BLog.d(TAG, "setUserInfo, userName=" + builder.userName);
        LoginProxy.setUserInfo(context, builder);
    }

    /**
     * 启动单功能模块
     */
    public static boolean startIBKModule(Context context, BKModule.TYPE type) {
        int moduleId = BKModule.toModuleId(type);
        // Only positive ids launch anything: an unmapped type gives -1 and returns false, and
        // BKNavigator returns false when it has no creator for the id.
        if (moduleId > 0) {
            return BKNavigator.startActivity(context, moduleId);
        }
        return false;
    }
}

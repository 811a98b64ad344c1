/*
 * Main module startup entry. onInitAhead sets up early reporting, third-party SDKs, HTTP defaults,
 * load-state callbacks, the lifecycle callback and module dispatch. onInit and
 * onConfigUpdateChanged pass config JSON into BaseModuleManager. thirdSdkInit sets nothing up
 * while the licence check is pending, and sets up part of its work only in the process whose name
 * equals the package name. isColdLaunch is shared with AppLifecycleCallBack: it is set true here
 * before that callback is registered and set false when the app goes to background.
 */
package com.syvotia.main.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.syvotia.base.loadsir.EmptyCallback;
import com.syvotia.base.loadsir.ErrorCallback;
import com.syvotia.base.loadsir.LoadingCallback;
import com.syvotia.base.loadsir.TimeoutCallback;
import com.syvotia.channel.library.api.ChannelCheckListener;
import com.syvotia.channel.library.api.ChannelHelper;
import com.syvotia.common.IBaseInit;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.common.utils.DeviceUtils;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.base.BaseModuleManager;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.cache.converter.GsonDiskConverter;
import com.syvotia.http.cache.model.CacheMode;
import com.syvotia.job.JobScheduleHelper;
import com.syvotia.main.product.Features;
import com.syvotia.main.ui.SplashActivityDelegate;
import com.syvotia.main.wanhui.AdSdkInitializer;
import com.syvotia.report.BReport;
import com.syvotia.report.parameter.ReportBean;
import com.google.gson.JsonElement;
import com.kingja.loadsir.core.LoadSir;
import com.dalrira.pushnotification.PushHelper;
import com.dalrira.pushnotification.callback.PushCallBack;
import com.dalrira.updatecheck.helper.UpdateCheckHelper;
import com.dalrira.updatecheck.helper.UpdateEventCallback;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MainModuleInit implements IBaseInit, IModuleInit, ConfigManager.ConfigUpdateListener {

    /**
     * True from onInitAhead until the app first goes to background; AppLifecycleCallBack reads it
     * to choose between the cold and warm start branches.
     */
    public static boolean isColdLaunch;
    private static final String TAG = "MainModuleInit";

    /**
     * 初始化X5内核
     */
    private static void initX5Web(Context context) {
        // The init callback only logs whether view init finished; no later step here waits for it.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                BLog.d(TAG, " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
        // Settings are passed to QbSdk after the environment init call, with both flags set to
        // true.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    /**
     * Does nothing while SplashActivityDelegate.needUserAllowedLicense returns true. Update check,
     * channel check and push are set up only when the package name equals ProcessUtils.getCurrentProcessName().
     */
    public static void thirdSdkInit(Application application) {
        boolean isAllowedLicence = SplashActivityDelegate.needUserAllowedLicense(application);
        if (isAllowedLicence) {
            return;
        }

        // 初始化X5内核
        initX5Web(application);

        // 初始化日志上报SDK
        BReport.init(application);

        //初始化广告SDK
        AdSdkInitializer.getInstance().init(application);

        // 初始化oaid sdk
        DeviceUtils.initOAID(application);

        //检测更新SDK
        UpdateCheckHelper.setDebug(CommonUtils.isLogDebugMode());
        // Update-check events are forwarded to BReport with a "main_" prefix, so eventId
        // "download" is reported as "main_download". The debug flag and this callback are set in
        // every process, before the process check below.
        UpdateCheckHelper.setEventCallback(new UpdateEventCallback() {
            @Override
            public void onEvent(Context context, String eventId, Map<String, String> map) {
                BReport.get().onEvent(context, 0, "main_" + eventId, map);
            }
        });
        // In other processes only X5, BReport, the ad SDK, OAID and the update-check debug flag
        // and callback are set up; update init, channel check and push are skipped.
        if (application.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            UpdateCheckHelper.init(application, AppSpec.getUpdateAppId(), AppSpec.getUpdateAppKey(), AppSpec.getAppChannel(), "");

            ChannelHelper.startChannelCheck(application, true, new ChannelCheckListener() {
                @Override
                public void checkChannel(String updateChannelId, String pushChannelId) {
                    BLog.i("MainModuleInit", "UpdateCheckHelper updateChannelId=" + updateChannelId);
                    // The channel is applied and reported only when the update channel id is
                    // non-empty; pushChannelId is passed along as received, even if empty.
                    if (!TextUtils.isEmpty(updateChannelId)) {
                        UpdateCheckHelper.setChannelId(updateChannelId);
                        ReportBean.getInstance(application).setSdkChannel(updateChannelId, pushChannelId);
                    }
                }
            });

            if (Features.isPushSupport(application)) {
                // 初始化消息推送SDK
                ThreadPoolUtils.execute(0, new Runnable() {
                    @Override
                    public void run() {
                        int appIconId = AppUtils.getAppIconId();
                        int notificationIconId = ResourceUtils.getDrawableIdByName("app_notification_p");
                        // A lookup that finds no drawable of that name returns 0, Android's "no
                        // resource" value, and the app icon is used for notifications instead.
                        if (notificationIconId == 0) {
                            notificationIconId = appIconId;
                        }
                        PushHelper.register(application, AppSpec.getPushAppId(), appIconId, notificationIconId,
                                AppSpec.getAppChannel(), "", new PushCallBack() {
                            public void receiver(Intent data) {

                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public int getModuleId() {
        // Module id 0 is also the id passed to JobScheduleHelper.toJobId in onInit.
        return 0;
    }

    @Override
    public boolean onInitLow(Application application) {
        return false;
    }

    @Override
    public boolean onInitAhead(Application application) {
        // preInit runs before thirdSdkInit, which calls BReport.init.
        BReport.preInit(application);

        // 初始化第三方SDK
        thirdSdkInit(application);

        // 统一的网络请求
        EasyHttp.init(application);
        if (CommonUtils.isLogDebugMode()) {
            EasyHttp.getInstance().debug("easyhttp", true);
        }
        // Set before the callback is registered, so the first foreground event the callback
        // handles is treated as a cold start.
        isColdLaunch = true;
        // Each call to onInitAhead registers a new callback instance, and each one reacts to every
        // activity event.
        application.registerActivityLifecycleCallbacks(new AppLifecycleCallBack());
        // Read, write and connect timeouts are each 15 * 1000 = 15000 ms, and failed requests are
        // retried twice by default.
        EasyHttp.getInstance()
                .setBaseUrl(ConfigManager.REQUEST_BASE_URL)//设置全局域名
                .setReadTimeOut(15 * 1000)//设置全局读取超时时间
                .setWriteTimeOut(15 * 1000)//设置全局写入超时时间
                .setConnectTimeout(15 * 1000)//设置全局连接超时时间
                .setRetryCount(2)//设置默认重试次数
                .debug("D_Bricks_http", BLog.LOG_SWITCH)
                .setCacheDiskConverter(new GsonDiskConverter())//缓存转换器
                .setCacheMode(CacheMode.NO_CACHE);//本次默认设置无缓存

        // LoadSir is built with four load-state callbacks and shows the loading state by default.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();

        // 分发各组件的初始化
        ModuleInitDispatch.dispatchModuleInit(application);

        // 读取缓存配置
        BaseModuleManager.init();

        // By this point ModuleInitDispatch has run pre-init in the main process, or pre-init and
        // sub-init in other processes, and BaseModuleManager has loaded its cached config.
        BLog.i("main组件初始化完成 -- onInitAhead");

        return false;
    }

    @Override
    public void onInit(Context applicationContext, JsonElement registerData) {
        BLog.d(TAG, "onInit, configData=" + registerData);
        // A null registerData keeps the config already loaded, and the job below is scheduled
        // either way.
        if (registerData != null) {
            BaseModuleManager.setBaseConfigBean(registerData);
        }

        // 安排定时任务, 统一交给Main模块去做
        JobScheduleHelper.schedule(applicationContext, JobScheduleHelper.toJobId(0));
    }

    @Override
    public void onInitSub(Context context, String processName) {

    }

    @Override
    public void onConfigUpdateChanged(Context context, JsonElement configData) {
        // Same config handling as onInit, but no job is scheduled, so config updates never
        // reschedule work.
        BLog.d(TAG, "onConfigUpdateChanged, configData=" + configData);
        if (configData != null) {
            BaseModuleManager.setBaseConfigBean(configData);
        }
    }

}

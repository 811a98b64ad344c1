/*
 * Drives initialisation of the content SDK and the related ad SDK once per process, with retries.
 * init is guarded by started, so only its first call goes ahead. doInit then sets up the ad
 * manager and builds an RxJava chain in which InitSubscriber calls initSdk on a new thread and
 * InitObserver handles the result on the main thread. The package-level fields retryCount,
 * callbacks and initialized are shared with InitObserver, which retries through doInit and finally
 * notifies and clears the listeners added with addInitCompleteListener.
 */
package com.syvotia.base.toutiao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvotia.common.utils.BLog;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 字节头条内容SDK管理类
 * <p>
 * 进行字节头条内容的SDK初始化
 *
 */
public final class ToutiaoSdkManager {

    private static final String TAG = "ByteDanceInit";

    volatile String appName;

    /**
     * Counts doInit calls so far; InitObserver allows a retry only while this is below 3.
     */
    int retryCount = 0;

    /**
     * Becomes true when InitObserver finishes, whether the last attempt succeeded or failed.
     */
    volatile boolean initialized;

    /**
     * Set by the first init call and never reset, so later init calls return at once even if every
     * attempt failed.
     */
    private volatile boolean started;

    List<InitCompleteListener> callbacks;

    private ToutiaoSdkManager() {
    }

    private static class ToutiaoSdkHolder {
        private static final ToutiaoSdkManager INSTANCE = new ToutiaoSdkManager();
    }

    public static ToutiaoSdkManager getInstance() {
        return ToutiaoSdkHolder.INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The list is created on first add and can hold the same listener more than once; InitObserver
     * clears it after notifying.
     */
    public void addInitCompleteListener(InitCompleteListener listener) {
        if (null == callbacks) {
            callbacks = new ArrayList<>();
        }

        callbacks.add(listener);
    }

    public interface InitCompleteListener {
        void onInitComplete(boolean success);
    }

    public void init(
            @NonNull Context context,
            boolean debug,
            String appId,
            String partner,
            String secureKey,
            String ttAppId,
            String ttAppName,
            String appLogChannel) {
        if (started) {
            BLog.d(TAG, "initTouTiaoSdk has invoked");
            return;
        }

        started = true;
        doInit(context, debug, appId, partner, secureKey, ttAppId,
                ttAppName, appLogChannel);
    }


    /**
     * Each call counts as one attempt, so retries from InitObserver also raise retryCount and
     * re-run the ad manager init.
     */
    final void doInit(
            Context context,
            boolean debug,
            String appId,
            String partner,
            String secureKey,
            String ttAppId,
            String ttAppName,
            String appLogChannel) {
        retryCount++;
        appName = ttAppName;
        // A null or empty ttAppName falls back to the package label from getAppName.
        if (TextUtils.isEmpty(appName)) {
            appName = getAppName(context);
        }

        // 初始化头条信息流广告
        try {
            TtAdSdkManager.getInstance().init(
                    context,
                    ttAppId,
                    appName);
        } catch (Exception exception) {
            BLog.w(TAG, "TTAdManagerHolder init fail..." + exception);
        }

        // The subscriber runs initSdk on a fresh thread, and the observer receives the single
        // result and completion on the main thread.
        Observable.create(new InitSubscriber(this, context, debug, appLogChannel, appId, partner, secureKey))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InitObserver(this, context, debug, appId, partner, secureKey, ttAppId, appLogChannel));
    }

    /**
     * 获取app名称
     */
    private String getAppName(Context context) {
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appName = String.valueOf(packageInfo.applicationInfo.loadLabel(packageManager));
            BLog.d(TAG, "getAppName=" + appName);
        } catch (Exception e) {
            BLog.d(TAG, "getAppName error=" + e);
            // Any failure while reading the package label yields "Unknown" instead of throwing.
            appName = "Unknown";
        }

        return appName;
    }

    final void initSdk(
            Context context,
            boolean debug,
            String appLogChannel,
            String appId,
            String partner,
            String secureKey,
            DPSdkConfig.InitListener listener) {
        InitConfig appLogInitConfig = new InitConfig(appId, appLogChannel);
        appLogInitConfig.setUriConfig(0);
        appLogInitConfig.setAbEnable(false);
        appLogInitConfig.setAutoStart(true);
        AppLog.init(context, appLogInitConfig);

        DPSdkConfig dpSdkConfig = new DPSdkConfig.Builder()
                .debug(debug)
                .needInitAppLog(false) // 已经初始化了，所以设为false
                .partner(partner)
                .secureKey(secureKey)
                .appId(appId)
                .initListener(listener)
                .build();

        // When DP_SDK_Setting.json sits in the assets root, the overload that takes that file name
        // is used; otherwise the SDK starts from the config alone.
        boolean assetExist = hasAssetFile(context, "DP_SDK_Setting.json");
        if (assetExist) {
            DPSdk.init(context, "DP_SDK_Setting.json", dpSdkConfig);
        } else {
            DPSdk.init(context, dpSdkConfig);
        }
    }

    private boolean hasAssetFile(Context context, String assetName) {
        AssetManager assetManager = null;
        assetManager = context.getAssets();
        try {
            // Only the assets root is listed, and names are matched exactly against the trimmed
            // requested name; a listing error is printed and gives false.
            String[] names = assetManager.list("");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(assetName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Drives the launch screen. It chooses whether a login screen or a license dialog comes first,
 * requests a splash ad, starts module initialization and finally moves on to MainActivity. Two
 * flags gate that move: mConfigLoaded becomes true once ModuleInitManager has finished, and
 * mSkipAd becomes true when no ad can be requested or the ad is to be passed over. startToMain
 * proceeds only when both are set, so whichever step finishes last triggers it. The ad is fetched
 * on a pool thread through FetchAdRunnable and reports back through SplashAdListener. The login
 * screen answers through onActivityResult with request code 1000.
 */
package com.syvotia.main.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.activate.TraceExecutor;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.config.FeatureConfig;
import com.syvotia.config.base.AdConfig;
import com.syvotia.config.base.BaseModuleManager;
import com.syvotia.main.ModuleInitManager;
import com.syvotia.main.R;
import com.syvotia.main.product.Features;
import com.syvotia.report.BReport;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperSplashAdSpace;

import java.util.HashMap;

/**
 * <p>启动自动跳转页面
 **/
@Keep
public class SplashActivityDelegate implements ActivityLifecycleHandler {

    private static final String TAG = "SplashActivity";

    /**
     * Feature-config key whose value is the splash ad position used on the very first start. If
     * that value is empty on first start, no splash ad is requested.
     */
    private static final String KEY_FIRST_OPEN_SPLASH_AD = "FIRST_OPEN_SPLASH_AD";
    /**
     * Set in onCreate from the stored "base_first_start" flag, which reads as true when absent.
     */
    public static boolean IS_FIRST_START;

    /**
     * Taken from the launch intent's "hotStart" extra and false when the extra is missing. It is
     * only read on the path that has no login first.
     */
    boolean hotStart;
    Activity mActivity;
    Context mContext;
    ViewGroup mAdContainer;
    /**
     * The default constructor binds this Handler to the creating thread's looper. onDestroy clears
     * every message posted to it.
     */
    private Handler mHandler = new Handler();

    /**
     * True once module init has finished, whether it ran earlier or completed through the
     * callback. Its success value is not checked.
     */
    private boolean mConfigLoaded;
    /**
     * Only ever set to true in this class, so once an ad is skipped it stays skipped for this
     * delegate.
     */
    private boolean mSkipAd;


    /**
     * Read in onResume; if either flag is true when the screen resumes, the splash moves on.
     */
    boolean isAdClicked = false;
    boolean isAdDismiss = false;
    boolean isPaused = false;

    /**
     * Static, so it stays false after the first report for the life of the process, and any later
     * splash in the same process reports a hot launch.
     */
    private static boolean isClodStart = true;

    /**
     * The launch intent forwarded to MainActivity.start. It stays null when login-first startup
     * continues through onActivityResult.
     */
    private Intent mStartIntent;

    public SplashActivityDelegate(Activity activity, ViewGroup adContainer) {
        mActivity = activity;
        // The application context is kept for reports and module init, which may outlive this
        // activity.
        mContext = activity.getApplicationContext();
        mAdContainer = adContainer;
    }

    /**
     * 此方法为启动页面配置拉取完成回调的监听器
     *
     * @param skipAd              为 true 时跳过开屏广告
     * @param configUpdateSuccess 配置加载结果，目前无需处理该值
     */
    private void onConfigLoaded(final boolean skipAd, Boolean configUpdateSuccess) {
        // Marked loaded regardless of configUpdateSuccess. A false skipAd never clears a skip that
        // requestAd already set.
        mConfigLoaded = true;
        if (skipAd) {
            mSkipAd = true;
        }
        startToMain();
    }


    private void addLoading(final Context context) {
        // Inflated with a null root, so the full-screen layout params are supplied when the view
        // is added.
        final ViewGroup loadingContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main_loading_layout, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAdContainer.addView(loadingContainer, layoutParams);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    final void initWithSplashAd() {


        // Example: on the first start with an empty first-open config, showSplashAd is false, so
        // no ad is requested and modules init with skipAd true. On every later start, or when the
        // key has a value, the ad is requested.
        boolean showSplashAd = !(IS_FIRST_START && TextUtils.isEmpty(FeatureConfig.getFeatureConfig(KEY_FIRST_OPEN_SPLASH_AD)));

        // 首次启动且未配置首启开屏广告位时不请求广告
        if (showSplashAd) {
            // The ad request starts before module init. A failed request sets mSkipAd itself,
            // which is why false is still passed to moduleInitAndStartToMain.
            requestAd();
            moduleInitAndStartToMain(mContext, false);
        } else {
            moduleInitAndStartToMain(mContext, true);
        }


    }


    private void moduleInitAndStartToMain(Context context, boolean skipAd) {
        // If init is still pending, the flag is reset and the loading view shown when no ad will
        // appear; the init callback then runs onConfigLoaded. If init already succeeded,
        // startToMain is tried at once.
        if (!ModuleInitManager.getInstance().isSuccess()) {
            mConfigLoaded = false;
            if (skipAd) {
                addLoading(context);
            }
            ModuleInitManager.getInstance().init(context, isSuccess -> onConfigLoaded(skipAd, isSuccess));
        } else {
            mConfigLoaded = true;
            if (skipAd) {
                mSkipAd = true;
            }
            startToMain();
        }
    }

    public static boolean needUserAllowedLicense(Context context) {

        // A license is needed only when the features ask to show the permission statement and
        // "base_show_license" is still true; it defaults to true when never stored.
        final boolean needUserHostLicenseAllowed = Features.showPermissionStatement(context) && MmkvStore.getInstance().getMmkv().decodeBool("base_show_license", true);

        return needUserHostLicenseAllowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes first so the callbacks exist even when onCreate returns early for the
        // license dialog.
        mActivity.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycle);

        SplashActivityDelegate.IS_FIRST_START = MmkvStore.getInstance().getMmkv().decodeBool("base_first_start", true);

        report(mActivity);

        if (Features.showLoginFirst(mActivity)) {
            // The rest of startup waits for onActivityResult with code 1000. This path does not
            // check the license or read the hotStart extra.
            ARouter.getInstance().build("/user/Login").withTransition(0, 0).navigation(mActivity, 1000);
        } else {
            if (showLicenseDialogIfNeed(mActivity)) {
                // While the license dialog is showing, startup stops here and continues through
                // LicenseDialogCallback.
                return;
            }

            mStartIntent = mActivity.getIntent();
            if (mStartIntent != null) {
                hotStart = mStartIntent.getBooleanExtra("hotStart", false);
            }

            initWithSplashAd();
        }
    }

    private void report(final Context context) {
        if (isClodStart) {
            isClodStart = false;
            BReport.get().onEvent(context, 0, "main_launch_cold");
        } else {
            BReport.get().onEvent(context, 0, "main_launch_hot");
        }
    }

    private void requestAd() {
        if (!ReaperAdSDK.isInited()) {
            BLog.e(TAG, "ReaperAdSDK is not init");
            mSkipAd = true;
            return;
        }
        //进入请求广告
        AdConfig bannerAdConfig = BaseModuleManager.getAdConfig("0_openapp_adv_401");
        // When IS_FIRST_START is true, the first-open config value is used. Otherwise the position
        // id from the "0_openapp_adv_401" ad config is used, falling back to AppSpec's splash id
        // when that config is absent.
        String posId = IS_FIRST_START ? FeatureConfig.getFeatureConfig(KEY_FIRST_OPEN_SPLASH_AD) :
                (bannerAdConfig != null) ? String.valueOf(bannerAdConfig.getAdvPositionId())
                        : AppSpec.getSplashAdId();
        // Stored in the static field so that fetchAd, reached from FetchAdRunnable on a pool
        // thread, reads the same id.
        sOpenPosId = posId;
        if (!TextUtils.isEmpty(posId)) {
            ThreadPoolUtils.execute(0, new FetchAdRunnable(this));
        } else {
            BLog.e(TAG, "open posid is null");
            // With no position id, the ad is skipped and startup only waits for config.
            mSkipAd = true;
        }
    }

    final boolean showLicenseDialogIfNeed(Activity activity) {
        if (needUserAllowedLicense(activity.getApplicationContext())) {

            HashMap<String, String> params = new HashMap<>();
            params.put("putCh", AppSpec.getAppChannel());
            BReport.get().onEvent(mContext, 0, "main_license_show", params);

            // The dialog callback receives the same params map that this show report uses.
            mLicenseDialog = new PermissionLicenseDialog(activity, R.style.BaseDialogTheme, new LicenseDialogCallback(this, activity, params));
            mLicenseDialog.show();

            return true;
        }

        return false;
    }

    final void skipAdToNext() {
        BLog.d(TAG, "skipAdToNext");
        // If config is not loaded yet, startToMain only logs; the pending init callback later
        // finishes the move.
        mSkipAd = true;
        startToMain();
    }

    /**
     * Returns true only when MainActivity was launched. Both flags must hold, and a missing ad
     * alone never blocks startup once config has loaded.
     */
    private boolean startToMain() {
        BLog.d(TAG, "startToMain, skipAd=" + mSkipAd + ",mConfigLoaded=" + mConfigLoaded);
        if (mSkipAd && mConfigLoaded) {
            MainActivity.start(mActivity, mStartIntent);
            mActivity.finish();
            // Called after finish so that the closing transition of this activity has no
            // animation.
            mActivity.overridePendingTransition(0, 0);
            return true;
        } else if (!mConfigLoaded) {
            //广告位配置信息未加载
            BLog.d(TAG, "startToMain, loading");
        }
        return false;
    }

    // 启动页不响应返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        // A click on the ad or its dismissal ends the ad, so returning to the screen moves
        // straight on.
        if (isAdClicked || isAdDismiss) {
            skipAdToNext();
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        isPaused = true;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Dropping every pending message keeps delayed work from touching a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // Matches the registration in onCreate.
        mActivity.getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycle);
    }

    //请求广告
    void fetchAd(ViewGroup adContainer) {
        //执行广告请求
        String posId = sOpenPosId;

        //广告请求上报PV
        ReaperAdSDK.getLoadManager().reportPV(posId);

        // 通过AdSpace请求广告
        ReaperSplashAdSpace adSpace = new ReaperSplashAdSpace(posId);
        // The ad view is sized to the full display size, in pixels, taken from the activity's
        // resources.
        adSpace.setAdViewHeight(getScreenHeight(mActivity));
        adSpace.setAdViewWidth(getScreenWidth(mActivity));
        adSpace.setSkipTime(5);
        // SplashAdListener wraps this delegate so ad events can drive its flags. The request
        // report is sent right after the load call, using the same position id.
        ReaperAdSDK.getLoadManager().loadSplashAd(adSpace, mActivity,
                adContainer, new SplashAdListener(this));

        //请求上报
        HashMap<String, String> params = new HashMap<>();
        params.put("posid", sOpenPosId);
        BReport.get().onEvent(mContext, 0, "main_ad_req", params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1000 is the request code used for the login navigation. RESULT_OK continues with the
        // splash ad, skipping the license check and the launch intent read. Any other result,
        // including back, closes the splash.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                initWithSplashAd();

                // 用于激活检测的埋点
                TraceExecutor.report(mActivity);
            } else {
                mActivity.finish();
            }
        }
    }


    /**
     * Created at construction, so it already exists when onCreate registers it.
     */
    Application.ActivityLifecycleCallbacks mActivityLifecycle = new SplashLifecycleCallbacks(this);

    /**
     * Static: written by requestAd, read by fetchAd, and kept across splash instances in one
     * process.
     */
    static String sOpenPosId;
    PermissionLicenseDialog mLicenseDialog;

}

/*
 * Tracks whether the app as a whole is in the foreground by watching lifecycle events from every
 * activity, and forwards resume and pause to BReport. A resume marks the app foreground at once; a
 * stop of the most recently resumed activity clears the current reference and schedules a delayed
 * check that marks the app background. On a foreground transition after a background one, it may
 * open the splash route with hotStart set, depending on how long the app was away. The
 * backgrounded flag, the current activity reference, the last exit time and
 * MainModuleInit.isColdLaunch are shared static state, and the flag starts true so the first
 * resume counts as entering the foreground.
 */
package com.syvotia.main.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.base.AdConfig;
import com.syvotia.config.base.BaseModuleManager;
import com.syvotia.report.BReport;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLifecycleCallBack implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppLifecycleCallBack";

    /**
     * Maintains a reference to the current Activity
     */
    public static WeakReference<Activity> currentActivityReference;

    /**
     * Represents whether the app is currently in background
     */
    private static final AtomicBoolean applicationBackgrounded = new AtomicBoolean(true);

    /**
     * 最近一次 resume 的 activity 的类名
     */
    private String remainClassName;

    /**
     * 上次退出应用的时间
     */
    private static long lastExitAppTime = 0L;

    /**
     * 发起热启开屏的间隔时间 | 30s
     */
    private static final long WARM_GAP_TIME = 30 * 1000;

    /**
     * Delay in milliseconds before the background check runs. It gives the next activity time to
     * resume and set currentActivityReference again, so switching between activities is not
     * counted as leaving the app.
     */
    private static final long INTERVAL_BACKGROUND_STATE_CHANGE = 750;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Someone is now paying attention, so update reference
        setCurrentActivityReference(activity);

        // Only the first resume after the app was marked background fires onEnterForeground, and
        // then clears the flag. The first resume ever also fires it, since the flag starts true.
        // Later resumes do nothing here.
        determineForegroundStatus(activity);

        // 记录当前 resume 的 Activity
        remainClassName = activity.getClass().getSimpleName();

        BLog.d(TAG, "resumed:" + remainClassName);
        BReport.get().onResume(activity, 0);

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        BReport.get().onPause(activity, 0);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // stop 的 Activity 与最近 resume 的 Activity 一致时，检查应用是否退入后台
        String simpleName = activity.getClass().getSimpleName();
        // Matching is by simple class name only. When A resumes, then B resumes, A's later stop
        // names A while remainClassName is B, so no background check runs; only stopping the
        // last-resumed activity can start one.
        if (!TextUtils.isEmpty(remainClassName) && remainClassName.equals(simpleName)) {
            BLog.d(TAG, "stopped:" + simpleName);
            // The delayed check tests this reference; if any activity resumes within the delay it
            // is set again and the check does nothing.
            setCurrentActivityReference(null);
            determineBackgroundStatus(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    private void determineBackgroundStatus(Activity activity) {
        // Do it on a delay, because we need to avoid the "in between times" situation
        // eg. One Activity closing and another immediately after opening
        // We want this to be seen as uninterrupted
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // We should do a check for the foreground and current reference,
                // because another Activity will have already done this for us
                if (!applicationBackgrounded.get() && currentActivityReference == null) {
                    // When the top activity of the running task has this class name, backgrounding
                    // is skipped, so the flag stays false and no exit time is recorded. A null or
                    // empty result from getTopActivity never matches.
                    if ("com.dalrira.news.views.NewsBrowserActivity".equals(getTopActivity(activity))) {
                        return;
                    }
                    applicationBackgrounded.set(true);
                    AppLifecycleCallBack.onEnterBackground(activity);
                }
            }
        }, INTERVAL_BACKGROUND_STATE_CHANGE);
    }

    private void determineForegroundStatus(Activity activity) {
        if (applicationBackgrounded.get()) {
            onEnterForeground(activity);
            applicationBackgrounded.set(false);
        }
    }

    /**
     * Asks ActivityManager for at most one running task and returns its top activity's fully
     * qualified class name. It returns "" when the list is null, and null when the list is empty
     * or a SecurityException is thrown.
     */
    private String getTopActivity(Context context) {
        try {
            ActivityManager activityManager= (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos == null) {
                return "";
            }
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                String runningActivity = runningTaskInfos.get(0).topActivity.getClassName();
                return runningActivity;
            }
        }catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clearing isColdLaunch sends the next foreground through the warm-start branch, and the
     * stored time is the start point of that branch's gap.
     */
    private static void onEnterBackground(Activity activity) {
        BLog.d(TAG, "onEnterBackground = " + activity.getClass().getSimpleName());
        // application 进入后台后，下次进入前台按热启处理
        MainModuleInit.isColdLaunch = false;
        lastExitAppTime = System.currentTimeMillis();
    }

    private static void onEnterForeground(Activity activity) {
        BLog.d(TAG, "onEnterForeground = " + activity.getClass().getSimpleName());
        // isColdLaunch is set true in MainModuleInit.onInitAhead before this callback is
        // registered, so the first foreground after process start takes this branch.
        if (MainModuleInit.isColdLaunch) {
            BLog.d(TAG, "cold start");
        } else {
            BLog.d(TAG, "warm start");

            String simpleName = activity.getClass().getSimpleName();
            // Example: leaving at 100000 ms and returning at 145000 ms gives a gap of 45000.
            long gapTime = System.currentTimeMillis() - lastExitAppTime;
            BLog.d(TAG, "gapTime:" + gapTime);
            // 获取开屏广告位请求间隔时间(单位ms)
            AdConfig adConfig = BaseModuleManager.getAdConfig("0_openapp_adv_401");
            long openAdInterval = WARM_GAP_TIME;
            if (adConfig != null) {
                // The configured interval is in seconds; 60 becomes 60000 ms, so the 45000 ms gap
                // above opens no splash. Without config, the 30000 ms default applies and the same
                // gap does open it.
                openAdInterval = adConfig.getInterval() * 1000;
            }
            // The splash opens only when the activity that brought the app forward has the simple
            // name MainActivity. Other activities resumed after a long gap get no splash.
            BLog.d(TAG, "openAdInterval:" + openAdInterval);

            // 退出应用时间到进入应用时间的gap超过一定时间,再进入应用体验热启开屏
            if ("MainActivity".equals(simpleName) && gapTime >= openAdInterval) {
                // 新启一个任务栈，所以打tag
                ARouter.getInstance()
                        .build("/app/Splash")
                        .withBoolean("hotStart", true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
            }
        }
    }

    /**
     * This is the only writer of currentActivityReference. Passing null clears it; any other
     * activity is held weakly, so holding it here does not keep the activity alive.
     */
    private static void setCurrentActivityReference(Activity activity) {
        if (activity == null) {
            currentActivityReference = null;
        } else {
            currentActivityReference = new WeakReference<>(activity);
        }
    }
}

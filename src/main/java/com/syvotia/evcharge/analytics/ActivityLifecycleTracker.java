/*
 * Tracks each activity's lifecycle state in a shared map so it can tell a cold launch from a
 * return from the background, and reports launch, visit and session timing. Each callback writes a
 * state code into activityStates: 0 created, 1 started, 2 resumed, 3 paused, 4 stopped.
 * onActivityCreated and onActivityStarted call isAllStopped() before writing the new state, so a
 * launch is detected while the earlier states are still in the map. A detected launch resets
 * startTime and coldStart and sends launch reports, including a ServerReporter report.
 * onActivityStopped turns startTime into a session length once every activity is stopped, and
 * entries leave both maps only in onActivityDestroyed.
 */
package com.syvotia.evcharge.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {


    /**
     * The holder class is loaded on the first getInstance() call, so the tracker is created lazily
     * and only once, even across threads.
     */
    private static final class TrackerHolder {
        public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    }

    public static ActivityLifecycleTracker getInstance() {
        return TrackerHolder.INSTANCE;
    }


    public ConcurrentHashMap<Activity, Integer> activityStates = new ConcurrentHashMap<Activity, Integer>();

    public ConcurrentHashMap<Activity, Long> resumeTimes = new ConcurrentHashMap<Activity, Long>();

    /**
     * True for a launch from an empty activity map and false for a return while every tracked
     * activity was stopped; startTime holds the moment of that launch.
     */
    public boolean coldStart = true;
    public long startTime;

    public boolean inBackground = false;
    public int startedCount = 0;

    // true when every tracked activity is in the stopped state (4)
    public final boolean isAllStopped() {
        Set<Map.Entry<Activity, Integer>> activityStateSet = activityStates.entrySet();
        boolean allStopped = false;
        // An empty map counts as not stopped, so the first activity created is handled as a cold
        // launch rather than as a return.
        if (activityStateSet == null || activityStateSet.isEmpty()) {
            return false;
        }

        for (Map.Entry<Activity, Integer> entry : activityStateSet) {
            if (entry.getValue().intValue() != 4) {
                return false;
            }

            if (entry.getValue().intValue() == 4) {
                allStopped = true;
            }
        }

        return allStopped;
    }

    public String getLaunchType() {
        return coldStart ? "0" : "1";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        long now = System.currentTimeMillis();
        if (activityStates.size() == 0) {
            // cold launch
            BReportClient.BReportHolder.INSTANCE.reportEvent(activity, "");
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportUserEvent(activity, "");
            startTime = now;
            coldStart = true;

            ServerReporter.SingletonHolder.INSTANCE.report();
        } else if (isAllStopped()) {
            // Activities exist but all of them are stopped, so this new one brings the app back.
            // It is reported like a launch, but coldStart is set false, so later events carry
            // launch type 1.
            BReportClient.BReportHolder.INSTANCE.reportEvent(activity, "");
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportUserEvent(activity, "");

            startTime = now;
            coldStart = false;
            // pull back from background
            ServerReporter.SingletonHolder.INSTANCE.report();
        }

        activityStates.put(activity, 0);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;

        long now = System.currentTimeMillis();

        // This runs before the activity's state is set to 1, so restarting a stopped activity
        // while all others are stopped counts as a return. A freshly created activity is still in
        // state 0 here, so that return was already reported in onActivityCreated.
        if (isAllStopped()) {
            BReportClient.BReportHolder.INSTANCE.reportEvent(activity, "");
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportUserEvent(activity, "");

            startTime = now;
            coldStart = false;
            // pull back from background
            ServerReporter.SingletonHolder.INSTANCE.report();
        }

        activityStates.put(activity, 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {

        long now = System.currentTimeMillis();
        // Coming from paused or resumed keeps the earlier resume time, so a pause and resume
        // within one visit does not restart the visit clock. The activity must already be in
        // activityStates, because its state is unboxed here.
        if (activityStates.get(activity).intValue() == 3
                || activityStates.get(activity).intValue() == 2) {

        } else {
            resumeTimes.put(activity, now);
        }

        activityStates.put(activity, 2);
    }

    @Override
    public void onActivityPaused(Activity activity) {

        activityStates.put(activity, 3);
    }

    @Override
    public void onActivityStopped(Activity activity) {

        startedCount--;
        if (startedCount == 0) {
            inBackground = true;
        }

        long now = System.currentTimeMillis();
        Date date = new Date(startTime);
        // The cast applies to the millisecond difference before the division, giving whole seconds
        // since the launch; for example, 90,500 ms gives 90.
        int diff = (int) (now - startTime) / 1000;
        String launchType = coldStart ? "0" : "1";

        activityStates.put(activity, 4);

        if (isAllStopped()) {
            BReportClient.BReportHolder.INSTANCE.reportChargeEvent(
                    activity, String.valueOf(diff), launchType, String.valueOf(date.getHours()));

            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportChargeEvent(
                    activity, String.valueOf(diff), launchType, String.valueOf(date.getHours()));
        }

        // Sent on every stop. If no resume time was recorded, String.valueOf yields the text null
        // for timeIn, and the hour comes from the launch time, not from this stop.
        BReportClient.BReportHolder.INSTANCE.reportTimeRange(activity,
                String.valueOf(resumeTimes.get(activity)), String.valueOf(now),
                launchType, String.valueOf(date.getHours()), activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStates.remove(activity);
        resumeTimes.remove(activity);
    }
}

/*
 * Tracks the activity that is currently in the foreground so other code can reach it without
 * holding a Context. Once registered for lifecycle callbacks, each resume stores the activity in a
 * shared static weak reference and records its simple class name. A pause clears the reference
 * only when the paused class matches the last resumed one. getCurrentActivity reads the reference.
 */
package app.game.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

import java.lang.ref.WeakReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "gamesdk_AppLifecycle";

    /**
     * Static and weak, so every tracker instance shares it and it never keeps a finished activity
     * alive.
     */
    public static WeakReference<Activity> currentActivityRef;
    public String currentActivityName;

    public static void setCurrentActivity(Activity activity) {
        if (activity == null) {
            currentActivityRef = null;
        } else {
            currentActivityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        currentActivityName = activity.getClass().getSimpleName();
        BLog.d(TAG, "resumed:" + currentActivityName);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityClassName = activity.getClass().getSimpleName();
        // Matching by simple class name stops a late pause from an earlier, different activity
        // from clearing the one resumed after it. The name itself is never reset.
        if (TextUtils.isEmpty(currentActivityName) || !currentActivityName.equals(activityClassName)) {
            return;
        }
        BLog.d(TAG, "paused:" + activityClassName);
        setCurrentActivity(null);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static Activity getCurrentActivity() {
        // Returns null if nothing was resumed, the reference was cleared on pause, or the activity
        // has been garbage-collected.
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }
}

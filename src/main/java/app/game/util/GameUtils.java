/*
 * Finds the activity the game should run against and formats reward text with styled digits.
 * getCurrentActivity tries three sources in order: the given context, the activity tracked by
 * ActivityTracker, and a reflective scan of the framework's activity records. The scan picks the
 * record whose class name matches the top task reported by ActivityManager. The text helpers build
 * a string from a resource with the reward unit from DisplayUtils, then recolour and enlarge every
 * ASCII digit.
 */
package app.game.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.ArrayMap;
import android.widget.TextView;

import com.syvotia.common.utils.BLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

public class GameUtils {
    public static final String TAG = "GameUtils";
    /**
     * Compared against getLocalClassName, which drops the app's own package prefix. The match
     * therefore holds only for an activity whose class lies outside the app's package.
     */
    public static final String H5_GAME_ACTIVITY = "com.cmcm.cmgame.activity.H5GameActivity";


    public GameUtils() {
    }

    /**
     * Holder idiom: the instance is created when the holder class is first loaded.
     */
    public static final class GameUtilsHolder {
        public static final GameUtils INSTANCE = new GameUtils();

        public static GameUtils getInstance() {
            return GameUtilsHolder.INSTANCE;
        }
    }

    public static GameUtils getInstance() {
        return GameUtilsHolder.getInstance();
    }

    public static Activity getCurrentActivity(Context context) {
        if (context == null) {
            BLog.e(TAG, "getCurrentActivity: context is null");
            return null;
        }

        // The first two sources are accepted only when they are the H5 game activity. The
        // reflective fallback below returns whatever activity matches the top task.
        if (context instanceof Activity) {
            Activity currentActivity = (Activity) context;
            if (isH5GameActivity(currentActivity)) {
                BLog.d(TAG, "getCurrentActivity: className1=" + currentActivity.getLocalClassName());
                return currentActivity;
            }
        }

        Activity trackedActivity = ActivityTracker.getCurrentActivity();
        if (trackedActivity != null && isH5GameActivity(trackedActivity)) {
            BLog.d(TAG, "getCurrentActivity: className2=" + trackedActivity.getLocalClassName());
            return trackedActivity;
        }
        // Returns null when the reflective lookup fails too.
        Activity reflectedActivity = findActivityByReflection(context);
        BLog.d(TAG, "getCurrentActivity: className3="
                + (reflectedActivity != null ? reflectedActivity.getLocalClassName() : null));
        return reflectedActivity;
    }

    public static boolean isH5GameActivity(Activity activity) {
        return TextUtils.equals(H5_GAME_ACTIVITY, activity.getLocalClassName());
    }

    /**
     * The number and the unit are joined into one format argument. For example, 50 with unit U
     * fills the placeholder with "50U". Digits that appear in the template itself are highlighted
     * as well.
     */
    public static void setFormattedText(Context context, TextView textView, int stringResId, int number) {
        String unit = DisplayUtils.getRewardUnit(context);
        String rawText = context.getResources().getString(stringResId, number + unit);

        SpannableStringBuilder spannableText = highlightDigits(rawText);

        textView.setText(spannableText);
    }

    public static void setFormattedTextWithNumber(Context context, TextView textView, int stringResId, int number1, int number2) {
        // number1 fills the first placeholder, and number2 joined to the unit fills the second.
        String rawText = context.getResources().getString(stringResId, number1, number2 + DisplayUtils.getRewardUnit(context));

        SpannableStringBuilder spannableText = highlightDigits(rawText);

        textView.setText(spannableText);
    }

    /**
     * Each ASCII digit gets its own one-character colour and 1.5x size spans. Other characters,
     * including non-ASCII digits, stay plain.
     */
    public static SpannableStringBuilder highlightDigits(String text) {
        SpannableStringBuilder spannableText = new SpannableStringBuilder(text);

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (c >= '0' && c <= '9') {
                spannableText.setSpan(new ForegroundColorSpan(0XFFFFF788), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new RelativeSizeSpan(1.5f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableText;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 7 dp at density 1.5 gives 11.
        // DisplayUtils.dpToPxBasic truncates the same input to 10.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reads ActivityThread's hidden mActivities map through reflection, and the activity field of
     * each record in it. It returns the first activity whose local class name equals the top
     * task's class name. A missing field or method, or any other exception, is logged and yields
     * null.
     */
    public static Activity findActivityByReflection(Context rootContext) {
        try {
            String className = getTopActivityClassName(rootContext);
            Class<?> aClass = rootContext.getClass();
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object activityThreadInstance = currentActivityThread.invoke(null);
            Field mActivities = activityThread.getDeclaredField("mActivities");
            mActivities.setAccessible(true);
            ArrayMap activitys = (ArrayMap) mActivities.get(activityThreadInstance);
            Set keySets = activitys.keySet();
            for (Object obj : keySets) {
                // 获取Activity名称
                Object activityClientRecord = activitys.get(obj);
                Field activityField = activityClientRecord.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityClientRecord);
                String localClassName = activity.getLocalClassName();

                BLog.d(TAG, "reflectActivity: className=" + localClassName);
                // The fully qualified top-activity name matches getLocalClassName only when the
                // activity is outside the app's package. If the top lookup returned an empty
                // string, no entry matches.
                if (className.equals(localClassName)) {
                    BLog.e(TAG, "______reflectActivity____" + activity.toString());
                    return activity;
                }
            }
            return null;
        } catch (Exception e) {
            BLog.e(TAG, "reflectActivity: ", e);
        }
        return null;
    }

    public static String getTopActivityClassName(Context context) {
        String topActivityClass = "";
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The first entry of the list is taken as the top task. A null manager, an empty list
            // or a denied call all land in the catch, so the method returns an empty string.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(30);
            ComponentName topActivity = runningTaskInfo.get(0).topActivity;
            topActivityClass = topActivity.getClassName();
        } catch (Throwable e) {
            BLog.e(TAG, "topAct: ", e);
        }

        BLog.d(TAG, "topAct: topActivityClass=" + topActivityClass);
        return topActivityClass;
    }
}

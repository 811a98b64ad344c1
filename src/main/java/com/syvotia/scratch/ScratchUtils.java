/*
 * Static helpers for the scratch screens. They show one custom toast at a time, convert
 * "HH:MM[:SS]" text to seconds, format counts and ratios to two decimals, read the reward-unit
 * string, and wire the repository to the remote data source.
 */
package com.syvotia.scratch;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

public class ScratchUtils {

    public static Toast toast;

    /**
     * The static toast lets each call cancel the previous one, so rapid messages replace each
     * other. The application context keeps it from holding an Activity. The 72 dp bottom offset is
     * rounded: 216.5 px at density 3 becomes 216.
     */
    public static void showToast(final Context context, final String message) {
        if (toast != null) {
            toast.cancel();
        }
        Context appContext = context.getApplicationContext();
        toast = new Toast(appContext);
        View root = LayoutInflater.from(appContext).inflate(R.layout.scratch_layout_text_toast, null);
        TextView tvMessage = root.findViewById(R.id.message);
        tvMessage.setText(message);
        toast.setView(root);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, appContext.getResources().getDisplayMetrics()) + 0.5f));
        toast.show();
    }

    /**
     * "01:30" gives 3600 + 1800 = 5400 seconds and "01:30:15" gives 5415. A single field such as
     * "45" gives 0, and a fourth field is ignored. Non-numeric parts make Long.valueOf throw
     * NumberFormatException.
     */
    public static Long parseDuration(String src) {
        long duration = 0;
        String[] time = src.split(":");
        if (time.length >= 2) {
            duration = duration + (Long.valueOf(time[0]) * 60 * 60);
            duration = duration + (Long.valueOf(time[1]) * 60);
        }
        if (time.length == 3) {
            duration = duration + (Long.valueOf(time[2]));
        }
        return duration;
    }

    /**
     * Only counts above 100000 are divided by 10000 and suffixed: 123456 becomes "12.35万". Exactly
     * 100000 stays "100000".
     */
    public static String formatCount(int viewCount) {
        if (viewCount > 100000) {
            return new DecimalFormat("0.00")
                    .format(viewCount / 10000.0f) + "万";
        }
        return "" + viewCount;
    }

    /**
     * 3 of 4 gives "0.75" and 1 of 3 gives "0.33"; a zero total returns "0" instead of dividing by
     * zero.
     */
    public static String formatRatio(int like, int total) {
        if (total != 0) {
            return new DecimalFormat("0.00")
                    .format((float) like / total);
        }
        return "0";
    }

    /**
     * Returns an empty string when no context is given.
     */
    public static String getRewardUnit(Context context) {
        String label = "";
        if (context != null) {
            label = context.getResources().getString(R.string.theme_reward_unit);
        }
        return label;
    }


    public static void checkBundle(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
    }

    /**
     * Both data sources are singletons, so only the first call's context and ExecutorProvider are
     * kept. Later calls still construct a new provider.
     */
    public static CachedScratchRepository createRepository(@NonNull Context context) {
        ExecutorProvider executorProvider = new ExecutorProvider();
        RemoteScratchDataSource remoteScratchDataSource = RemoteScratchDataSource.getInstance(context, executorProvider);
        return CachedScratchRepository.getInstance(remoteScratchDataSource);
    }
}

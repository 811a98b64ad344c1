package com.syvotia.evcharge.utils;

import android.content.Context;

/**
 * Click debounce shared by the charging screens, plus the dp to px conversion they use for popup
 * sizes and margins.
 */
public class FastClickGuard {

    private static long lastClickTime;

    /**
     * One timestamp is shared by every caller. A click less than 500 ms after the last accepted one
     * is reported as fast and does not move the timestamp.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Converts dp to px with the display density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

/*
 * Dims and disables views, and throttles taps through a single static timestamp shared by all
 * callers.
 */
package com.syvotia.main;

import android.view.View;

public class ClickUtils {

    public static void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1f);
            view.setClickable(true);
        } else {
            view.setAlpha(0.3f);
            view.setClickable(false);
        }

    }

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: taps at 1000 and 1300 ms give a gap of 300, which returns true and keeps 1000.
        // A tap at 1600 gives 600, which is accepted and recorded.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

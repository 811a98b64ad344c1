/*
 * Screen-size helpers that read the Context's display metrics. getHeightScale computes
 * heightPixels×2 divided by density×1280 once and keeps it in a static field. For example, 1920 px
 * at density 3 gives 1.0. Because the unit is fixed, adaptWidth always returns the screen width in
 * dp, truncated: 1080 px at density 3 gives 360. dpToPx rounds dp×density+0.5 down to an int,
 * using density 2.0 while displayMetrics is null.
 */
package com.syvotia.scratch;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtil {
    public DisplayMetrics displayMetrics;
    public static Float widthScale;
    public static Float heightScale;

    /**
     * The static is filled by the first call, so later calls reuse the first Context's metrics
     * even if the screen changes.
     */
    public static float getHeightScale(Context context) {
        if (heightScale == null) {
            heightScale = context.getResources().getDisplayMetrics().heightPixels * 2.0f / (context.getResources().getDisplayMetrics().density * 1280.0f);
        }
        return heightScale;
    }

    public static int adaptWidth(Context context) {
        float computeSize;
        float width = context.getResources().getDisplayMetrics().widthPixels;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 单位固定，实际只走 density 换算分支
        int complexUnit = 6;
        switch (complexUnit) {
            case 6:
                computeSize = width / metrics.density;
                break;
            case 7:
                computeSize = width / metrics.scaledDensity;
                break;
            case 8:
                computeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getHeightScale(context) * width, metrics);
                break;
            case 9:
                computeSize = getHeightScale(context) * width;
                break;
            case 10:
                if (widthScale == null) {
                    widthScale = context.getResources().getDisplayMetrics().widthPixels * 2.0f / (context.getResources().getDisplayMetrics().density * 720.0f);
                }
                float widthScale1 = widthScale;
                computeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthScale1 * width, metrics);
                break;
            default:
                computeSize = 0f;
                break;
        }
        return (int) computeSize;
    }

    public static DensityUtil instance = null;

    public static DensityUtil getInstance() {
        if (instance == null) {
            synchronized (DensityUtil.class) {
                if (instance == null) {
                    instance = new DensityUtil();
                }
            }
        }
        return instance;
    }

    /**
     * With the 2.0 fallback, 10 dp gives 20.5, which truncates to 20; at density 1.5 it gives
     * 15.5, which truncates to 15.
     */
    public int dpToPx(float dp) {
        float density = 2.0f;
        if (displayMetrics != null) {
            density = displayMetrics.density;
        }
        return (int) (dp * density + 0.5f);
    }


}

/*
 * Converts dp to pixels with the display density.
 */
package com.syvotia.evcharge.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result, e.g. 10 dp at 1.5 gives 15.5, stored as
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }
}

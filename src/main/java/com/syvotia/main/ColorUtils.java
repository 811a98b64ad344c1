/*
 * Resolves a color resource to an ARGB int through ContextCompat, across API levels.
 */
package com.syvotia.main;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

// Stand-in for the PagerBottomTabStrip library's drawable helper (not served): tints a drawable.
package me.majiajie.pagerbottomtabstrip.internal;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class StringUtils2 {

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}

/*
 * Background drawable that draws a wrapped drawable and then clears a path-shaped region of it,
 * leaving a transparent hole. An empty path draws the wrapped drawable unchanged. Alpha and color
 * filter go straight to the wrapped drawable, and opacity is read from it.
 */
package com.syvotia.evcharge.ui.capture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 遮罩图层
 */
public class MaskDrawable extends Drawable {
    public Drawable drawable;
    public Path path = new Path();
    public Paint paint;

    public MaskDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Until a caller replaces path, the hole is a 100 px square with its corner at (100, 100).
        path.addRect(100, 100, 200, 200, Path.Direction.CW);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The wrapped drawable is given this drawable's bounds on every draw.
        drawable.setBounds(getBounds());
        if (path == null || path.isEmpty()) {
            drawable.draw(canvas);
            return;
        }
        // The offscreen layer lets CLEAR erase only the pixels drawn into the layer, not what is
        // already on the canvas beneath; restoring to count composites the result back.
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        // CLEAR zeroes every pixel the path covers, whatever the paint color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
        // Resetting the xfermode matters because the same paint is passed to saveLayer; otherwise
        // the next layer would be composited with CLEAR.
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int i) {
        drawable.setAlpha(i);

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}

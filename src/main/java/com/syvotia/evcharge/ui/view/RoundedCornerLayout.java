/*
 * Clips a FrameLayout's children to a rounded rectangle the size of the view. onSizeChanged builds
 * the clip path from cornerRadius, and dispatchDraw applies it before the children draw. Until the
 * first size change the path is null and nothing is clipped.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {
    /**
     * In pixels, default 8. It is read only in onSizeChanged, so setCornerRadius takes effect at
     * the next size change.
     */
    public float cornerRadius = 8;
    public Path clipPath;

    public RoundedCornerLayout(Context context) {
        this(context, null);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 关闭硬件加速，改用软件图层绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cornerRadius = this.cornerRadius;
        clipPath = new Path();
        // Example: a 200 x 100 view gets a rectangle from (0,0) to (200,100) with 8-pixel corners.
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius,
                Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (clipPath != null) {
            // The clip is set before super.dispatchDraw so it covers every child drawn in this
            // pass.
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public double getCornerRadius() {
        return cornerRadius;
    }
}

/*
 * Builds the rounded clip for UniversalDividerItemDecoration once the RecyclerView has been laid
 * out. It sets a rectangle of the list's measured size and a path using the decoration's four
 * corner radii. The listener then removes itself, so this runs only for the first layout pass.
 */
package com.syvotia.scratch;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现ViewTreeObserver.OnGlobalLayoutListener接口，布局完成后为间隔设置圆角裁切区域
 */
public class RoundedClipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final UniversalDividerItemDecoration decoration;
    public final RecyclerView recyclerView;

    /**
     * 当View值Layout之后，调用该方法
     */
    public void onGlobalLayout() {
        /**
         * 裁切区域为当前view
         */
        this.decoration.clipBounds = new RectF(0.0F, 0.0F, (float)this.recyclerView.getMeasuredWidth(), (float)this.recyclerView.getMeasuredHeight());
        this.decoration.clipPath = new Path();
        this.decoration.clipPath.reset();
        Path path = this.decoration.clipPath;
        RectF bounds = this.decoration.clipBounds;
        // addRoundRect reads x,y radius pairs for top-left, top-right, bottom-right and
        // bottom-left in that order; each corner's value fills both slots of its pair, giving
        // circular corners.
        float[] radii = new float[8];
        radii[0] = this.decoration.topLeftRadius;
        radii[1] = this.decoration.topLeftRadius;
        radii[2] = this.decoration.topRightRadius;
        radii[3] = this.decoration.topRightRadius;
        radii[4] = this.decoration.bottomRightRadius;
        radii[5] = this.decoration.bottomRightRadius;
        radii[6] = this.decoration.bottomLeftRadius;
        radii[7] = this.decoration.bottomLeftRadius;
        // Later size changes do not rebuild this path, because the listener is removed right after
        // this step.
        path.addRoundRect(bounds, radii, Path.Direction.CCW);
        /**
         * 移除当前的监听
         */
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public RoundedClipLayoutListener( UniversalDividerItemDecoration decoration,  RecyclerView recyclerView) {
        this.decoration = decoration;
        this.recyclerView = recyclerView;
    }
}

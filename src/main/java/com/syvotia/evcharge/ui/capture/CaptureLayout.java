/*
 * Scanning layout that uses a MaskDrawable as its background. On each layout pass it cuts a
 * rounded hole in that background over the child with id evcharge_capture_image. The hole's
 * rectangle is kept in capArea, which getCapArea returns, and it stays null until a layout finds
 * that child.
 */
package com.syvotia.evcharge.ui.capture;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

/**
 * 扫描布局
 */
public class CaptureLayout extends LinearLayout {
    public Context context;
    public Rect capArea;
    public MaskDrawable maskDrawable;

    public CaptureLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initMask();
    }

    public CaptureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMask();
    }

    public CaptureLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
        initMask();
    }

    /**
     * Wraps the background the view has at this point, so the mask draws over it; every
     * constructor calls this after super, so a background set through attrs is already applied.
     */
    public final void initMask() {
        maskDrawable = new MaskDrawable(getBackground());
        setBackground(maskDrawable);
    }

    public Rect getCapArea() {
        return capArea;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The child's bounds are in this layout's coordinates, the same space the background draws
        // in.
        View capView = findViewById(R.id.evcharge_capture_image);

        Path cpathMaskPath = null;
        if (capView != null) {
            cpathMaskPath = new Path();
            capArea = new Rect(capView.getLeft(), capView.getTop(), capView.getRight(), capView.getBottom());
            // The corner radius is 10dp on both axes; at density 3.0, dpToPx gives (int)(30 + 0.5)
            // = 30 px.
            cpathMaskPath.addRoundRect(capArea.left, capArea.top, capArea.right,
                    capArea.bottom, dpToPx(context, 10), dpToPx(context, 10), Path.Direction.CW);
            Log.w("CaptureActivity", "get capArea:" + capArea);
        }

        // If the child is missing, the mask keeps its previous path.
        if (cpathMaskPath != null) {
            // Nothing is invalidated here; the new path is used the next time the background
            // draws.
            maskDrawable.path = cpathMaskPath;
        }

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 is 15 + 0.5
     * = 15.5, which becomes 15.
     */
    public final int dpToPx(Context context, float f) {
        return (int) (context.getResources().getDisplayMetrics().density * f + 0.5f);
    }

}

/*
 * Draws a switch in one of two ways. When both state bitmaps are set, they are cross-faded by the
 * checked progress. Otherwise a track is drawn whose colour blends from off to on, with a white
 * thumb moving across it. The enabled look comes from setSwitchEnabled instead of the enabled
 * drawable state, and the layout direction decides which side the thumb starts from.
 */
package com.dalrira.androidx.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Drawable of QkSwitch: a rounded track with a round thumb that slides to the end side when
 * checked. When bitmaps are set for the states, they are drawn instead, cross-fading while the
 * state animates.
 */
public class SwitchDrawable extends CheckableDrawable {

    private static final int TRACK_OFF_COLOR = 0xFFD9D9D9;
    private static final int TRACK_ON_COLOR = 0xFF2B8CFF;
    private static final int THUMB_COLOR = Color.WHITE;

    private Bitmap mSelectedBitmap;
    private Bitmap mUnselectedBitmap;
    private boolean mSwitchEnabled = true;

    public SwitchDrawable(Context context) {
        super(context, 48, 28);
    }

    /**
     * Starts with the view's layout direction.
     */
    public SwitchDrawable(Context context, View view) {
        this(context);
        // Copies the view's direction so that contentRect and the thumb position follow it from
        // the first draw.
        setLayoutDirection(view.getLayoutDirection());
    }

    /** Matches the thumb's start side to the view's layout direction. */
    public void updateLayoutDirection(int layoutDirection) {
        // Redraws only when setLayoutDirection returns true.
        if (setLayoutDirection(layoutDirection)) {
            invalidateSelf();
        }
    }

    /** Enabled look, set by QkSwitch from its enabled, clickable and focusable setters. */
    public void setSwitchEnabled(boolean enabled) {
        mSwitchEnabled = enabled;
        invalidateSelf();
    }

    @Override
    protected boolean drawEnabled() {
        // paintAlpha reads this, so the halved alpha follows setSwitchEnabled and not the drawable
        // state.
        return mSwitchEnabled;
    }

    public void setSelectedBitmap(Bitmap bitmap) {
        mSelectedBitmap = bitmap;
        invalidateSelf();
    }

    public void setSelectedResource(int resId) {
        setSelectedBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    public void setUnselectedBitmap(Bitmap bitmap) {
        mUnselectedBitmap = bitmap;
        invalidateSelf();
    }

    public void setUnselectedResource(int resId) {
        setUnselectedBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = contentRect();
        // A single bitmap on its own is not used; the track and thumb are drawn instead.
        if (mSelectedBitmap != null && mUnselectedBitmap != null) {
            // The two fractions add up to 1. At progress 0.25 the unselected bitmap draws at 0.75
            // of the alpha and the selected one at 0.25.
            drawBitmap(canvas, mUnselectedBitmap, rect, 1f - mProgress);
            drawBitmap(canvas, mSelectedBitmap, rect, mProgress);
            return;
        }
        float radius = rect.height() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        setPaintColor(blend(TRACK_OFF_COLOR, TRACK_ON_COLOR, mProgress));
        canvas.drawRoundRect(rect, radius, radius, mPaint);

        float inset = dp(2);
        // At density 2 the 96 by 56 px box gives a track radius of 28, an inset of 4 and a thumb
        // radius of 24.
        float thumbRadius = radius - inset;
        float start = rect.left + radius;
        float end = rect.right - radius;
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // The thumb centre moves from start to end, which in the same box lie 28 and 68 px from
        // the left edge, so progress 0.5 puts it at 48. In right-to-left layout, progress 0 puts
        // it at the end side instead.
        float cx = rtl ? end - (end - start) * mProgress : start + (end - start) * mProgress;
        setPaintColor(THUMB_COLOR);
        canvas.drawCircle(cx, rect.centerY(), thumbRadius, mPaint);
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap, RectF rect, float fraction) {
        // A bitmap whose fraction has fallen to zero is not drawn at all.
        if (fraction <= 0f) {
            return;
        }
        mPaint.setColor(Color.BLACK);
        mPaint.setAlpha((int) (paintAlpha(Color.BLACK) * fraction));
        canvas.drawBitmap(bitmap, null, rect, mPaint);
    }
}

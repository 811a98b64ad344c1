/*
 * Draws a ring and, as the checked progress rises, either a centre dot that grows or a selected
 * bitmap that fades in over the ring. Once progress reaches 1 with a bitmap set, only the bitmap
 * is drawn.
 */
package com.dalrira.androidx.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Drawable of QkRadioButton: a ring whose centre dot grows in when checked. When a selected
 * bitmap is set, it fades in over the ring instead of the dot.
 */
public class RadioButtonDrawable extends CheckableDrawable {

    private static final int RING_COLOR = 0xFF9E9E9E;
    private static final int CHECK_COLOR = 0xFF2B8CFF;

    private Bitmap mSelectedBitmap;

    public RadioButtonDrawable(Context context) {
        super(context, 20, 20);
    }

    public void setSelectedBitmap(Bitmap bitmap) {
        mSelectedBitmap = bitmap;
        invalidateSelf();
    }

    public void setSelectedResource(int resId) {
        setSelectedBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = contentRect();
        float stroke = dp(1.5f);
        // Taking off half the stroke keeps the stroke inside the rectangle. At density 2 the 40 px
        // box and 3 px stroke give a radius of 18.5.
        float radius = rect.width() / 2f - stroke / 2f;
        if (mSelectedBitmap == null || mProgress < 1f) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            // With a bitmap set, the ring keeps the ring colour while the bitmap fades in.
            setPaintColor(blend(RING_COLOR, CHECK_COLOR, mSelectedBitmap == null ? mProgress : 0f));
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mPaint);
        }
        if (mProgress <= 0f) {
            return;
        }
        if (mSelectedBitmap != null) {
            mPaint.setColor(Color.BLACK);
            // Black has full alpha, so paintAlpha gives the drawable alpha, halved when drawn
            // disabled, and this is then scaled by the progress.
            mPaint.setAlpha((int) (paintAlpha(Color.BLACK) * mProgress));
            canvas.drawBitmap(mSelectedBitmap, null, rect, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            setPaintColor(CHECK_COLOR);
            // The dot reaches half the ring radius when fully checked, which is 9.25 px in the
            // example above.
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius * 0.5f * mProgress, mPaint);
        }
    }
}

/*
 * Paints one frame of the check box for the current mProgress: 0 gives the unchecked look, 1 the
 * checked look, and values in between draw both, with the checked layers faded and the tick only
 * partly drawn. The box is an mWidth by mHeight rectangle at the top left of the bounds, which the
 * locator may move before painting. The stroke colour comes from mStrokeColor for the current
 * drawable state.
 */
package com.dalrira.androidx.widget.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dalrira.androidx.widget.QkCheckBox;

/**
 * Drawable of QkCheckBox: a rounded box with a stroke when unchecked; when checked it fills with
 * the check colour (grey for {@link QkCheckBox#GRAY_TYPE}) and a white tick is drawn in. A
 * {@link BoundsCallback} may move the box inside the bounds.
 */
public class CheckBoxDrawable extends CheckableDrawable {

    private static final int GRAY_COLOR = 0xFFBDBDBD;

    /**
     * Places the box: {@code bound} has the box size and starts at the top left of
     * {@code realBound}, the drawable's bounds; the callback may move it.
     */
    public interface BoundsCallback {
        void locateBounds(Drawable drawable, RectF realBound, RectF bound);
    }

    private BoundsCallback mLocator;
    private int mCheckColor = 0xFF2B8CFF;
    private int mUnCheckColor = Color.TRANSPARENT;
    private ColorStateList mStrokeColor = ColorStateList.valueOf(0xFF9E9E9E);
    private int mType = QkCheckBox.NORMAL_TYPE;

    private final Path mTickPath = new Path();
    private final Path mTickSegment = new Path();
    private final PathMeasure mTickMeasure = new PathMeasure();

    public CheckBoxDrawable(Context context) {
        // Box size passed to the base as mWidth and mHeight.
        super(context, 20, 20);
    }

    public void setLocator(BoundsCallback locator) {
        mLocator = locator;
        invalidateSelf();
    }

    public void setCheckColor(int color) {
        mCheckColor = color;
        invalidateSelf();
    }

    /** Fill of the box while unchecked; transparent by default. */
    public void setUnCheckColor(int color) {
        mUnCheckColor = color;
        invalidateSelf();
    }

    public void setStrokeColor(int color) {
        setStrokeColor(ColorStateList.valueOf(color));
    }

    public void setStrokeColor(ColorStateList colors) {
        mStrokeColor = colors;
        invalidateSelf();
    }

    /** {@link QkCheckBox#NORMAL_TYPE} or {@link QkCheckBox#GRAY_TYPE}. */
    public void setType(int type) {
        mType = type;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The box keeps its fixed size and does not stretch to fill the drawable's bounds.
        RectF realBound = new RectF(getBounds());
        RectF bound = new RectF(realBound.left, realBound.top, realBound.left + mWidth, realBound.top + mHeight);
        if (mLocator != null) {
            mLocator.locateBounds(this, realBound, bound);
        }
        float stroke = dp(1.5f);
        float corner = dp(3);
        RectF box = new RectF(bound);
        // Insetting by half the stroke width keeps the outline inside the box instead of clipped
        // at its edge.
        box.inset(stroke / 2f, stroke / 2f);

        mPaint.setStyle(Paint.Style.FILL);
        // The unchecked fill is skipped when transparent and once the check is complete.
        if (Color.alpha(mUnCheckColor) != 0 && mProgress < 1f) {
            setPaintColor(mUnCheckColor);
            canvas.drawRoundRect(box, corner, corner, mPaint);
        }
        if (mProgress < 1f) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            // The state's colour is used, or the list's default colour if no state matches.
            setPaintColor(mStrokeColor.getColorForState(getState(), mStrokeColor.getDefaultColor()));
            canvas.drawRoundRect(box, corner, corner, mPaint);
        }
        if (mProgress > 0f) {
            // GRAY_TYPE replaces the check colour with fixed grey.
            int fill = mType == QkCheckBox.GRAY_TYPE ? GRAY_COLOR : mCheckColor;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(fill);
            // The fill fades in with progress: at 0.5 a fully opaque colour gets alpha 127.
            mPaint.setAlpha((int) (paintAlpha(fill) * mProgress));
            canvas.drawRoundRect(box, corner, corner, mPaint);

            mTickPath.reset();
            // Tick points are fractions of the box, so the tick scales with the box size.
            mTickPath.moveTo(box.left + box.width() * 0.22f, box.top + box.height() * 0.52f);
            mTickPath.lineTo(box.left + box.width() * 0.42f, box.top + box.height() * 0.72f);
            mTickPath.lineTo(box.left + box.width() * 0.78f, box.top + box.height() * 0.32f);
            mTickMeasure.setPath(mTickPath, false);
            mTickSegment.reset();
            // Only the first mProgress share of the tick's length is drawn: at 0.5 the stroke ends
            // halfway along the path.
            mTickMeasure.getSegment(0, mTickMeasure.getLength() * mProgress, mTickSegment, true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(2));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            setPaintColor(Color.WHITE);
            canvas.drawPath(mTickSegment, mPaint);
        }
    }
}

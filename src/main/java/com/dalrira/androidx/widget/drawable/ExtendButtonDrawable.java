/*
 * Draws a V-shaped arrow in the base class's content rectangle and turns it half a turn as the
 * checked progress goes from 0 to 1. Over the same progress its colour blends from grey to the
 * check colour. The setters only store a value and redraw, and draw rebuilds the path on every
 * call.
 */
package com.dalrira.androidx.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.dalrira.androidx.widget.QkExtendButton;

/**
 * Drawable of QkExtendButton: an expand arrow pointing down that turns to point up, taking the
 * check colour, when checked. {@link QkExtendButton#STROKE_STYLE} draws a chevron line,
 * {@link QkExtendButton#FILL_STYLE} a filled triangle.
 */
public class ExtendButtonDrawable extends CheckableDrawable {

    private static final int UNCHECK_COLOR = 0xFF9E9E9E;

    private int mCheckColor = 0xFF2B8CFF;
    private int mType = QkExtendButton.STROKE_STYLE;
    private final Path mPath = new Path();

    public ExtendButtonDrawable(Context context) {
        super(context, 16, 16);
    }

    public void setCheckColor(int color) {
        mCheckColor = color;
        invalidateSelf();
    }

    public void setType(int type) {
        mType = type;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = contentRect();
        float w = rect.width();
        float h = rect.height();
        mPath.reset();
        // The three points form a V with its tip below the middle. In a 32 px rectangle they sit
        // at (6.4, 11.2), (16, 20.8) and (25.6, 11.2) from the top-left corner.
        mPath.moveTo(rect.left + w * 0.2f, rect.top + h * 0.35f);
        mPath.lineTo(rect.centerX(), rect.top + h * 0.65f);
        mPath.lineTo(rect.right - w * 0.2f, rect.top + h * 0.35f);
        // The paint is shared with the base class and keeps its last settings, so each draw sets
        // the style it needs.
        if (mType == QkExtendButton.FILL_STYLE) {
            // Closing joins the two arm ends, turning the V into a filled triangle.
            mPath.close();
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1.5f));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }
        setPaintColor(blend(UNCHECK_COLOR, mCheckColor, mProgress));
        int save = canvas.save();
        // The turn is about the rectangle's centre, so the arrow is sideways at progress 0.5 and
        // points up at 1. restoreToCount then removes the rotation.
        canvas.rotate(180f * mProgress, rect.centerX(), rect.centerY());
        canvas.drawPath(mPath, mPaint);
        canvas.restoreToCount(save);
    }
}

/*
 * Draws a 270-degree stroked arc centered in the view and spins it. start builds one repeating
 * animator on first use that sweeps the arc's start angle from 0 to 360 every second, and each
 * update redraws the view. stop or detaching from the window cancels the spin.
 */
package com.syvotia.game.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: an arc turning round while started.
 */
public class GameLoadingView extends View {
    public Paint mPaint;
    public RectF mRect = new RectF();
    public float mAngle;
    public ValueAnimator mAnimator;

    public GameLoadingView(Context context) {
        this(context, null);
    }

    public GameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#FF4A4A"));
        // The stroke is 3 density-independent pixels, for example 9 px at density 3. onDraw
        // subtracts this width from the square's side so the rounded stroke stays inside the view.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
    }

    public void start() {
        // The animator and its listener are built only once, and later calls reuse them. A start
        // after stop therefore restarts the same sweep from 0 and does not add a second listener.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Skips a start call while the spin is already running, so the angle does not jump back to
        // 0.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // This is the side of the square that holds the arc. For a 100x60 view with a 9 px stroke
        // it is 60 - 9 = 51, placed at left (100 - 51) / 2 = 24.5 and top (60 - 51) / 2 = 4.5.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        // The side is zero or negative when the view is no bigger than the stroke, or has no size
        // yet, and then nothing is drawn.
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, mAngle, 270f, false, mPaint);
    }
}

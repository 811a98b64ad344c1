/*
 * Draws a value in 0..mMax as a point on a horizontal track, with the track filled up to the
 * thumb. The track is inset by the pressed thumb radius at both ends, so even the largest thumb
 * stays inside the padding. A touch down or move maps x onto the track through updateValue, which
 * tells the listener about changes. Down and up/cancel start SliderClickState, which moves
 * mThumbCurrentRadius toward the pressed or the resting radius. setValue and setMax only clamp and
 * redraw; they never call the listener.
 */
package com.dalrira.androidx.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider: a track filled up to the thumb. The thumb grows while pressed and shrinks
 * back on release, animated by {@link SliderClickState}.
 */
public class QkSlider extends View {

    /** Value changes from the user's touch. */
    public interface OnValueChangeListener {
        void onValueChanged(QkSlider slider, int value);
    }

    private static final int TRACK_COLOR = 0xFFD9D9D9;
    private static final int PROGRESS_COLOR = 0xFF2B8CFF;
    private static final int THUMB_COLOR = 0xFF2B8CFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTrackHeight;
    private final float mThumbRadius;
    private final float mThumbPressedRadius;
    private final SliderClickState mClickState = new SliderClickState(this);

    /** Progress of the running click animation, 0 to 1. */
    float mClickAnimProgress = 1;
    /**
     * Radius drawn in onDraw; each animation starts from it, so a release during the press
     * animation shrinks from the size reached so far.
     */
    float mThumbCurrentRadius;

    private int mMax = 100;
    private int mValue;
    private OnValueChangeListener mListener;

    public QkSlider(Context context) {
        this(context, null);
    }

    public QkSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QkSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTrackHeight = 3 * density;
        mThumbRadius = 8 * density;
        mThumbPressedRadius = 11 * density;
        mThumbCurrentRadius = mThumbRadius;
    }

    public void setMax(int max) {
        mMax = max;
        // The value is clamped again so it never exceeds a lowered maximum.
        setValue(mValue);
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = Math.max(0, Math.min(mMax, value));
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the pressed thumb: at density 2 that is 44 px plus padding.
        int minHeight = (int) (mThumbPressedRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbPressedRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mThumbPressedRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = trackEnd();
        // The thumb is placed linearly between the track ends; with mMax 0 it stays at the start.
        float thumbX = start + (end - start) * (mMax > 0 ? (float) mValue / mMax : 0f);
        mPaint.setStrokeWidth(mTrackHeight);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(TRACK_COLOR);
        canvas.drawLine(start, cy, end, cy, mPaint);
        mPaint.setColor(PROGRESS_COLOR);
        // The filled part is drawn over the grey track, from the start to the thumb.
        canvas.drawLine(start, cy, thumbX, cy, mPaint);
        mPaint.setColor(THUMB_COLOR);
        canvas.drawCircle(thumbX, cy, mThumbCurrentRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled slider ignores touches and takes no part in the gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Pressing grows the thumb and also moves the value to the touch point at once.
                mClickState.start(mThumbCurrentRadius, mThumbPressedRadius);
                updateValue(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateValue(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mClickState.start(mThumbCurrentRadius, mThumbRadius);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateValue(float x) {
        float start = trackStart();
        float end = trackEnd();
        // With padding 0, width 300 and a pressed radius of 22 px, the track runs from 22 to 278;
        // x = 150 gives 128 / 256 = 0.5, or 50 when mMax is 100. A track with no length gives 0.
        float fraction = end > start ? (x - start) / (end - start) : 0f;
        // Touches past either end clamp to 0 or mMax.
        int value = Math.round(Math.max(0f, Math.min(1f, fraction)) * mMax);
        if (value != mValue) {
            mValue = value;
            invalidate();
            if (mListener != null) {
                mListener.onValueChanged(this, value);
            }
        }
    }

    /**
     * The thumb's press/release animation: moves the thumb radius from startRadius to endRadius.
     */
    static class SliderClickState {
        final QkSlider slider;
        boolean clickAnimating;
        float startRadius;
        float endRadius;
        private ValueAnimator animator;

        SliderClickState(QkSlider slider) {
            this.slider = slider;
        }

        void start(float startRadius, float endRadius) {
            // A running animation is cancelled so that only one animator at a time drives the
            // radius.
            if (animator != null) {
                animator.cancel();
            }
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            animator = ValueAnimator.ofFloat(0f, 1f);
            // Each press or release animation runs for 150 ms.
            animator.setDuration(150);
            animator.addUpdateListener(new SliderClickAnimUpdater(this));
            animator.addListener(new SliderClickAnimListener(this));
            animator.start();
        }
    }
}

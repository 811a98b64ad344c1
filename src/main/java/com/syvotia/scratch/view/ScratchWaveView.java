/*
 * Draws a pulsing wave: filled circles grow outward from the view's center and fade out, with an
 * optional icon drawn on top at the center. start() sets the running flag and runs mCreateCircle,
 * which adds a circle and reposts itself every mSpeed ms until stop() clears the flag. Each onDraw
 * grows and fades every live circle by its age, drops circles older than mDuration, and schedules
 * another frame 20 ms later while any remain. onSizeChanged supplies the center and, unless
 * mMaxRadiusSet is true, the maximum radius that drawing depends on.
 */
package com.syvotia.scratch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.syvotia.scratch.DensityUtil;
import com.syvotia.scratch.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScratchWaveView extends View {

    public static final String TAG = "WaveView";

    public Paint paint;
    public int waveColor;
    public Drawable waveCenterIcon;

    public int centerX;
    public int centerY;

    public float mInitialRadius = 0;

    public float mMaxRadius;

    /**
     * Fraction of the smaller side used as the final diameter: a 400x300 view gets mMaxRadius =
     * 300 * 0.85 / 2 = 127.5 px.
     */
    public float mMaxRadiusRate = 0.85f;

    public long mDuration = 750;

    /**
     * Minimum gap in ms between new circles, and also the delay between runs of mCreateCircle.
     */
    public int mSpeed = 750;

    public long mLastCreateTime;

    public Interpolator mInterpolator = new AccelerateInterpolator();

    /**
     * When true, onSizeChanged leaves mMaxRadius as it is instead of deriving it from the view
     * size.
     */
    public boolean mMaxRadiusSet = false;

    public int mCenterIconSize = 68;

    public List<WaveCircle> mCircleList = new ArrayList<>();

    public int waveCount;

    public boolean isRunning = false;

    public ScratchWaveView(Context context) {
        this(context, null);
    }

    public ScratchWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        init();
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScratchWaveView);

        try {
            waveColor = typedArray.getColor(R.styleable.ScratchWaveView_waveColor, Color.RED);
            waveCenterIcon = typedArray.getDrawable(R.styleable.ScratchWaveView_waveCenterIcon);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(waveColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawWave(canvas);
        drawCenterIcon(canvas);
    }

    private int dp2Px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void drawCenterIcon(Canvas canvas) {
        if (waveCenterIcon == null) {
            return;
        }

        paint.setAlpha(255);
        // mCenterIconSize is in dp and is converted to pixels so the icon keeps the same physical
        // size on any screen density.
        int iconSize = DensityUtil.getInstance().dpToPx(mCenterIconSize);
        int left = centerX - iconSize / 2;
        int top = centerY - iconSize / 2;
        waveCenterIcon.setBounds(left, top, left + iconSize, top + iconSize);
        waveCenterIcon.draw(canvas);
    }

    private void drawWave(Canvas canvas) {
        Iterator<WaveCircle> iterator = mCircleList.iterator();

        while (iterator.hasNext()) {
            WaveCircle circle = iterator.next();
            // Circles older than mDuration are removed through the iterator, so the list can
            // shrink during the loop without a ConcurrentModificationException.
            if (System.currentTimeMillis() - circle.startTime < mDuration) {
                // With t = age / mDuration, the default AccelerateInterpolator returns t squared.
                // At age 375 of 750, t = 0.5 becomes 0.25, so alpha = 255 * 0.75 = 191 and the
                // radius is a quarter of the way from mInitialRadius to mMaxRadius.
                paint.setAlpha((int) (255 * (1 - mInterpolator.getInterpolation((float) (System.currentTimeMillis() - circle.startTime) * 1.0f / mDuration))));
                canvas.drawCircle(centerX, centerY, mInitialRadius + (mMaxRadius - mInitialRadius) * mInterpolator.getInterpolation((float) (System.currentTimeMillis() - circle.startTime) * 1.0f / mDuration), paint);
            } else {
                iterator.remove();
            }
        }

        // Frames keep coming only while circles exist, so the redraw loop ends once the last
        // circle expires.
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(20);
        }
    }

    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        // Throttles creation: a call within mSpeed ms of the previous circle adds nothing.
        if (currentTime - mLastCreateTime < mSpeed) {
            return;
        }
        WaveCircle circle = new WaveCircle();
        mCircleList.add(circle);
        invalidate();
        mLastCreateTime = currentTime;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (!mMaxRadiusSet) {
            mMaxRadius = (Math.min(w, h) * mMaxRadiusRate / 2);
        }

        centerX = w / 2;
        centerY = h / 2;
    }

    /**
     * stop() only clears isRunning, so the next scheduled run sees false, adds no circle and does
     * not repost, which ends the loop.
     */
    public Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the view never consumes touches, so they pass to views beneath it.
        return false;
    }

    public void stop() {
        isRunning = false;
    }

    public void start() {
        isRunning = true;
        mCreateCircle.run();
    }

    public boolean isWaveRunning() {
        return isRunning;
    }

    public class WaveCircle {
        public long startTime = System.currentTimeMillis();
    }

}

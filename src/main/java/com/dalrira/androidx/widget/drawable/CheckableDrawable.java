package com.dalrira.androidx.widget.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Base of the button drawables: follows the checked and enabled drawable states and animates a
 * progress from 0 (unchecked) to 1 (checked) that subclasses draw from. The picture has the
 * intrinsic size and is placed inside the bounds at the start side, centred vertically.
 */
public abstract class CheckableDrawable extends Drawable {

    private static final long ANIM_DURATION = 200;

    protected final Context mContext;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int mWidth;
    protected final int mHeight;

    protected boolean mChecked;
    protected boolean mEnabled = true;
    /** 0 when unchecked, 1 when checked, in between while animating. */
    protected float mProgress;

    private boolean mInEditMode;
    private boolean mAnimEnable = true;
    private int mAlpha = 255;
    private ValueAnimator mAnimator;

    protected CheckableDrawable(Context context, float widthDp, float heightDp) {
        mContext = context;
        mWidth = dp(widthDp);
        mHeight = dp(heightDp);
    }

    /** In the layout editor nothing animates. */
    public void setInEditMode(boolean inEditMode) {
        mInEditMode = inEditMode;
    }

    /** When off, state changes are drawn at once, without animation. */
    public void setAnimEnable(boolean animEnable) {
        mAnimEnable = animEnable;
    }

    protected int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean checked = false;
        boolean enabled = false;
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                checked = true;
            } else if (s == android.R.attr.state_enabled) {
                enabled = true;
            }
        }
        boolean changed = enabled != mEnabled;
        mEnabled = enabled;
        if (checked != mChecked) {
            mChecked = checked;
            changed = true;
            if (mAnimEnable && !mInEditMode) {
                animateTo(checked ? 1f : 0f);
            } else {
                jumpToCurrentState();
            }
        }
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration((long) (ANIM_DURATION * Math.abs(target - mProgress)));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        mAnimator.start();
    }

    @Override
    public void jumpToCurrentState() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = mChecked ? 1f : 0f;
        invalidateSelf();
    }

    /** The picture's rectangle: intrinsic size, at the start of the bounds, centred vertically. */
    protected RectF contentRect() {
        float top = getBounds().top + (getBounds().height() - mHeight) / 2f;
        float left = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? getBounds().right - mWidth : getBounds().left;
        return new RectF(left, top, left + mWidth, top + mHeight);
    }

    /** Colour between {@code from} (fraction 0) and {@code to} (fraction 1). */
    protected static int blend(int from, int to, float fraction) {
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    /** Whether to draw the enabled look; by default the enabled drawable state. */
    protected boolean drawEnabled() {
        return mEnabled;
    }

    /** Paint alpha for a colour: the drawable alpha, halved while drawn disabled. */
    protected int paintAlpha(int color) {
        int alpha = Color.alpha(color) * mAlpha / 255;
        return drawEnabled() ? alpha : alpha / 2;
    }

    protected void setPaintColor(int color) {
        mPaint.setColor(color);
        mPaint.setAlpha(paintAlpha(color));
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

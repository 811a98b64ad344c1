package com.dalrira.androidx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Base of the two-state buttons of this library. The button drawable is kept in
 * {@link #mButtonDrawable} and drawn over the whole content area (the view minus its padding); the
 * drawable places its own picture inside those bounds. Checked and enabled states reach it through
 * the drawable state, so it can animate the change.
 */
public abstract class QkCompoundButton extends CompoundButton {

    protected Drawable mButtonDrawable;

    public QkCompoundButton(Context context) {
        super(context);
    }

    public QkCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Re-applies the look given by a style resource. The base has nothing to apply; subclasses that
     * build their drawable from a style override it.
     */
    public void applyStyle(int styleRes) {
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        if (mButtonDrawable == drawable) {
            return;
        }
        if (mButtonDrawable != null) {
            mButtonDrawable.setCallback(null);
            unscheduleDrawable(mButtonDrawable);
        }
        mButtonDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setLayoutDirection(getLayoutDirection());
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            drawable.setVisible(getVisibility() == VISIBLE, false);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getButtonDrawable() {
        return mButtonDrawable;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mButtonDrawable != null && mButtonDrawable.isStateful()
                && mButtonDrawable.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == mButtonDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mButtonDrawable != null) {
            mButtonDrawable.jumpToCurrentState();
        }
    }

    /**
     * With text, the drawable's width is kept free at the start side so the text does not run
     * under it.
     */
    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        if (mButtonDrawable != null && !TextUtils.isEmpty(getText())
                && getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            padding += mButtonDrawable.getIntrinsicWidth();
        }
        return padding;
    }

    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight();
        if (mButtonDrawable != null && !TextUtils.isEmpty(getText())
                && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            padding += mButtonDrawable.getIntrinsicWidth();
        }
        return padding;
    }

    /**
     * The view is made at least as large as the drawable plus the padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mButtonDrawable != null) {
            int minWidth = mButtonDrawable.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight();
            int minHeight = mButtonDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(
                    resolveSize(Math.max(getMeasuredWidth(), minWidth), widthMeasureSpec),
                    resolveSize(Math.max(getMeasuredHeight(), minHeight), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mButtonDrawable != null) {
            mButtonDrawable.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            mButtonDrawable.draw(canvas);
        }
    }
}

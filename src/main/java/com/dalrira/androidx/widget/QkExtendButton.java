/*
 * A two-state button drawn by an ExtendButtonDrawable, installed at construction with animation
 * off during installation and on afterwards. setCheckColor reaches the drawable through
 * getButtonDrawable, which replaces any drawable of another type. setType changes only an existing
 * ExtendButtonDrawable. setCheckedImmediately changes the state without animating.
 */
package com.dalrira.androidx.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrira.androidx.widget.drawable.ExtendButtonDrawable;

/**
 * QkExtendButton is a two-states button that can be either checked or unchecked.
 * <p>
 * You could change the check style, check color, do some animation.
 */
public class QkExtendButton extends QkCompoundButton {

    /**
     * Public int constants; setType passes any int through unchecked.
     */
    public  static final int STROKE_STYLE = 0;
    public  static final int FILL_STYLE = 1;
    public QkExtendButton(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public QkExtendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public QkExtendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public QkExtendButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes goes only to init; the superclass gets its three-argument constructor.
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        applyStyle(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        ExtendButtonDrawable extendButtonDrawable = new ExtendButtonDrawable(context);
        extendButtonDrawable.setInEditMode(isInEditMode());
        // Animation is disabled just while the superclass takes the drawable, so installation does
        // not animate. It is re-enabled for later state changes.
        extendButtonDrawable.setAnimEnable(false);
        super.setButtonDrawable(extendButtonDrawable);
        extendButtonDrawable.setAnimEnable(true);
    }
    /**
     * 设置颜色
     * @param color
     */
    public void setCheckColor(int color) {
        getButtonDrawable().setCheckColor(color);
    }
    /**
     * Animation is off only for this one setChecked call, and only when the drawable is an
     * ExtendButtonDrawable.
     */
    public void setCheckedImmediately(boolean checked) {
        if(mButtonDrawable instanceof ExtendButtonDrawable ){
            ExtendButtonDrawable checkBoxDrawable = (ExtendButtonDrawable) mButtonDrawable;
            checkBoxDrawable.setAnimEnable(false);
            setChecked(checked);
            checkBoxDrawable.setAnimEnable(true);
        } else{
            setChecked(checked);
        }
    }
    /**
     * Unlike setCheckColor, this does nothing when the button drawable is of another type; it does
     * not create a new one.
     */
    public void setType(int type){
        if(mButtonDrawable instanceof ExtendButtonDrawable ){
            ((ExtendButtonDrawable) mButtonDrawable).setType(type);
        }
    }

    /**
     * Returns the current drawable when it is an ExtendButtonDrawable. Otherwise it installs a new
     * one set up as in applyStyle and returns it, so the result is never null.
     */
    @Override
    public ExtendButtonDrawable getButtonDrawable() {
        if (mButtonDrawable instanceof ExtendButtonDrawable) {
            return (ExtendButtonDrawable) mButtonDrawable;
        } else {
            ExtendButtonDrawable extendButtonDrawable = new ExtendButtonDrawable(getContext());
            extendButtonDrawable.setInEditMode(isInEditMode());
            extendButtonDrawable.setAnimEnable(false);
            super.setButtonDrawable(extendButtonDrawable);
            extendButtonDrawable.setAnimEnable(true);
            return (ExtendButtonDrawable) mButtonDrawable;
        }
    }
}

/*
 * A check box that draws its button with a CheckBoxDrawable. Every constructor installs the
 * drawable through applyStyle, and the colour and type setters reach it through getButtonDrawable,
 * which builds a fresh one whenever the current button drawable is of another type.
 * setCheckedImmediately turns the drawable's animation off around setChecked, so the new state is
 * shown without animating.
 */
package com.dalrira.androidx.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalrira.androidx.widget.drawable.CheckBoxDrawable;

/**
 * QkCheckBox is a two-states button that can be either checked or unchecked.
 *
 * You could change the check style, check color, do some animation.
 */
public class QkCheckBox extends QkCompoundButton {

    /**
     * Public int constants. setType passes whatever int it gets straight on to the drawable,
     * unchecked.
     */
    public  static final int NORMAL_TYPE = 0;
    public  static final int GRAY_TYPE = 1;

    public QkCheckBox(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public QkCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public QkCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public QkCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes reaches only init. The superclass is built with its three-argument
        // constructor.
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        applyStyle(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyStyle(Context context,AttributeSet attrs, int defStyleAttr, int defStyleRes){
        CheckBoxDrawable checkBoxDrawable = new CheckBoxDrawable(context);
        checkBoxDrawable.setInEditMode(isInEditMode());
        // Animation is off only while the drawable is handed to the superclass, then switched back
        // on. Any state applied during installation is drawn without animating, and later toggles
        // animate.
        checkBoxDrawable.setAnimEnable(false);
        super.setButtonDrawable(checkBoxDrawable);
        checkBoxDrawable.setAnimEnable(true);
        checkBoxDrawable.setLocator(new CheckBoxDrawableLocator(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 设置颜色
     * @param color
     */
    public void setCheckColor(int color) {
        // This goes through getButtonDrawable, so it may first replace a drawable of another type
        // with a new CheckBoxDrawable.
        getButtonDrawable().setCheckColor(color);
    }

    public void setStrokeColor(int color) {
        getButtonDrawable().setStrokeColor(color);
    }

    public void setStrokeColor(ColorStateList colors) {
        getButtonDrawable().setStrokeColor(colors);
    }

    /**
     * When the button drawable is a CheckBoxDrawable, animation is off for just this one
     * setChecked call. Any other drawable type gets a plain setChecked.
     */
    public void setCheckedImmediately(boolean checked) {
        if(mButtonDrawable instanceof CheckBoxDrawable ){
            CheckBoxDrawable checkBoxDrawable = (CheckBoxDrawable) mButtonDrawable;
            checkBoxDrawable.setAnimEnable(false);
            setChecked(checked);
            checkBoxDrawable.setAnimEnable(true);
        } else{
            setChecked(checked);
        }
    }
    public void setType(int type){
        getButtonDrawable().setType(type);
    }
    public void setUnCheckColor(int color){
        getButtonDrawable().setUnCheckColor(color);
    }

    @Override
    public CheckBoxDrawable getButtonDrawable() {
        // If the drawable is not a CheckBoxDrawable, it is replaced with the same setup as
        // applyStyle, except that no locator is set. Callers therefore always get a
        // CheckBoxDrawable, never null.
        if (mButtonDrawable instanceof CheckBoxDrawable) {
            return (CheckBoxDrawable) mButtonDrawable;
        } else {
            CheckBoxDrawable checkBoxDrawable = new CheckBoxDrawable(getContext());
            checkBoxDrawable.setInEditMode(isInEditMode());
            checkBoxDrawable.setAnimEnable(false);
            super.setButtonDrawable(checkBoxDrawable);
            checkBoxDrawable.setAnimEnable(true);
            return (CheckBoxDrawable) mButtonDrawable;
        }
    }
}

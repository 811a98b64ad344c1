/*
 * Radio button built on QkCompoundButton. Every constructor installs a fresh RadioButtonDrawable,
 * and the getter swaps any other drawable type for one, so the RadioButtonDrawable-specific
 * setters can always be reached. Check changes animate unless they go through
 * setCheckedImmediately.
 */
package com.dalrira.androidx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.dalrira.androidx.widget.drawable.RadioButtonDrawable;

/**
 * Radio button drawn with a {@link RadioButtonDrawable}. Once checked, toggling does not uncheck it.
 * 
 * @see QkCompoundButton
 */
public class QkRadioButton extends QkCompoundButton {

    public QkRadioButton(Context context){
        super(context);
        init(context, null,0,0);
    }
    
    public QkRadioButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs,0,0);
    }

    public QkRadioButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }
    
    public QkRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        applyStyle(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * QkRadioButton Interface Mode is controlled by applyStyle
     * 
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    private void applyStyle(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        // apply a new RadioButtonDrawable
        RadioButtonDrawable radioButtonDrawable = new RadioButtonDrawable(
                context);
        radioButtonDrawable.setInEditMode(isInEditMode());
        // no animation while attaching
        radioButtonDrawable.setAnimEnable(false);
        // Animation stays off during setButtonDrawable and is switched back on right after, so
        // only later check changes animate.
        setButtonDrawable(radioButtonDrawable);
        radioButtonDrawable.setAnimEnable(true);
    }

    /**
     * change state without animation
     * 
     * @param checked
     */
    public void setCheckedImmediately(boolean checked) {
        if (mButtonDrawable instanceof RadioButtonDrawable) {
            RadioButtonDrawable radioButtonDrawable = (RadioButtonDrawable) mButtonDrawable;
            // With animation off around setChecked, the drawable jumps straight to the new state,
            // and animation is restored afterwards; a drawable of another type just gets
            // setChecked.
            radioButtonDrawable.setAnimEnable(false);
            setChecked(checked);
            radioButtonDrawable.setAnimEnable(true);
        } else {
            setChecked(checked);
        }
    }

    /**
     * set select image
     * 
     * @param bitmap
     */
    public void setSelectedDrawable(Bitmap bitmap){
        // Goes through getButtonDrawable, so a drawable of another type is replaced by a
        // RadioButtonDrawable before the bitmap is applied.
        getButtonDrawable().setSelectedBitmap(bitmap);
    }

    /**
     * set select image
     * @param resId
     */
    public void setSelectedDrawable(int resId){
        getButtonDrawable().setSelectedResource(resId);
    }

    @Override
    public void toggle() {
        // Only an unchecked button toggles, so a click can check it but never uncheck it;
        // setChecked(false) is needed to clear it.
        if (!isChecked()) {
            super.toggle();
        }
    }

    /**
     * NonNull
     * @return button drawable
     */
    @Override
    public RadioButtonDrawable getButtonDrawable() {
        // When mButtonDrawable is null or another type, a new RadioButtonDrawable is attached with
        // the same no-animation steps as applyStyle and then returned.
        if (mButtonDrawable instanceof  RadioButtonDrawable){
            return (RadioButtonDrawable) mButtonDrawable;
        }else{
            RadioButtonDrawable radioButtonDrawable = new RadioButtonDrawable(
                    getContext());
            radioButtonDrawable.setInEditMode(isInEditMode());
            // no animation while attaching
            radioButtonDrawable.setAnimEnable(false);
            setButtonDrawable(radioButtonDrawable);
            radioButtonDrawable.setAnimEnable(true);
            return (RadioButtonDrawable) mButtonDrawable;
        }
    }

}

/*
 * NumberPicker subclass whose addView overloads all pass straight to the superclass, plus a helper
 * that recolours a picker's selection divider by reflection. The helper scans NumberPicker's
 * declared fields for the private field named mSelectionDivider. It makes that field accessible
 * and replaces its value with a green ColorDrawable. The helper catches reflection errors, prints
 * them and returns normally. If no field has that name, the picker is left unchanged.
 */
package com.syvotia.evcharge.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class EvchargeNumberPicker  extends NumberPicker {
    public EvchargeNumberPicker(Context context) {
        super(context);
    }

    public EvchargeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvchargeNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each addView overload only forwards its arguments unchanged.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    /**
     * Acts on the picker passed in, which need not be this instance.
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker) {
        NumberPicker picker = numberPicker;
        // getDeclaredFields on NumberPicker.class lists private fields of that exact class only,
        // not of subclasses.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // The field is private, so it is found by name and setAccessible is needed before set.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.GREEN);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first match since a class declares each field name once.
                break;
            }
        }
    }
}

/*
 * Copies each day picked on the day wheel into the popup's birthDay as its zero-padded string,
 * e.g. "05", and logs it. saveBirthday reads the wheel position rather than this field.
 */
package com.syvotia.evcharge.ui.view;

import android.util.Log;

import com.aigestudio.wheelpicker.WheelPicker;

public class DayChangeListener implements WheelPicker.OnItemSelectedListener {

    public final BirthdayPopupWindow popup;

    public DayChangeListener(BirthdayPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
        BirthdayPopupWindow.setBirthDay(popup, o.toString());
        Log.d("BirthdayPopWindow", "day = " + BirthdayPopupWindow.getBirthDay(popup));
    }
}

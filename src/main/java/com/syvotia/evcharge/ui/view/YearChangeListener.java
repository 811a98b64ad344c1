/*
 * Parses the picked year from the wheel's value and stores it in the popup's birthYear, then logs
 * it. The new year takes effect on the next daysInMonth call, which happens when the month wheel
 * changes.
 */
package com.syvotia.evcharge.ui.view;

import android.util.Log;

import com.aigestudio.wheelpicker.WheelPicker;

public class YearChangeListener implements WheelPicker.OnItemSelectedListener {

    public final BirthdayPopupWindow popup;

    public YearChangeListener(BirthdayPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
        BirthdayPopupWindow.setBirthYear(popup, Integer.parseInt(o.toString()));
        Log.d("BirthdayPopWindow", "year = " + BirthdayPopupWindow.getBirthYear(popup));
    }
}

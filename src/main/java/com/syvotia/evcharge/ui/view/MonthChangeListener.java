/*
 * When the month wheel changes, stores the zero-padded month in birthMonth and replaces the day
 * wheel's data with that month's days. For example, "04" gives 30 entries, and "02" gives 28 or 29
 * depending on the popup's birthYear at that moment.
 */
package com.syvotia.evcharge.ui.view;

import android.util.Log;

import com.aigestudio.wheelpicker.WheelPicker;

public class MonthChangeListener implements WheelPicker.OnItemSelectedListener {

    public final BirthdayPopupWindow popup;

    public MonthChangeListener(BirthdayPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
        BirthdayPopupWindow.setBirthMonth(popup, o.toString());
        Log.d("BirthdayPopWindow", "month = " + BirthdayPopupWindow.getBirthMonth(popup));
        BirthdayPopupWindow.getDayPicker(popup).setData(BirthdayPopupWindow.listDaysInMonth(popup, o.toString()));
    }
}

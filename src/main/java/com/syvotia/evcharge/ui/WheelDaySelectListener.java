/*
 * Handles the day wheel in LoginInfoActivity: stores the day value at the chosen position, sets
 * the hint to the shown text and refreshes the birthday display.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.aigestudio.wheelpicker.WheelPicker;

public class WheelDaySelectListener implements WheelPicker.OnItemSelectedListener {
    public final LoginInfoActivity activity;

    public WheelDaySelectListener(LoginInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelPicker pWheelPicker, Object pO, int pPosition) {
        // The position indexes dayValues, so that list must match the wheel's items in order and
        // size.
        LoginInfoActivity.setSelectedDay(activity, activity.dayValues.get(pPosition));
        LoginInfoActivity.setDayHint(activity, pO.toString());
        LoginInfoActivity.showSelectedBirthday(activity);
        Log.d(LoginInfoActivity.getTag(activity), "day = " + LoginInfoActivity.getSelectedDay(activity) + "\npositon = " + pPosition);
    }
}

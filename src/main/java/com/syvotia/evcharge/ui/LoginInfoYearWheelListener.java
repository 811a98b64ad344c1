/*
 * Records the year chosen on the birthday wheel, updates the year hint and refreshes the shown
 * birthday.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.aigestudio.wheelpicker.WheelPicker;

public class LoginInfoYearWheelListener implements WheelPicker.OnItemSelectedListener {
    public final LoginInfoActivity activity;

    public LoginInfoYearWheelListener(LoginInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object item, int pos) {
        // The stored year is taken from the activity's year list at the wheel position, so that
        // list must hold Integer values; the hint uses the wheel item's text.
        LoginInfoActivity.setSelectedYear(activity, (Integer) LoginInfoActivity.getYearValues(activity).get(pos));
        LoginInfoActivity.setYearHint(activity, item.toString());
        LoginInfoActivity.showSelectedBirthday(activity);
        Log.d(LoginInfoActivity.getTag(activity), "year = " + LoginInfoActivity.getSelectedYear(activity) + "\npositon = " + pos);
    }
}

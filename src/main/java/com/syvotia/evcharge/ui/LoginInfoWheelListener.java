/*
 * Reacts to a month picked on the wheel. It stores the month value for that position and updates
 * the month hint. It then gives the day picker the day labels for that month and shows the
 * selected birthday again.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.aigestudio.wheelpicker.WheelPicker;

public class LoginInfoWheelListener implements WheelPicker.OnItemSelectedListener {
    public final LoginInfoActivity loginInfoActivity;

    public LoginInfoWheelListener(LoginInfoActivity loginInfoActivity) {
        this.loginInfoActivity = loginInfoActivity;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // position indexes the month value list, which must line up with the wheel's items; the
        // cast fails if the element there is not an Integer.
        LoginInfoActivity.setSelectedMonth(loginInfoActivity, (Integer) LoginInfoActivity.getMonthValues(loginInfoActivity).get(position));
        LoginInfoActivity.setMonthHint(loginInfoActivity, data.toString());
        // 刷新日历
        LoginInfoActivity.getDayPicker(loginInfoActivity).setData(LoginInfoActivity.getDayLabels(loginInfoActivity, position));
        LoginInfoActivity.showSelectedBirthday(loginInfoActivity);
        Log.d(LoginInfoActivity.getTag(loginInfoActivity), "month = " + LoginInfoActivity.getSelectedMonth(loginInfoActivity) + "\npositon = " + position);
    }
}

/*
 * Collects an optional gender and birthday after login and then routes the user onward. onCreate
 * fills three wheel pickers with year, month and day labels and keeps matching numeric lists,
 * while separate listener classes record choices through the static setters and accessors. Gender
 * tiles call updateSexSelection, which stores 1, 2 or 3 and recolors the tiles. formatBirthday
 * turns the stored year, month and day into an eight-digit string and saves each part to shared
 * preferences. Back press and navigateNext lead to navigateAfterLogin, which repeats the migration
 * check that LoginActivity makes in onActivityResult.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.MigrationPresent;
import com.syvotia.evcharge.presenter.NormalProblemPresent;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginInfoActivity extends EvchargeBaseActivity implements NormalProblemPresent.NormalProblemListener,View.OnClickListener {
    public View boyView;
    public View girlView;
    public View secretView;
    public ImageView boyImage;
    public ImageView girlImage;
    public ImageView secretImage;
    public ImageView boyCheckImage;
    public ImageView girlCheckImage;
    public ImageView secretCheckImage;

    public TextView boyText;
    public TextView girlText;
    public TextView secretText;

    public TextView birthdayText;
    public WheelPicker yearPicker;
    public WheelPicker monthPicker;
    public WheelPicker dayPicker;
    /**
     * Its view is this activity, and listener classes reach it through getUserInfoSubmitter.
     */
    public NormalProblemPresent userInfoSubmitter;
    /**
     * The hints start as the resource defaults set in onCreate, are replaced through the set hint
     * helpers, and are joined by showSelectedBirthday.
     */
    public String yearHint;
    public String dayHint;
    public String monthHint;
    public String TAG = "LoginInfoActivity";
    /**
     * Each value list runs parallel to its label list, so one wheel position indexes both;
     * dayValues and dayLabels are filled only by buildDayLabels.
     */
    public List<Integer> yearValues = new ArrayList<Integer>();
    public List<Integer> monthValues = new ArrayList<Integer>();
    public List<String> yearLabels = new ArrayList<String>();
    public List<String> monthLabels = new ArrayList<String>();
    public List<Integer> dayValues = new ArrayList<Integer>();
    public List<String> dayLabels = new ArrayList<String>();
    /**
     * These defaults match the initial wheel positions set at the end of onCreate.
     */
    public int selectedYear = 1990;
    public int selectedMonth = 5;
    public int selectedDay = 15;
    /**
     * Stays -1 until a gender tile is tapped, then holds 1, 2 or 3.
     */
    public int selectedGender = -1;
    public boolean birthdaySet = false;
    /**
     * Attached to the MigrationPresent that navigateAfterLogin creates for an in-place migration.
     */
    public MigrationPresent.MigrationListener loginListener = new LoginInfoCallbackListener(this);//帐号迁移监听

    /**
     * These static helpers let the listener classes built with this activity read and change its
     * state; each setter returns the value it stores.
     */
    public static void navigateNext(LoginInfoActivity activity) {
        activity.navigateAfterLogin();
    }

    public static WheelPicker getDayPicker(LoginInfoActivity activity) {
        return activity.dayPicker;
    }

    public static int getSelectedDay(LoginInfoActivity activity) {
        return activity.selectedDay;
    }

    public static int getSelectedGender(LoginInfoActivity activity) {
        return activity.selectedGender;
    }

    public static boolean isBirthdaySet(LoginInfoActivity activity) {
        return activity.birthdaySet;
    }

    public static String getBirthday(LoginInfoActivity activity) {
        return activity.formatBirthday();
    }

    public static NormalProblemPresent getUserInfoSubmitter(LoginInfoActivity activity) {
        return activity.userInfoSubmitter;
    }

    public static String getTag(LoginInfoActivity activity) {
        return activity.TAG;
    }

    public static int getSelectedYear(LoginInfoActivity activity) {
        return activity.selectedYear;
    }

    public static List getYearValues(LoginInfoActivity activity) {
        return activity.yearValues;
    }

    /**
     * Marks the birthday as chosen, switches the text to the chosen color, and shows the three
     * hints joined by hyphens, so hints A, B and C display as A-B-C.
     */
    public static void showSelectedBirthday(LoginInfoActivity li) {
        li.birthdaySet = true;
        li.birthdayText.setTextColor(li.getResources().getColor(R.color.evcharge_logininfo_birthday_with_choose_color));
        StringBuffer stringBuffer = new StringBuffer().append(li.yearHint).append("-").append(li.monthHint).append("-").append(li.dayHint);
        li.birthdayText.setText(stringBuffer.toString());
    }

    public static int getSelectedMonth(LoginInfoActivity activity) {
        return activity.selectedMonth;
    }

    public static List getMonthValues(LoginInfoActivity activity) {
        return activity.monthValues;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and navigateAfterLogin then decides whether migration is
        // needed.
        super.onBackPressed();
        navigateAfterLogin();
    }

    @Override
    public void onClick(View view) {
        // Each id is checked independently, and clicks on any other view do nothing.
        if (view.getId() == R.id.boy) {
            updateSexSelection(1);
        }
        if (view.getId() == R.id.girl) {
            updateSexSelection(2);
        }
        if (view.getId() == R.id.secret) {
            updateSexSelection(3);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evcharge_login_userinfo_layout);
        yearHint = getString(R.string.evcharge_logininfo_90year);
        dayHint = getString(R.string.evcharge_logininfo_15day);
        monthHint = getString(R.string.evcharge_logininfo_5month);
        userInfoSubmitter = new NormalProblemPresent(this);
        userInfoSubmitter.view = this;
        View topBar = findViewById(R.id.top_bar);
        ((TextView) topBar.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_topbar_set_userinfo_title));
        TextView skip = (TextView) topBar.findViewById(R.id.topbar_skip);
        skip.setVisibility(View.VISIBLE);
        // The skip button gets a LoginInfoClearClickListener, and the back arrow is hidden, so the
        // top bar offers only skip.
        skip.setOnClickListener(new LoginInfoClearClickListener(this));
        View tb_back = topBar.findViewById(R.id.topbar_image);
        tb_back.setVisibility(View.GONE);

        birthdayText = findViewById(R.id.year_date_time);
        boyView = findViewById(R.id.boy);
        girlView = findViewById(R.id.girl);
        secretView = findViewById(R.id.secret);

        boyImage = boyView.findViewById(R.id.image);
        boyImage.setBackground(getResources().getDrawable(R.drawable.evcharge_sex_boy));
        girlImage = girlView.findViewById(R.id.image);
        girlImage.setBackground(getResources().getDrawable(R.drawable.evcharge_sex_girl));
        secretImage = secretView.findViewById(R.id.image);
        secretImage.setBackground(getResources().getDrawable(R.drawable.evcharge_sex_secret));
        boyText = boyView.findViewById(R.id.text);
        girlText = girlView.findViewById(R.id.text);
        secretText = secretView.findViewById(R.id.text);
        boyText.setText(R.string.evcharge_login_sex_boy_pick);
        girlText.setText(R.string.evcharge_login_sex_girl_pick);
        secretText.setText(R.string.evcharge_login_secret_pick);

        boyCheckImage = boyView.findViewById(R.id.image_small);
        girlCheckImage = girlView.findViewById(R.id.image_small);
        secretCheckImage = secretView.findViewById(R.id.image_small);

        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
        secretView.setOnClickListener(this);
        yearPicker = findViewById(R.id.year_pick);
        monthPicker = findViewById(R.id.month_pick);
        dayPicker = findViewById(R.id.day_pick);

        // Years run from 1900 to 2020 inclusive, 121 entries, so wheel position p maps to year
        // 1900 + p.
        for (int i = 1900; i <= 2020; i++) {
            yearValues.add(i);
            String yearText = String.format(getString(R.string.evcharge_login_year_pick), i);
            yearLabels.add(yearText);
        }
        yearPicker.setCurved(false);
        yearPicker.setData(yearLabels);
        yearPicker.setOnItemSelectedListener(new LoginInfoYearWheelListener(this));

        // Months run from 1 to 12, so wheel position p maps to month p + 1.
        for (int i = 1; i < 13; i++) {
            monthValues.add(i);
            monthLabels.add(String.format(getString(R.string.evcharge_login_month_pick), i));
        }
        monthPicker.setData(monthLabels);
        // The day wheel starts from buildDayLabels(4), the 0-based fifth month, which has 31 days.
        dayPicker.setData(buildDayLabels(4));
        monthPicker.setOnItemSelectedListener(new LoginInfoWheelListener(this));
        dayPicker.setOnItemSelectedListener(new WheelDaySelectListener(this));
        //submit button
        findViewById(R.id.ok_click).setOnClickListener(new LoginInfoSubmitListener(this));

        //set default date
        yearPicker.setSelectedItemPosition(90);
        // Positions 90, 4 and 14 select year 1900 + 90, month 5 and day 15, the same values as the
        // selected field defaults.
        monthPicker.setSelectedItemPosition(4);
        dayPicker.setSelectedItemPosition(14);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static List getDayLabels(LoginInfoActivity activity, int month) {
        return activity.buildDayLabels(month);
    }

    public static int setSelectedDay(LoginInfoActivity activity, int selectedDay) {
        activity.selectedDay = selectedDay;
        return selectedDay;
    }

    public static int setSelectedYear(LoginInfoActivity activity, int selectedYear) {
        activity.selectedYear = selectedYear;
        return selectedYear;
    }

    public static int setSelectedMonth(LoginInfoActivity activity, int selectedMonth) {
        activity.selectedMonth = selectedMonth;
        return selectedMonth;
    }

    public final void navigateAfterLogin() {
        // Only login type 1 can lead to migration; every other type just closes this screen.
        if (UserInfoManager.getInstance().getLoginType() == 1) {
            // A point balance of 2, together with a session key equal to the first operator's
            // white operation code, migrates in place and closes. Otherwise MigrationActivity
            // opens with no transition, and this screen closes.
            if (UserInfoManager.getInstance().getPointBalance() == 2 && UserInfoManager.getInstance().getSessionKey().equals(UserInfoManager.getInstance().getOperators().get(0).getWhite_operation_code())) {
                MigrationPresent loginHelper = new MigrationPresent(this);
                loginHelper.migrate(null, UserInfoManager.getInstance().getSessionKey());
                loginHelper.listener = loginListener;
                finish();
            }else {
                Intent intent = new Intent(this, MigrationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        } else {
            finish();
        }


    }

    /**
     * Produces the year followed by a two-digit month and a two-digit day, so year 1990, month 5
     * and day 9 give 19900509. Every call also writes the three parts, unpadded, to shared
     * preferences.
     */
    public final String formatBirthday() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(selectedYear);
        if (selectedMonth < 10) {
            stringBuffer.append("0");
            stringBuffer.append(selectedMonth);
        } else {
            stringBuffer.append(selectedMonth);
        }
        if (selectedDay < 10) {
            // append(0) adds the character 0, the same output as the string "0" in the month
            // branch.
            stringBuffer.append(0);
            stringBuffer.append(selectedDay);
        } else {
            stringBuffer.append(selectedDay);
        }
        SharedPrefsHelper.getInstance(this).putString("evcharge_user_birthday_year", String.valueOf(selectedYear));
        SharedPrefsHelper.getInstance(this).putString("evcharge_user_birthday_month", String.valueOf(selectedMonth));
        SharedPrefsHelper.getInstance(this).putString("evcharge_user_birthday_day", String.valueOf(selectedDay));
        return stringBuffer.toString();
    }

    public static String setDayHint(LoginInfoActivity activity, String dayHint) {
        activity.dayHint = dayHint;
        return dayHint;
    }

    public static String setYearHint(LoginInfoActivity activity, String yearHint) {
        activity.yearHint = yearHint;
        return yearHint;
    }

    public static String setMonthHint(LoginInfoActivity activity, String monthHint) {
        activity.monthHint = monthHint;
        return monthHint;
    }

    /**
     * Gregorian rule: 2000 is a leap year because it divides by 400, 1900 is not because it
     * divides by 100 but not by 400, and 1996 is.
     */
    public boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * month is 0-based, so 0 is January and 11 is December. Entries are appended to whatever
     * dayValues and dayLabels already hold, and the dayLabels field itself is returned. An index
     * outside 0 to 11 appends nothing.
     */
    public final List<String> buildDayLabels(
            int month) {
        switch (month) {
            case 0: // 天数 31
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                for (int i = 1; i <= 31; i++) {
                    dayValues.add(i);
                    dayLabels.add(String.format(getString(R.string.evcharge_login_day_pick), i));
                }
                break;
            case 3: // 天数 30
            case 5:
            case 8:
            case 10:
                for (int i = 1; i <= 30; i++) {
                    dayValues.add(i);
                    dayLabels.add(String.format(getString(R.string.evcharge_login_day_pick), i));
                }
                break;
            // February's length follows selectedYear at the time of the call, so 29 days appear
            // only if a leap year is already selected.
            case 1: // 天数 28 或 29
                if (isLeapYear(selectedYear))//闰年
                {
                    for (int i = 1; i <= 29; i++) {
                        dayValues.add(i);
                        dayLabels.add(String.format(getString(R.string.evcharge_login_day_pick), i));
                    }
                } else {
                    for (int i = 1; i <= 28; i++) {
                        dayValues.add(i);
                        dayLabels.add(String.format(getString(R.string.evcharge_login_day_pick), i));
                    }
                }
                break;
            default:
                break;
        }
        return dayLabels;
    }

    /**
     * 1 highlights boy and 2 highlights girl; any other value highlights secret. The value is
     * stored in selectedGender unchanged.
     */
    public final void updateSexSelection(int sx) {
        selectedGender = sx;
        if (sx == 1)//boy
        {
            boyText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_click_color));
            boyCheckImage.setVisibility(View.VISIBLE);
            girlText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            girlCheckImage.setVisibility(View.GONE);
            secretText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            secretCheckImage.setVisibility(View.GONE);
        } else if (sx == 2) {
            boyText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            boyCheckImage.setVisibility(View.GONE);
            girlText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_click_color));
            girlCheckImage.setVisibility(View.VISIBLE);
            secretText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            secretCheckImage.setVisibility(View.GONE);
        } else {
            boyText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            boyCheckImage.setVisibility(View.GONE);
            girlText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            girlCheckImage.setVisibility(View.GONE);
            secretText.setTextColor(getResources().getColor(R.color.evcharge_login_sex_click_color));
            secretCheckImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns its argument and leaves the activity's birthdaySet field untouched.
     */
    public static boolean birthdaySetFlag(LoginInfoActivity activity, boolean birthdaySet) {
        return birthdaySet;
    }

    @Override
    public void onSendFail() {

    }

    @Override
    public void success() {

    }
}

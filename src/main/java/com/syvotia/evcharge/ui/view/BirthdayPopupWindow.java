/*
 * Shows a popup with three wheel pickers: year (1900–2020), zero-padded month, and zero-padded
 * day. It restores the last saved choice from shared preferences. The constructor fills the wheels
 * and wires the year, month and day listeners, which copy each pick into birthYear, birthMonth and
 * birthDay; it also installs the OK and Cancel handlers. Changing the month swaps the day list
 * through daysInMonth, whose February length depends on birthYear at that moment. On OK,
 * saveBirthday reads the wheel positions, not the fields, to build a yyyyMMdd string and writes
 * its three parts back to the keys the constructor reads.
 */
package com.syvotia.evcharge.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.NormalProblemPresent;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择生日dialog
 */
public class BirthdayPopupWindow extends BasePopupWindow implements NormalProblemPresent.NormalProblemListener {

    /**
     * Holds the OK and Cancel buttons and the title view.
     */
    public View topBar;
    public final View contentView;
    public WheelPicker yearPicker, monthPicker, dayPicker;//年，月，日
    public TextView titleView;
    /**
     * Its view is set to this window in the constructor; ConfirmClickListener sends the chosen
     * birthday through it.
     */
    public NormalProblemPresent pickerHelper;
    /**
     * Index i holds year 1900 + i, so positions and years convert by adding or subtracting 1900.
     */
    public List<Integer> years = new ArrayList<>();
    /**
     * Holds "01" to "12"; index i is month i + 1.
     */
    public List<String> months = new ArrayList<>();
    /**
     * These defaults match the wheels' default positions 70, 6 and 15. birthYear is replaced when
     * a saved year is restored or the year wheel moves.
     */
    public int birthYear = 1970;
    public String birthMonth = "07";
    public String birthDay = "16";
    public Activity activity;

    public BirthdayPopupWindow(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it becomes the popup's content near the end of the
        // constructor.
        contentView = inflater.inflate(R.layout.evcharge_birthday_popupwindow, null);
        topBar = contentView.findViewById(R.id.topbar);
        titleView = (TextView) topBar.findViewById(R.id.title);
        titleView.setText(R.string.evcharge_choose_birthday);

        topBar.findViewById(R.id.ok_button).setOnClickListener(new ConfirmClickListener(this));
        topBar.findViewById(R.id.cancel_button).setOnClickListener(new CancelClickListener(this));

        pickerHelper = new NormalProblemPresent(activity);
        pickerHelper.view = this;

        yearPicker = (WheelPicker) contentView.findViewById(R.id.year_pick);
        monthPicker = (WheelPicker) contentView.findViewById(R.id.month_pick);
        dayPicker = (WheelPicker) contentView.findViewById(R.id.day_pick);

        Calendar calendar = Calendar.getInstance();
        Log.e("BirthdayPopWindow", "calendar = " + calendar.toString());

        // Builds 121 entries, so only saved years from 1900 to 2020 map to a position in the list.
        for (int i = 1900; i <= 2020; i++) {
            years.add(i);
        }

        yearPicker.setCurved(false);
        yearPicker.setData(years);
        yearPicker.setOnItemSelectedListener(new YearChangeListener(this));

        // Single-digit months get a leading zero so the values match the case labels in
        // daysInMonth.
        for (int i = 1; i < 13; i++){
            if (i < 10) {
                months.add("0" + String.valueOf(i));
            } else {
                months.add(String.valueOf(i));
            }
        }

        monthPicker.setData(months);
        // The day list starts with January's 31 days. A restored month below swaps in that month's
        // days.
        dayPicker.setData(daysInMonth("01"));
        monthPicker.setOnItemSelectedListener(new MonthChangeListener(this));
        dayPicker.setOnItemSelectedListener(new DayChangeListener(this));

        // An empty string is the default and means nothing has been saved yet; saveBirthday writes
        // these three keys.
        String lastYear = SharedPrefsHelper.getInstance(activity).getPrefs()
                .getString("evcharge_user_birthday_year", "");
        String lastMonth = SharedPrefsHelper.getInstance(activity).getPrefs()
                .getString("evcharge_user_birthday_month", "");
        String lastDay = SharedPrefsHelper.getInstance(activity).getPrefs()
                .getString("evcharge_user_birthday_day", "");

        if ("".equals(lastYear)) {
            // Position 70 is 1970, the same as the birthYear default.
            yearPicker.setSelectedItemPosition(70);
        } else {
            // Example: saved "1985" gives position 85. birthYear must be set here, before the
            // month is restored, so a restored February gets its leap-year length from the saved
            // year.
            yearPicker.setSelectedItemPosition(Integer.parseInt(lastYear) - 1900);
            birthYear = Integer.parseInt(lastYear);
        }

        if ("".equals(lastMonth)) {
            // Position 6 is "07".
            monthPicker.setSelectedItemPosition(6);
        } else {
            // Example: saved "02" gives position 1, and the day list is rebuilt for February using
            // the birthYear set above.
            monthPicker.setSelectedItemPosition(Integer.parseInt(lastMonth) - 1);
            dayPicker.setData(daysInMonth(lastMonth));
        }

        if ("".equals(lastDay)) {
            // Position 15 is "16".
            dayPicker.setSelectedItemPosition(15);
        } else {
            // Example: saved "29" gives position 28. This runs after the day list for the saved
            // month is in place.
            dayPicker.setSelectedItemPosition(Integer.parseInt(lastDay) - 1);
        }

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // 0xffffff has a zero alpha byte, so the background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(cd);

        setBackgroundAlpha(context, 0.5f);
    }

    /**
     * These static accessors let the listener classes in this package read and write this window's
     * state; each setter returns the value it stored.
     */
    public static String getBirthdayText(BirthdayPopupWindow popup) {
        return popup.saveBirthday();
    }

    public static NormalProblemPresent getPickerHelper(BirthdayPopupWindow popup) {
        return popup.pickerHelper;
    }

    public static Activity getActivity(BirthdayPopupWindow popup) {
        return popup.activity;
    }

    public static int getBirthYear(BirthdayPopupWindow popup) {
        return popup.birthYear;
    }

    public static String getBirthMonth(BirthdayPopupWindow popup) {
        return popup.birthMonth;
    }

    public static WheelPicker getDayPicker(BirthdayPopupWindow popup) {
        return popup.dayPicker;
    }

    public static String getBirthDay(BirthdayPopupWindow popup) {
        return popup.birthDay;
    }

    public static int setBirthYear(BirthdayPopupWindow popup, int birthYear) {
        popup.birthYear = birthYear;
        return birthYear;
    }

    public static List<String> listDaysInMonth(BirthdayPopupWindow popup, String month) {
        return popup.daysInMonth(month);
    }

    public static String setBirthDay(BirthdayPopupWindow popup, String birthDay) {
        popup.birthDay = birthDay;
        return birthDay;
    }

    public static String setBirthMonth(BirthdayPopupWindow popup, String birthMonth) {
        popup.birthMonth = birthMonth;
        return birthMonth;
    }

    /**
     * Converts each wheel's position to a year, a 1-based month and a 1-based day, zero-pads month
     * and day, and stores each part. Example: positions 70, 6 and 15 give "1970", "07" and "16"
     * and return "19700716".
     */
    public final String saveBirthday() {
        StringBuffer sb = new StringBuffer();
        int year = yearPicker.getCurrentItemPosition() + 1900;
        sb.append(year);
        String month;
        if ((monthPicker.getCurrentItemPosition() + 1) < 10) {
            month = "0" + (monthPicker.getCurrentItemPosition() + 1);
        } else {
            month = String.valueOf(monthPicker.getCurrentItemPosition() + 1);
        }
        sb.append(month);
        String day;
        if ((dayPicker.getCurrentItemPosition() + 1) < 10) {
            day = "0" + (dayPicker.getCurrentItemPosition() + 1);
        } else {
            day = String.valueOf(dayPicker.getCurrentItemPosition() + 1);
        }
        sb.append(day);

        // The parts are stored as separate strings so the constructor can restore each wheel the
        // next time the popup opens.
        SharedPrefsHelper.getInstance(activity).putString("evcharge_user_birthday_year", String.valueOf(year));
        SharedPrefsHelper.getInstance(activity).putString("evcharge_user_birthday_month", month);
        SharedPrefsHelper.getInstance(activity).putString("evcharge_user_birthday_day", day);
        return sb.toString();
    }

    /**
     * Listener callback; it is empty, so nothing happens here.
     */
    @Override
    public void success() {

    }

    /**
     * Listener callback; it is empty, so nothing happens here.
     */
    @Override
    public void onSendFail() {

    }

    /**
     * 返回指定月份的日期列表，二月按闰年规则（每4年一闰，逢100年不闰，逢400年再闰）计算天数
     */
    public final List<String> daysInMonth(String month) {
        // Any string outside "01" to "12" matches no case and yields an empty list; for example,
        // "1" without its zero.
        List<String> days = new ArrayList<>();
        int i = 1;
        switch (month) {
            case "01":
            case "03":
            case "05":
            case "07":
            case "08":
            case "10":
            case "12":
                for (; i <= 31; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else {
                        days.add(String.valueOf(i));
                    }
                }
                break;
            case "04":
            case "06":
            case "09":
            case "11":
                for (; i <= 30; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else {
                        days.add(String.valueOf(i));
                    }
                }
                break;
            case "02":
                // Reads the birthYear field, so the result depends on the last year restored or
                // picked. Example: 1900 gives 28 days (divisible by 100, not by 400); 2000 gives
                // 29 (divisible by 400).
                if ((birthYear % 4 == 0 && birthYear % 100 != 0) || birthYear % 400== 0) {
                    for (; i <= 29; i++) {
                        if (i < 10) {
                            days.add("0" + i);
                        } else {
                            days.add(String.valueOf(i));
                        }
                    }
                } else {
                    for (; i <= 28; i++) {
                        if (i < 10) {
                            days.add("0" + i);
                        } else {
                            days.add(String.valueOf(i));
                        }
                    }
                }
                break;
        }
        return days;
    }
}

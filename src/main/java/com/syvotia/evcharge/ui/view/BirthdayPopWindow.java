/*
 * Shows a popup with three wheel pickers for year, month and day. On confirmation it sends the
 * chosen birthday as a yyyyMMdd string through LoginInfoPresent, records it on UserInfoManager and
 * saves it in shared preferences. The constructor inflates the layout, then wires the top bar,
 * creates the presenter, fills the pickers and configures the window. The pickers' listeners write
 * into the year, month and day fields, which getBirthday reads later. Each part is also saved
 * under its own preference key, so the next popup reopens on the last choice.
 */
package com.syvotia.evcharge.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.LoginInfoPresent;
import com.syvotia.evcharge.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayPopWindow extends EvchargePopupFragment implements LoginInfoPresent.SendInfo {

    private static final String TAG = "BirthdayPopWindow";
    private final View view;
    private View TopbarView;
    private TextView title;
    private View.OnClickListener itemClick;
    private LoginInfoPresent loginTelPhoneActivity;
    private List<Integer> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private WheelPicker yearNumberPicker, monthNumberPicker, dayNumberPicker;
    /**
     * These defaults match the fallback positions in initNumPicker: year index 70 is 1970, month
     * index 6 is "07" and day index 15 is "16".
     */
    private int year = 1970;
    private String month = "07";
    private String day = "16";
    private Activity context;
    /**
     * Builds the result by joining the current fields, so 1970, "07" and "16" give "19700716".
     * Month and day stay two digits because the picker lists hold zero-padded strings. Every call
     * also writes each part to preferences, and initNumPicker reads those values back.
     */
    private String getBirthday(){
        StringBuffer sb = new StringBuffer();
        sb.append(year).append(month).append(day);
        SharedPrefUtils.get(context).putPreferencesString("evcharge_user_birthday_year", String.valueOf(year));
        SharedPrefUtils.get(context).putPreferencesString("evcharge_user_birthday_month", String.valueOf(month));
        SharedPrefUtils.get(context).putPreferencesString("evcharge_user_birthday_day", String.valueOf(day));
        return sb.toString();
    }

    public BirthdayPopWindow(final Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.evcharge_birthday_popupwindow, null);
        // The top bar listeners only use loginTelPhoneActivity when tapped, so the presenter can
        // be created after them in initPresent.
        initTopView();
        initPresent();
        initView();
        initPopWindow();

    }

    /**
     * Restores the last saved birthday, or falls back to 1970-07-16 for any part never saved. The
     * year position is the year minus 1900, and the month and day positions are the number minus
     * one, so a saved "1985", "03", "09" selects indices 85, 2 and 8. A stored value that is not a
     * number makes Integer.parseInt throw.
     */
    private void initNumPicker(){
        String yearSting = SharedPrefUtils.get(context).getPreferencesString("evcharge_user_birthday_year","");
        String monthSting = SharedPrefUtils.get(context).getPreferencesString("evcharge_user_birthday_month","");
        String daySting = SharedPrefUtils.get(context).getPreferencesString("evcharge_user_birthday_day","");

        if("".equals(yearSting)){
            yearNumberPicker.setSelectedItemPosition(70);
        }else {
            yearNumberPicker.setSelectedItemPosition(Integer.parseInt(yearSting)-1900);
            year = Integer.parseInt(yearSting);
        }
        if("".equals(monthSting)){
            monthNumberPicker.setSelectedItemPosition(6);
        }else {
            monthNumberPicker.setSelectedItemPosition(Integer.parseInt(monthSting)-1);
            month = monthSting;
            // The day list is rebuilt for the saved month before the day is selected, so a saved
            // "31" lands on a valid index. For "02" it uses the year restored just above.
            dayNumberPicker.setData(makeDay(monthSting));
        }
        if("".equals(daySting)){
            dayNumberPicker.setSelectedItemPosition(15);
        }else {
            dayNumberPicker.setSelectedItemPosition(Integer.parseInt(daySting)-1);
            day = daySting;
        }
    }

    private void initPopWindow() {
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Passes 0.5f to the inherited backgroundAlpha while the window is being set up.
        backgroundAlpha(context, 0.5f);
    }

    private void initPresent() {
        loginTelPhoneActivity = new LoginInfoPresent(context);
        // Registers this window as the presenter's SendInfo listener; its success and fail
        // callbacks below are empty.
        loginTelPhoneActivity.initListen(this);
    }

    private void initTopView() {

        TopbarView = view.findViewById(R.id.topbar);
        title = (TextView) TopbarView.findViewById(R.id.title);
        title.setText(R.string.evcharge_choose_birthday);
        TopbarView.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The birthday goes in the first argument and -1 in the second, the slot where
                // SexPopWindow passes its sex value. getBirthday runs for each of the three uses
                // here, so the preferences are written each time with the same values.
                loginTelPhoneActivity.getHttp(getBirthday(), -1);
                UserInfoManager.getInstance().setAreaCode(getBirthday());
                SharedPrefUtils.get(context).putPreferencesString("evcharge_send_user_birthdat", getBirthday());
                dismiss();
            }
        });
        TopbarView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initView() {
        yearNumberPicker = (WheelPicker) view.findViewById(R.id.year_pick);
        monthNumberPicker = (WheelPicker) view.findViewById(R.id.month_pick);
        dayNumberPicker = (WheelPicker) view.findViewById(R.id.day_pick);

        makeYearPicker();
    }

    /**
     * Returns zero-padded day strings from "01" up to the month's length: 31 for the long months,
     * 30 for April, June, September and November, and 28 or 29 for "02" by isLeapyear on the
     * current year field. Any other string, such as an unpadded "1", matches no case and yields an
     * empty list.
     */
    private List<String> makeDay(String month){
        List<String> dayList =  new ArrayList<>();
        switch (month){
            case "01": case "03": case "05": case "07": case "08": case"10": case"12":
                for (int day=1;day<=31;day++){
                    if(day<10){
                        dayList.add("0"+day);
                    }else {
                        dayList.add(String.valueOf(day));
                    }
                }
                break;
            case "04": case "06": case "09": case"11":
                for (int day=1;day<=30;day++){
                    if(day<10){
                        dayList.add("0"+day);
                    }else {
                        dayList.add(String.valueOf(day));
                    }
                }
                break;
            case "02":
                if(isLeapyear(year)){
                for (int day=1;day<=29;day++){
                    if(day<10){
                        dayList.add("0"+day);
                    }else {
                        dayList.add(String.valueOf(day));
                    }
                }
                }else {
                for (int day=1;day<=28;day++){
                    if(day<10){
                        dayList.add("0"+day);
                    }else {
                        dayList.add(String.valueOf(day));
                    }
                }
                }
                break;
        }
        return dayList;
    }

    /**
     * Uses the Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 1996 and
     * 2000 are leap years and 1900 is not.
     */
    public boolean isLeapyear(int year) {

        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)

            return true;

        return false;

    }

    private void makeYearPicker() {
        // The Calendar instance is only logged; the year range below is fixed.
        Calendar calendar = Calendar.getInstance();
        Log.e(TAG,"calendar = "+calendar.toString());
        // Years run from 1900 to 2020 inclusive, 121 entries, so a year's position is the year
        // minus 1900, which initNumPicker relies on.
        for (int i=1900; i<=2020; i++){
            yearList.add(i);
        }

        yearNumberPicker.setCurved(false);
        yearNumberPicker.setData(yearList);
        yearNumberPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Only the field changes here; the day list is rebuilt when the month changes.
                year = Integer.parseInt(data.toString());
                Log.d(TAG,"year = "+year);
            }
        });

        for (int i=1; i<13; i++){
            if(i<10){
                monthList.add("0"+String.valueOf(i));
            }else {
                monthList.add(String.valueOf(i));
            }
        }
        monthNumberPicker.setData(monthList);

        // The day wheel starts with January's 31 days, so the default index 15 exists before
        // initNumPicker runs.
        dayNumberPicker.setData(makeDay("01"));

        monthNumberPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                month = data.toString();
                Log.d(TAG,"month = "+month);
                List<String> days = makeDay(data.toString());
                dayNumberPicker.setData(days);
                // If the old day is not in the new month, the field clamps to the month's last
                // day. For example, "31" followed by a switch to "04" sets day to "30".
                if (!days.contains(day)) {
                    day = days.get(days.size() - 1);
                }
            }
        });

        dayNumberPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                day = data.toString();
                Log.d(TAG,"day = "+day);
            }
        });


        // Runs after all data and listeners are set, so the restored positions land on filled
        // wheels.
        initNumPicker();
    }

    @Override
    public void success() {

    }

    @Override
    public void fail() {

    }
}

/*
 * Every picker method here returns null. makeYearPicker first loops over the years 1900 to 2020
 * and collects one string per year in a local list.
 */
package com.syvotia.evcharge.utils;

import com.syvotia.evcharge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * NumberPickerUtil
 * NumberPicker 数据工具类。
 */
public class NumberPickerUtil {

    public static String[] makeSexPicker(){
        return null;
    }
    public static String[] makeYearPicker(){
        List<String> yearList = new ArrayList<>();
        // The upper bound is exclusive, so 2020 is the last year, which gives 121 entries.
        for (int i = 1900; i < 2021; i++) {
            yearList.add(String.format(
                    String.valueOf(R.string.evcharge_login_year_pick)
                    ,i));
        }
        return null;
    }
    public static String[] makeMonthPicker(){
        return null;
    }
    public static String[] makeDayPicker(){
        return null;
    }
}

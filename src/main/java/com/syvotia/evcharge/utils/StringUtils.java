/*
 * String helpers for empty checks, for cutting a decimal string to its integer part, and for
 * coloring part of a string with a foreground span.
 */
package com.syvotia.evcharge.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串格式化操作
 */
public class StringUtils {

    /**
     * The literal text null also counts as empty, so isEmpty("null") is true.
     */
    public static boolean isEmpty(String data) {
        return data == null || data.equals("") || data.equals("null");
    }

    public static String getInt(String data) {
        // Cuts at the first dot without rounding, so 12.9 gives 12.
        int dot = data.indexOf(".");
        // 没有小数点时本身即为整数部分
        if (dot < 0) {
            return data;
        }
        return data.substring(0, dot);
    }

    public static SpannableString getSpannableString(String str, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(str);
        //设置ForegroundColorSpan
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getSpannableString(String str, String regex, int color) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        int start = -1, end = -1;
        //判断是否找到
        if (matcher.find()){
            start = matcher.start();
            end = matcher.end();

            return getSpannableString(str, start, end, color);
        }else {
            return null;
        }
    }
}

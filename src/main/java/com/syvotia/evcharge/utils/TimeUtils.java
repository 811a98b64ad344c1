/*
 * Date and time helpers using the default time zone and locale. formatDateTime reuses a per-thread
 * formatter, while the minute formatter and the parser build a new SimpleDateFormat per call and
 * fall back to "" or 0 on any exception.
 */
package com.syvotia.evcharge.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * Each thread gets its own formatter with pattern yyyy-MM-dd HH:mm:ss.
     */
    public static ThreadLocal<DateFormat> threadLocalFormat = new DateFormatThreadLocal();

    public static String formatDateTime(long timeInMillis) {
        final Date date = new Date(timeInMillis);
        return threadLocalFormat.get().format(date);
    }

    public static String formatMinute(long second) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
            // Input is seconds; for example, 90 becomes 90000 ms, a minute and a half after the
            // epoch.
            return df.format(new Date(second * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long parseDateTimeToSeconds(String dateTime) {
        try {
            DateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleFormat.parse(dateTime);
            // Returns whole seconds since the epoch; a null or unparseable string gives 0.
            return date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return month + 1;
    }

    public static String getCurrentWeekday() {
        // Full weekday name in the default locale, e.g. Monday in English.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.getDefault());
        Date date = GregorianCalendar.getInstance().getTime();
        return formatter.format(date);
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}

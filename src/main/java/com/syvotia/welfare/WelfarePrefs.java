/*
 * Reads and writes welfare counters and a sign-in display flag in one private SharedPreferences
 * file, always opened through the application context. The class holds no state, so every instance
 * sees the same values. Defaults apply when a key was never written: exchange rate 10000, coin
 * counts 0, sign switch false. Writes use apply(), which updates the in-memory copy at once and
 * saves to disk asynchronously.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.content.SharedPreferences;

public class WelfarePrefs {

    /**
     * The file name and the key strings below are the stored identifiers; changing any of them
     * orphans values already saved.
     */
    public static final String PREFS_NAME = "welfate_common_config";
    public static final String KEY_SHARE_PK_NUMBER = "SHARE_PK_NUMBER";
    public static final String KEY_WATCH_VIDEO_NUMBER = "WATCH_VIDEO_NUMBER";
    public static final String KEY_WELFARE_COIN_EXRATE = "WELFARE_COIN_EXRATE";
    public static final String KEY_WELFARE_COIN_NUMBER = "WELFARE_COIN_NUMBER";
    public static final String KEY_WELFARE_COIN_TODAY_NUMBER = "WELFARE_COIN_TODAY_NUMBER";
    /**
     * The stored key is this string value as written, not the constant's name; reads and writes
     * both go through the constant.
     */
    public static final String KEY_WELFARE_SIGN_SWITCH = "WELFARE_SIGN_SITCH";

    public int getExchangeRate(Context context) {
        // Opening via the application context yields the same file without keeping the caller's
        // activity alive.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 10000 until setExchangeRate has stored a value.
        int exchangeRate = prefs.getInt(KEY_WELFARE_COIN_EXRATE, 10000);
        return exchangeRate;
    }

    public void setExchangeRate(Context context, int exchangeRate) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Returns early without writing if no editor is available; the same guard repeats in each
        // setter.
        if (editor == null) {
            return;
        }
        editor.putInt(KEY_WELFARE_COIN_EXRATE, exchangeRate);
        // apply() returns before the disk write finishes, but a following getExchangeRate in the
        // same process already sees the new value.
        editor.apply();
    }

    public void setSignSwitch(Context context, boolean show) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean(KEY_WELFARE_SIGN_SWITCH, show);
        editor.apply();
    }

    public int getCoinNumber(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Total coin count, 0 until first set; setTodayCoinNumber keeps a separate daily count
        // under its own key.
        int number = prefs.getInt(KEY_WELFARE_COIN_NUMBER, 0);
        return number;
    }

    public void setCoinNumber(Context context, int coinNumber) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putInt(KEY_WELFARE_COIN_NUMBER, coinNumber);
        editor.apply();
    }

    public int getTodayCoinNumber(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_WELFARE_COIN_TODAY_NUMBER, 0);
    }

    public void setTodayCoinNumber(Context context, int coinNumber) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putInt(KEY_WELFARE_COIN_TODAY_NUMBER, coinNumber);
        editor.apply();
    }

    public boolean isSignSwitchOn(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Off by default, so the sign feature stays hidden until setSignSwitch(true) is stored.
        boolean isOn = prefs.getBoolean(KEY_WELFARE_SIGN_SWITCH, false);
        return isOn;
    }

    /**
     * 重置分享PK次数和观看视频次数
     */
    public void resetCounters(Context context) {
        // Both zeros go through one editor and one apply(), so they are saved together; this class
        // has no getters for these two counters.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putInt(KEY_SHARE_PK_NUMBER, 0);
        editor.putInt(KEY_WATCH_VIDEO_NUMBER, 0);
        editor.apply();
    }

}

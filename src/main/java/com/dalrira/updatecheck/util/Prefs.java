package com.dalrira.updatecheck.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.dalrira.updatecheck.model.DownloadInfo;

/**
 * The update check's own preferences. Each key keeps one type: long for times and task ids, int
 * for version codes and counters, boolean for flags, String otherwise.
 */
public class Prefs {
    private static final String NAME = "dalrira_updatecheck";
    private static volatile Prefs instance;
    private final SharedPreferences sp;

    private Prefs(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Prefs getInstance() {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs(Utils.getApp());
                }
            }
        }
        return instance;
    }

    /**
     * 0 when not set.
     */
    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    /**
     * 0 when not set.
     */
    public Integer getInt(String key) {
        return sp.getInt(key, 0);
    }

    /**
     * Empty when not set.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Counts one more popup under "puts".
     */
    public void recordPopupShown() {
        put("puts", getInt("puts") + 1);
    }

    /**
     * Stores and returns the time of the next popup ("npt"): now plus the info's popup interval in
     * minutes.
     */
    public long computeNextPopupDelay(DownloadInfo downloadInfo) {
        long next = System.currentTimeMillis() + downloadInfo.getPopupInterval() * 60000L;
        put("npt", next);
        return next;
    }
}

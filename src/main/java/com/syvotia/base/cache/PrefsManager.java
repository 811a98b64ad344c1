package com.syvotia.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.Set;

/**
 * Key-value store of the base layer on SharedPreferences. Writers hold LOCK, so a clear or a
 * remove never interleaves with a put.
 */
public class PrefsManager {

    private static final String PREFS_NAME = "base_prefs";

    static final Object LOCK = new Object();

    private static volatile PrefsManager instance;

    private final SharedPreferences prefs;

    public interface ResultCallback {
        /**
         * @param success whether the write was committed
         */
        void onResult(boolean success);
    }

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(Utils.getApp());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Stores a String, Integer, Long, Float, Boolean or Set of Strings; null removes the key. Any
     * other type is not stored and gives false.
     */
    @SuppressWarnings("unchecked")
    boolean putValue(String key, Object value) {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                return false;
            }
            return editor.commit();
        }
    }
}

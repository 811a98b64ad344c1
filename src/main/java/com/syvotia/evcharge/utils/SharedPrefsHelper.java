/*
 * Process-wide wrapper over the SharedPreferences file evcharge_info in private mode. A holder
 * class builds the single instance on first use, and getInstance stores the caller's application
 * context on it before returning it. The file is opened on the first read or write and then
 * cached, so later contexts don't change which preferences object is used. Each write opens an
 * editor, applies one change and commits synchronously, ignoring commit's boolean result.
 */
package com.syvotia.evcharge.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    public static String KEY_MAIN_AD_SHOW = "main_ad_show";
    public static String KEY_PAGE_AD_TIME = "show_page_ad_time";
    public static String KEY_REFUND_ITEM_CHECK = "evcharge_refund_item_check";
    public Context appContext;
    public SharedPreferences prefs;

    /**
     * The seed is ignored; the holder passes null.
     */
    public SharedPrefsHelper(PrefsSeed seed) {

    }

    private static final class SingletonHolder {
        public static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper(null);
    }

    /**
     * The holder class loads, and builds the instance, only on the first call; JVM class
     * initialisation makes that thread-safe.
     */
    public static SharedPrefsHelper getInstance(Context context) {
        return SingletonHolder.INSTANCE.init(context);
    }

    public final SharedPrefsHelper init(Context context) {
        // Keeping the application context rather than the caller's doesn't tie the singleton to an
        // activity's lifetime.
        this.appContext = context.getApplicationContext();
        return this;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public SharedPreferences getPrefs() {
        // Needs appContext set first, which getInstance always does before returning the instance.
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("evcharge_info", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return getPrefs().getBoolean(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return getPrefs().getLong(key, defaultVal);
    }
}

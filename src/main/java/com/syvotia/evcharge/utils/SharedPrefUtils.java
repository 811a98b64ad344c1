/*
 * Stores app settings in one private SharedPreferences file, evcharge_info, through a lazily
 * created singleton. Each call to get(context) stores the application context on the shared
 * instance; the preferences are opened from that context on first use and then cached. Getters
 * return the caller's default for absent keys, and each put writes one key with a synchronous
 * commit. The public constants are the key names used with these methods.
 */
package com.syvotia.evcharge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference 本地储存数据工具类
 */
public class SharedPrefUtils {

    public static final String EVCHARGE_LONGIN_AGREEMENT_STATE = "evcharge_longin_agreement_state";
    public static final String EVCHARGE_SOCKET_CONNECT_ASK = "evcharge_ensure_socket_connect";
    public static final String EVCHARGE_CURRENT_CHARGE_STATE = "evcharge_charge_state";
    public static final String EVCHARGE_CURRENT_CHARGE_ID = "evcharge_charge_id";
    public static final String EVCHARGE_CURRENT_CHARGE_BEGIN = "evcharge_charge_begin";
    public static final String EVCHARGE_PERIODS = "evcharge_periods";
    public static final String EVCHARGE_SEND_USER_PHONE = "evcharge_send_user_phone";
    //user birthday
    public static final String EVCHARGE_SEND_USER_BIRTHDAT = "evcharge_send_user_birthdat";
    public static final String EVCHARGE_SEND_USER_SEX = "evcharge_send_user_sex";
    public static final String EVCHARGE_USER_BIRTHDAY_YEAR = "evcharge_user_birthday_year";
    public static final String EVCHARGE_USER_BIRTHDAY_MONTH = "evcharge_user_birthday_month";
    public static final String EVCHARGE_USER_BIRTHDAY_DAY = "evcharge_user_birthday_day";
    //wallet
    public static final String EVCHARGE_WALLET_AMOUNT = "evcharge_wallet_amount";
    public static final String EVCHARGE_WALLET_CHARGE_AMOUNT = "evcharge_wallet_charge_amount";
    public static final String EVCHARGE_WALLET_SEND_AMOUNT = "evcharge_wallet_send_amount";
    //是否绑定手机号
    public static final String EVCHARGE_HAS_BIND_PHONE = "evcharge_has_bind_phone";
    public static final String USER_SWITCH_ITEM = "user_switch_item";

    //保存所有数据的文件
    private final String EVCHARGE_INFO = "evcharge_info";
    private SharedPreferences mDefaultSharedPreferences;
    //保存所有数据的 SharedPreferences
    private SharedPreferences mSharedPreferences;
    private Context mContext;

    private SharedPrefUtils() {

    }

    /**
     * The holder class delays creating the instance until the first call. Each call then stores
     * the given context's application context on that instance before returning it.
     */
    public static SharedPrefUtils get(Context context) {
        return SingleHolder.instance.init(context);
    }

    private SharedPrefUtils init(Context context) {
        this.mContext = context.getApplicationContext();
        return this;
    }

    /**
     * Returns defaultValue when the key is absent. A key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public int getPreferences(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public boolean getPreferences(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public long getPreferencesLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public String getPreferencesString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    /**
     * This needs get to have set mContext first. The file is opened once and reused, so contexts
     * passed to get later do not change it.
     */
    public SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(EVCHARGE_INFO, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public void putPreferences(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public void putPreferences(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putPreferences(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putPreferencesString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static final class SingleHolder {
        private static final SharedPrefUtils instance = new SharedPrefUtils();
    }
}

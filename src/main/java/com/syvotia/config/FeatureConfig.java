package com.syvotia.config;

import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Product feature switches as key/value text, filled from the build's "KEY=value" entries
 * (ProductConfig) and changeable at run time (test page).
 */
public class FeatureConfig {

    private static final String TAG = "FeatureConfig";

    private static final ConcurrentHashMap<String, String> sFeatureConfig = new ConcurrentHashMap<>();

    /**
     * Each entry is "key=value", split at the first '='; entries without '=' are logged and
     * skipped. Later duplicates overwrite earlier ones.
     */
    public static void setFeatureConfig(String[] values) {
        for (String keyValue : values) {
            int index = keyValue == null ? -1 : keyValue.indexOf('=');
            if (index <= 0) {
                BLog.w(TAG, "setFeatureConfig: bad entry " + keyValue);
                continue;
            }
            sFeatureConfig.put(keyValue.substring(0, index), keyValue.substring(index + 1));
        }
    }

    public static void setFeatureConfig(String key, String value) {
        addFeatureConfig(key, value);
    }

    /**
     * A null value removes the key.
     */
    public static void addFeatureConfig(String key, String value) {
        if (value == null) {
            sFeatureConfig.remove(key);
        } else {
            sFeatureConfig.put(key, value);
        }
    }

    /**
     * Null when the key is not set.
     */
    public static String getFeatureConfig(String key) {
        return sFeatureConfig.get(key);
    }

    /**
     * defValue when the key is not set or empty.
     */
    public static String getFeatureConfig(String key, String defValue) {
        String value = sFeatureConfig.get(key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * defValue when the key is not set or not an integer.
     */
    public static int getFeatureConfig(String key, int defValue) {
        String value = sFeatureConfig.get(key);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}

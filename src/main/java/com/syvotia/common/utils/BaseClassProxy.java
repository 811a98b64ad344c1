package com.syvotia.common.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reaches hidden framework classes by reflection.
 */
public class BaseClassProxy {

    /**
     * android.os.SystemProperties.get(key, def). An empty value or any failure gives def.
     */
    public static String SystemProperties_get(String key, String def) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Throwable e) {
            return def;
        }
    }
}

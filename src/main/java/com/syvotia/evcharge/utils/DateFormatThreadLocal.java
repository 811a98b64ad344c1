/*
 * Gives each thread its own SimpleDateFormat, which isn't thread-safe.
 */
package com.syvotia.evcharge.utils;

import java.text.SimpleDateFormat;

public final class DateFormatThreadLocal extends ThreadLocal {

    @Override
    public Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}

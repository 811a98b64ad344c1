/*
 * Maps a sex code to its Chinese label: 1 gives male, 2 gives female, and any other value gives
 * undisclosed.
 */
package com.syvotia.evcharge.utils;

public class SexUtil {
    public static String getSex(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "保密";
    }
}

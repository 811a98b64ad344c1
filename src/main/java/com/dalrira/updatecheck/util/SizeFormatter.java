/*
 * Turns a byte count into short display text by dividing by 1024 until the value is below 1024.
 */
package com.dalrira.updatecheck.util;

import java.util.Locale;

public class SizeFormatter {

    /**
     * Bytes as B, KB, MB or GB with up to two decimals, e.g. 12.35MB.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            // Whole bytes with no decimals, e.g. 1000 gives "1000B".
            return size + "B";
        }
        double value = size / 1024.0;
        if (value < 1024) {
            return trim(value) + "KB";
        }
        value = value / 1024.0;
        if (value < 1024) {
            return trim(value) + "MB";
        }
        // There is no unit above GB, so very large sizes stay in GB.
        return trim(value / 1024.0) + "GB";
    }

    private static String trim(double value) {
        // Locale.US fixes '.' as the decimal point, which the suffix checks below rely on.
        String s = String.format(Locale.US, "%.2f", value);
        // ".00" is tested first, so 2048 bytes gives "2KB" rather than "2.0KB"; 1536 bytes gives
        // "1.50", trimmed to "1.5KB".
        if (s.endsWith(".00")) {
            return s.substring(0, s.length() - 3);
        }
        if (s.endsWith("0")) {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }
}

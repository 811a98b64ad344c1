/*
 * Asks a content provider under the app's own package, through its setDestView method, to show
 * LookScreenActivity as the lock-screen view or to clear it. Each request carries a view path, the
 * view type and a check code, which is the uppercase hex MD5 of the package name, view path and
 * view type joined as text. The static isCustomViewSet flag records which request was sent last,
 * so repeated set calls do nothing until cancel runs.
 */
package com.syvotia.evcharge.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.syvotia.evcharge.ui.LookScreenActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LockerViewUtils {

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    public static boolean isCustomViewSet;
    /**
     * Defaults to 0; it is sent as an int and also appended as decimal text to the hashed string.
     */
    public static int viewType;

    public static String md5Hex(String str) {
        byte[] data = null;
        // getBytes uses the platform default charset. Empty input skips hashing and returns an
        // empty result.
        byte[] strByte = str.getBytes();
        if (strByte != null && strByte.length > 0) {
            try {
                MessageDigest mdInst = MessageDigest.getInstance("MD5");
                mdInst.update(strByte);
                data = mdInst.digest();
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the trace is printed and an empty string returns.
                e.printStackTrace();
            }
        }
        if (data == null) {
            return "";
        }
        int len = data.length;
        if (len <= 0) {
            return "";
        }
        // 转为大写十六进制字符串
        StringBuilder r = new StringBuilder(len << 1);
        // Each byte gives two characters, so a 16-byte digest yields 32.
        for (int i = 0; i < len; i++) {
            // The mask drops sign extension: byte 0xAB is −85 as an int, and >>> 4 leaves high
            // bits set, but & 0x0f keeps 0xA, so the byte gives 'A' then 'B'.
            r.append(HEX_DIGITS[(data[i] >>> 4) & 0x0f]);
            r.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return r.toString();
    }

    public static void setCustomLockerView(Context context) {
        if (isCustomViewSet) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String pkgName = context.getPackageName();
        String authority = "content://" + pkgName + ".reaper.RuntimeContentProvider";
        Bundle bundle = new Bundle();
        String viewPath = LookScreenActivity.class.getName();
        bundle.putBoolean("show_only_extend_locker_view", true);
        bundle.putString("dest_view_path", viewPath);
        bundle.putString("dest_view_code", md5Hex(pkgName + viewPath + viewType));
        bundle.putInt("dest_view_type", viewType);
        // The returned Bundle is only logged. The flag below is set whatever the provider answers,
        // and stays unchanged only if this call throws.
        Bundle result = resolver.call(Uri.parse(authority), "setDestView", null, bundle);
        Log.d("LsUtils", "setCustomLockerView result：" + result);
        isCustomViewSet = true;
    }

    public static void cancelCustomLockerView(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String pkgName = context.getPackageName();
        String authority = "content://" + pkgName + ".reaper.RuntimeContentProvider";
        Bundle bundle = new Bundle();
        // Clearing sends the literal text "null" as the path, and that text also goes into the
        // check code.
        String viewPath = "null";
        bundle.putString("dest_view_path", viewPath);
        bundle.putBoolean("show_only_extend_locker_view", true);
        bundle.putString("dest_view_code", md5Hex(pkgName + viewPath + viewType));
        bundle.putInt("dest_view_type", viewType);
        Bundle result = resolver.call(Uri.parse(authority), "setDestView", null, bundle);
        Log.d("LsUtils", "cancelCustomLockerView result：" + result);
        isCustomViewSet = false;
    }
}

/*
 * Sets or clears a custom lock-screen activity by calling setDestView on a content provider whose
 * authority is built from the app's package name. Both directions send the same four bundle keys,
 * including a check code: the uppercase hex MD5 of package name, destination path and type. A
 * static flag makes repeated set calls do nothing until cancel clears it.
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

public class LockScreenUtils {
    private static final String TAG = "LsUtils";
    /**
     * Process-wide; it is set after the provider call whatever the result, and only
     * cancelCustomLockerView resets it.
     */
    private static boolean showLockerView = false;
    private static int TYPE_OUT_LOCK = 0;

    public static void setCustomLockerView(Context context) {
        if (showLockerView) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String pkg = context.getPackageName();
        String authority = "content://" + pkg + ".reaper.RuntimeContentProvider";
        Uri uri = Uri.parse(authority);
        Bundle bundle = new Bundle();
        String clzPath = LookScreenActivity.class.getName();
        bundle.putBoolean("show_only_extend_locker_view", true);
        bundle.putString("dest_view_path", clzPath);
        // With type 0, the hashed text is the package name, the activity class name and 0 joined
        // together.
        bundle.putString("dest_view_code", toMD5(pkg + clzPath + TYPE_OUT_LOCK));
        bundle.putInt("dest_view_type", TYPE_OUT_LOCK);
        // 调用RuntimeContentProvider#setDestView设置自定义锁屏界面
        Bundle result = resolver.call(uri, "setDestView", null, bundle);
        showLockerView = true;
        Log.d(TAG, "setCustomLockerView result：" + result);
    }

    /**
     * Unlike the set call, this always calls the provider, even when no view was set.
     */
    public static void cancelCustomLockerView(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String pkg = context.getPackageName();
        String authority = "content://" + pkg + ".reaper.RuntimeContentProvider";
        Uri uri = Uri.parse(authority);
        Bundle bundle = new Bundle();
        String clzPath = null;
        bundle.putString("dest_view_path", "null");
        bundle.putBoolean("show_only_extend_locker_view", true);
        // Concatenating the null clzPath yields the text null, so the code is hashed over the same
        // path string that is sent in dest_view_path.
        bundle.putString("dest_view_code", toMD5(pkg + clzPath + TYPE_OUT_LOCK));
        bundle.putInt("dest_view_type", TYPE_OUT_LOCK);
        // 调用RuntimeContentProvider#setDestView将锁屏界面设置为null,不需要显示锁屏了
        Bundle result = resolver.call(uri, "setDestView", null, bundle);
        showLockerView = false;
        Log.d(TAG, "cancelCustomLockerView result：" + result);
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 获得给定字符串的md5校验码
     *
     * @param input 输入源字符串
     * @return md5校验码
     */
    private static String toMD5(String input) {

        // getBytes uses the platform default charset. An empty input makes hashTemplate return
        // null, and the result is then an empty string.
        byte[] bytes = input.getBytes();
        bytes = hashTemplate(bytes, "MD5");
        if (bytes == null)
            return "";
        int j = bytes.length;
        if (j <= 0)
            return "";
        // Each byte becomes two uppercase hex digits, so the 16-byte MD5 digest gives 32
        // characters. Masking after the unsigned shift keeps negative bytes in range; for example,
        // byte -1 gives FF.
        char[] hashValue = new char[j << 1];
        for (int i = 0, index = 0; i < j; i++) {
            byte b = bytes[i];
            hashValue[(index++)] = hexDigits[(b >>> 4 & 0xF)];
            hashValue[(index++)] = hexDigits[(b & 0xF)];
        }
        return new String(hashValue);
    }


    private static byte[] hashTemplate(byte[] data, String algorithm) {
        if ((data == null) || (data.length <= 0)) {
            return null;
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}

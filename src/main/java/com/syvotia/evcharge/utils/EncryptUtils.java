/*
 * Obscures text by rotating its UTF-8 bytes one position left and Base64-encoding the result
 * without line breaks. decode undoes these steps in reverse order: it Base64-decodes, then rotates
 * right. Any exception in either direction is swallowed and returned as null.
 */
package com.syvotia.evcharge.utils;

import android.util.Base64;

import java.util.Collections;
import java.util.List;

/**
 * EncryptUtils:
 * 加解密工具
 *
 */

public class EncryptUtils {


    /**
     * A null string throws inside the try, so it also ends in a null return instead of an
     * exception.
     */
    public static String encode(String string){
        try {
            byte[] encode = encodeBytes(string.getBytes("UTF-8"));
            if (encode != null) {
                return Base64.encodeToString(encode,Base64.NO_WRAP);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String decode(String string) {
        try {
            byte[] decoded = Base64.decode(string, Base64.NO_WRAP);
            byte[] bytes = decodeBytes(decoded);
            if (bytes!= null){
                return new String(bytes, "UTF-8");
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static byte[] encodeBytes(byte[] bytes){
        if (bytes == null){
            return null;
        }

        List<byte[]> bytesArrays = Collections.singletonList(bytes);
        Collections.reverse(bytesArrays);


        //循环左移1位
        byte[] copy = bytes;
        // The rotation works in place on the passed array, because copy is the same reference. For
        // example, {1,2,3} becomes {2,3,1}, and an empty array is returned unchanged.
        if (copy.length > 0) {
            byte firstValue = copy[0];
            for (int i = 0; i < copy.length - 1; i++) {
                copy[i] = copy[i + 1];
            }
            copy[copy.length - 1] = firstValue;
        }
        return copy;
    }

    private static byte[] decodeBytes(byte[] bytes){
        if (bytes == null){
            return null;
        }

        //获取左移的bytes
        byte[] copy = bytes;
        //右移1位
        if (copy.length > 0) {
            // This right rotation is the exact inverse of the left rotation in encodeBytes, so
            // {2,3,1} goes back to {1,2,3}.
            byte lastValue = copy[copy.length - 1];
            for (int i = copy.length - 1; i > 0; i--) {
                copy[i] = copy[i - 1];
            }
            copy[0] = lastValue;
        }

        List<byte[]> bytesArrays = Collections.singletonList(copy);
        Collections.reverse(bytesArrays);
        return copy;
    }
}

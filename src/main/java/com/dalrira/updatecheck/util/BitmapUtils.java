/*
 * Downloads and decodes one image over HTTP on the calling thread, so callers on Android must run
 * it off the main thread. Every failure, from the connection to the decoding, ends in null.
 */
package com.dalrira.updatecheck.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    /**
     * Loads an image from the network; null when it cannot be loaded. Runs on the calling thread.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading, so a stalled server ends in null
            // instead of blocking.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream itself returns null for data it cannot decode as an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.error("BitmapUtils", e);
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 answer.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

/*
 * Each key is used directly as a file name under files/bricks_objects, which is created on first
 * use. saveObject writes the object as Gson JSON, getObject reads the whole file back and parses
 * it into the requested class, and removeObject deletes the file. All three public methods lock on
 * the class, so none of them sees another's half-finished file within this process.
 */
package com.syvotia.common.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps objects as JSON files, one per key, in the app's private files directory.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final String DIR = "bricks_objects";

    private static File fileOf(Context context, String key) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If the directory is missing, saving fails to
            // open and is logged, and getObject treats the key as absent.
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    /**
     * Writes the object as JSON under key, replacing what was there. Failures are logged.
     */
    public static synchronized void saveObject(Context context, String key, Object object) {
        String json = new Gson().toJson(object);
        OutputStream out = null;
        try {
            // FileOutputStream without append truncates the existing file, which is how a save
            // replaces the previous object.
            out = new FileOutputStream(fileOf(context, key));
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            BLog.e(TAG, "saveObject " + key, e);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Reads the object saved under key as an instance of cls; null when nothing is saved or it
     * cannot be read.
     */
    public static synchronized Object getObject(Context context, String key, Class<?> cls) {
        File file = fileOf(context, key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop repeats because read may return
            // fewer bytes than asked, and it stops early at end of stream, so only the bytes
            // actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Gson returns null for empty text, so a zero-length file also yields null.
            return new Gson().fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8), cls);
        } catch (Exception e) {
            BLog.e(TAG, "getObject " + key, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A missing key does nothing, and the result of delete is ignored.
     */
    public static synchronized void removeObject(Context context, String key) {
        File file = fileOf(context, key);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Close errors are dropped so they do not replace the outcome of the save or read.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

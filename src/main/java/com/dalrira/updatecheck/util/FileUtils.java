package com.dalrira.updatecheck.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The directory downloaded apks are kept in: "updatecheck" in the app's external files
     * directory, or in its files directory when there is no external storage.
     */
    public static File getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "updatecheck");
    }

    /**
     * Deletes all downloaded files.
     */
    public static void deleteDownloadDir(Context context) {
        delete(getDownloadDir(context));
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}

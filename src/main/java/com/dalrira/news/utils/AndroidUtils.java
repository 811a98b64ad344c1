/*
 * Tells whether a package is installed by asking the package manager for its info; a not-found
 * error means it is not installed.
 */
package com.dalrira.news.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtils {

    /**
     * Whether the package is installed on this device.
     */
    public static boolean hasInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

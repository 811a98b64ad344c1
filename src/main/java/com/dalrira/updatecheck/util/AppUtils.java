package com.dalrira.updatecheck.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class AppUtils {
    private static final String TAG = "AppUtils";

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 0: no network, 1: Wi-Fi, 2: mobile data, 3: any other connection.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 3;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags) {
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The installed version code, 0 when the package is not installed.
     */
    public static int getVersionCode(PackageManager pm, String packageName) {
        PackageInfo info = getPackageInfo(pm, packageName, 0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * True when the package is missing or older than versionCode.
     */
    public static boolean needsUpdate(Context context, String packageName, int versionCode) {
        return getVersionCode(context.getPackageManager(), packageName) < versionCode;
    }

    /**
     * MD5 (lower-case hex) of the package's first signing certificate; empty when unknown.
     */
    public static String getSignature(Context context, String packageName) {
        return getSignature(getPackageInfo(context.getPackageManager(), packageName, PackageManager.GET_SIGNATURES));
    }

    public static String getSignature(PackageInfo info) {
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray()));
        } catch (Exception e) {
            Logger.error(TAG, e);
            return "";
        }
    }

    /**
     * True when the file exists and its MD5 equals the hash (case ignored).
     */
    public static boolean isApkDownloaded(File file, String hash) {
        if (file == null || !file.isFile() || TextUtils.isEmpty(hash)) {
            return false;
        }
        return hash.equalsIgnoreCase(fileMd5(file));
    }

    private static String fileMd5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return toHex(md.digest());
        } catch (Exception e) {
            Logger.error(TAG, e);
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Starts the system package installer for the apk, handed over as a content uri of the app's
     * file provider, which the installer may read.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

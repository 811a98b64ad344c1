/*
 * Collects device and app identifiers once and keeps them in a single process-wide instance that
 * request code reads through getters. The constructor gathers everything in one pass: the wlan0
 * MAC, ANDROID_ID, the OAID and city cached in the key-value store, build fields, the app channel,
 * the network MCC, and the package name and version code. The two private readers catch their own
 * exceptions and fall back to "", so building the instance does not fail on a missing interface or
 * telephony service. After construction, only setCity changes any field.
 */
package com.syvotia.config.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * The device part of every module-server request, read once from whichever Context reaches
 * getInstance first. Only city changes afterwards (from the module config).
 */
public class DeviceBean {

    private static final String TAG = "DeviceBean";
    /**
     * volatile makes a thread that reads a non-null sInstance also see the fields the constructor
     * wrote.
     */
    private static volatile DeviceBean sInstance;

    private String mac;
    private String m1;
    private String oaid;
    private String uuid;
    private String brand;
    private String solution;
    private String model;
    private String putCh;
    private String mcc;
    private String appPkg;
    private int appVer;
    private String city;

    public static DeviceBean getInstance(Context context) {
        // This check runs without the lock, so calls after the first one never synchronize.
        if (sInstance == null) {
            synchronized (DeviceBean.class) {
                // The check is repeated under the lock, so two threads that both passed the first
                // check still build only one instance.
                if (sInstance == null) {
                    // The argument must be non-null on the first call. It is only used in the
                    // constructor and is not stored, and later calls ignore it entirely.
                    sInstance = new DeviceBean(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private DeviceBean(Context context) {
        mac = readMac();
        m1 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The OAID is not queried from the system here. It is "" until something has stored it
        // under this key.
        oaid = MmkvStore.getInstance().getMmkv().decodeString("base_config_oaid", "");
        // Stable per device and app signing key, since ANDROID_ID is.
        uuid = UUID.nameUUIDFromBytes(String.valueOf(m1).getBytes(StandardCharsets.UTF_8)).toString();
        brand = Build.BRAND;
        solution = Build.MANUFACTURER;
        model = Build.MODEL;
        putCh = AppSpec.getAppChannel();
        mcc = readMcc(context);
        appPkg = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPkg, 0);
            // If the lookup throws, appVer keeps its default of 0.
            appVer = info.versionCode;
        } catch (Exception e) {
            BLog.e(TAG, "DeviceBean: ", e);
        }
        // This is only the starting value. setCity changes the field but does not write it back to
        // the store.
        city = MmkvStore.getInstance().getMmkv().decodeString("base_config_city", "");
    }

    /**
     * MAC of wlan0 as "aa:bb:cc:dd:ee:ff", "" when there is none.
     */
    private static String readMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the first interface named wlan0, in any letter case, is examined, because
                // both paths below return.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] bytes = ni.getHardwareAddress();
                // A wlan0 interface with no hardware address gives "" at once, without looking at
                // any other interface.
                if (bytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // For a byte argument, %x adds 256 to negative values, so (byte) -1 prints as
                    // "ff". A colon comes before every byte except the first, for example
                    // "02:00:00:00:00:00".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            BLog.e(TAG, "readMac: ", e);
        }
        return "";
    }

    /**
     * Mobile country code of the network operator, "" when unknown.
     */
    private static String readMcc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator string begins with the three-digit MCC followed by the MNC, so "310260"
            // yields "310".
            String operator = tm == null ? null : tm.getNetworkOperator();
            // A null, empty or shorter-than-three string falls through to "".
            if (!TextUtils.isEmpty(operator) && operator.length() >= 3) {
                return operator.substring(0, 3);
            }
        } catch (Exception e) {
            BLog.e(TAG, "readMcc: ", e);
        }
        return "";
    }

    public String getMac() {
        return mac;
    }

    public String getM1() {
        return m1;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getBrand() {
        return brand;
    }

    public String getSolution() {
        return solution;
    }

    public String getModel() {
        return model;
    }

    public String getPutCh() {
        return putCh;
    }

    public String getMcc() {
        return mcc;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public int getAppVer() {
        return appVer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

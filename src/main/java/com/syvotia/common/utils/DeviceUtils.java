package com.syvotia.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.syvotia.base.cache.MmkvStore;

import java.util.Locale;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";
    /**
     * MMKV key of the OAID that initOAID obtained.
     */
    private static final String OAID_KEY = "base_config_oaid";
    private static final String CHANNEL_PROPERTY = "ro.channel";

    /**
     * Asks the MSA SDK for the OAID once; the answer is stored under base_config_oaid. Nothing is
     * asked when an OAID is already stored or the SDK is not in the app.
     */
    public static void initOAID(Context context) {
        String saved = MmkvStore.getInstance().getMmkv().decodeString(OAID_KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (ClassNotFoundException e) {
            BLog.w(TAG, "initOAID: MdidSdk not included");
            return;
        }
        try {
            int code = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier ids) {
                    if (ids == null) {
                        return;
                    }
                    String oaid = ids.getOAID();
                    BLog.d(TAG, "initOAID: isSupport=" + isSupport + ", oaid=" + oaid);
                    if (!TextUtils.isEmpty(oaid)) {
                        MmkvStore.getInstance().getMmkv().encode(OAID_KEY, oaid);
                    }
                }
            });
            BLog.d(TAG, "initOAID: code=" + code);
        } catch (Throwable e) {
            BLog.e(TAG, "initOAID: ", e);
        }
    }

    /**
     * A system property, def when it is unset or empty.
     */
    public static String getProperty(String key, String def) {
        return BaseClassProxy.SystemProperties_get(key, def);
    }

    /**
     * When the app was first installed on this device, in ms.
     */
    public static long getFirstTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            BLog.e(TAG, "getFirstTime: ", e);
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The device's preinstall channel (system property ro.channel); the app's own channel when the
     * device has none.
     */
    public static String getDeviceChannel() {
        return getProperty(CHANNEL_PROPERTY, AppSpec.getAppChannel());
    }

    public static String getSpecChannel() {
        return getDeviceChannel();
    }

    /**
     * Language and country, e.g. "zh_CN".
     */
    public static String getLocalLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            BLog.e(TAG, "getVersionName: ", e);
            return "";
        }
    }
}

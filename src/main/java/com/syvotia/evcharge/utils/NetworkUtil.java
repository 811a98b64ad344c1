/*
 * Answers connectivity questions from ConnectivityManager's active network: whether one is
 * available, whether it is Wi-Fi, mobile or a 2G-class mobile link, and a coarse integer type.
 * Each method catches its own exceptions and reports false or NETWORK_TYPE_NONE instead of
 * throwing.
 */
package com.syvotia.evcharge.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 此类用于检查客户端系统网络配置。
 */

public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * These are the integer codes returned by getNetwrokType. It maps Wi-Fi to 1, mobile to 2, and
     * any other type, including no active network, to 0.
     */
    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_MOBILE = 2;
    public static final int NETWORK_TYPE_WAP = 3;

    /** 当前网络是否可用，注意：该结果不能100%保证网络状况 */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                // This checks isAvailable rather than an established connection, so true means
                // connectivity through the active network is possible.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    return true;
                }
            }
        } catch (Throwable tx) {
            return false;
        }
        return false;
    }

    /** 判断当前网络是否是2G或2.5G网络 */
    public static boolean is2GInNetwork(Context context) {
        boolean ret = false;
        try {
            ConnectivityManager m = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (m != null) {
                NetworkInfo net = m.getActiveNetworkInfo();
                if (net != null) {
                    if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Only the EDGE, GPRS and CDMA subtypes of a mobile network count as 2G
                        // here. Any other subtype, or a non-mobile network, leaves the result
                        // false.
                        if (net.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
                                || net.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                                || net.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
                            ret = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** 判断是否为WIFI */
    public static boolean isWIFIAvailable(Context context) {
        boolean ret = false;
        try {
            // Unlike the methods above, this takes the service from the given context directly. A
            // null manager throws inside the try, is logged, and gives false.
            ConnectivityManager m = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = m.getActiveNetworkInfo();
            ret = (info != null) && (info.isAvailable())
                    && (info.getType() == ConnectivityManager.TYPE_WIFI);
        } catch (Throwable tx) {
            Log.e(TAG, "check WIFI available failed(Throwable): " + tx.getMessage());
            return false;
        }
        return ret;
    }

    /** 判断是否为移动网络 */
    public static boolean isMobileAvailable(Context context) {
        boolean ret = false;
        try {
            ConnectivityManager m = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = m.getActiveNetworkInfo();
            // Runs the same checks as isWIFIAvailable but for the mobile type, so an active Wi-Fi
            // network makes this return false.
            ret = (info != null) && (info.isAvailable())
                    && (info.getType() == ConnectivityManager.TYPE_MOBILE);
        } catch (Throwable tx) {
            Log.e(TAG, "check mobile available failed(Throwable): " + tx.getMessage());
            return false;
        }
        return ret;
    }

    /**
     * 获取当前网络连接类型
     *
     * @param context 程序的 application context
     * @return 网络类型
     */
    public static int getNetwrokType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return NETWORK_TYPE_NONE;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return NETWORK_TYPE_NONE;
            }

            // Only the type of the active network is checked here, not its availability. Other
            // types, such as Ethernet, fall through to NETWORK_TYPE_NONE.
            int iNetworkType = networkInfo.getType();
            if (iNetworkType == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_TYPE_WIFI;
            } else if (iNetworkType == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_TYPE_MOBILE;
            }
        } catch (Throwable tx) {
        }
        return NETWORK_TYPE_NONE;
    }

}

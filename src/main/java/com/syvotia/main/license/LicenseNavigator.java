/*
 * Maps a page index to a title string resource and a license address, and opens that address in
 * the in-app web view route with the title as an extra. The two arrays are parallel: the same
 * index must address matching entries in both, and the public index fields name those positions.
 * Addresses are copied from LicenseConfig when this class is initialized, so they reflect the
 * configuration at that moment only.
 */
package com.syvotia.main.license;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.common.utils.BLog;
import com.syvotia.main.R;

import java.util.Locale;

/**
 * @note 协议页面跳转
 */
public class LicenseNavigator {
    private static final String TAG = "UserLicenseAndPolicy";
    /**
     * These index fields are public and not final, so reassigning one changes which array entry
     * callers such as LicenseView open; they must stay within 0 to 6.
     */
    public static int userLicenseIndex = 0;
    public static int privacyPolicyIndex = 1;
    public static int thirdSdkIndex = 2;
    public static int personalizedAdIndex = 3;
    public static int personalInfoIndex = 4;
    public static int permissionUsageIndex = 5;
    public static int childrenPolicyIndex = 6;
    /**
     * These constants alias positions 0 to 2 of the same arrays; defaultIndex and secondIndex are
     * used by UserLicenseManager.
     */
    public static final int defaultIndex = 0;  //用户协议
    public static final int secondIndex = 1;   //隐私条款
    public static final int thirdIndex = 2;  //第三方 SDK

    // 按照 userLicenseIndex、 privacyPolicyIndex 、 thirdSdkIndex 等以同样的方式进行增加
    private static final int [] titleResIds = {
            R.string.main_user_license_agreement,
            R.string.main_user_license_privacy_policy_title,
            R.string.main_user_license_third_sdk_title,
            R.string.main_user_license_setting_persionalied_ad_content_priv,
            R.string.main_user_license_personal_info_title,
            R.string.main_user_license_permission_usage_title,
            R.string.main_user_license_children_policy_title
    };

    // getUserLicense, getPrivacyPolicy, getThirdSdkList ....... 等以同样的方式进行增加
    private static final String [] licenseUrls = {
            LicenseConfig.getUserLicense(),
            LicenseConfig.getPrivacyPolicy(),
            LicenseConfig.getThirdSdkList(),
            LicenseConfig.getPersonalizeAd(),
            LicenseConfig.getPersonalInfo(),
            LicenseConfig.getPermissionUsage(),
            LicenseConfig.getChildrenPolicy()
    };

    public static String getLicenseUrl(int index) {
        // An index outside 0 to 6 throws ArrayIndexOutOfBoundsException; the result may be null or
        // empty when the page is not configured.
        String path = licenseUrls[index];
        BLog.i(TAG, "getLicenceUrl path = " + path);
        return path;
    }

    /**
     * 唤起license界面
     */
    public static void viewLicenseOrPolicy(Context context, int index) {
        String path = licenseUrls[index];
        // The title is resolved before the path check, so context must be non-null even when no
        // page is opened.
        String title = context.getString(titleResIds[index]);
        // A null or empty address logs an error and opens nothing.
        if (TextUtils.isEmpty(path)) {
            BLog.e(TAG, "view License Or Policy path is null");
            return;
        }

        BLog.i(TAG, "viewLicenseOrPolicy path = " + path);
        ARouter.getInstance().build("/main/WebView")
                .withString("webViewInfo", path)
                .withString("title", title)
                .navigation();
    }

    /**
     * 判断系统语言
     */
    public static boolean isChineseLocale() {
        // Example: zh_CN matches the first checks and plain zh matches the last, but zh_TW matches
        // none and returns false.
        return Locale.getDefault().equals(Locale.CHINA)
                || Locale.getDefault().toString().contains("zh_CN")
                || Locale.getDefault().toString().contains("zh-CN")
                || Locale.getDefault().equals(Locale.CHINESE);
    }

    /**
     * 直接打开License界面
     */
    public static void openLicensePage(Context context, int index) {
        String path = licenseUrls[index];
        String title = context.getString(titleResIds[index]);
        if (TextUtils.isEmpty(path)) {
            BLog.e(TAG, "view License Or Policy path is null");
            return;
        }

        ARouter.getInstance().build("/main/WebView")
                .withString("webViewInfo", path)
                .withString("title", title)
                .navigation();
    }
}

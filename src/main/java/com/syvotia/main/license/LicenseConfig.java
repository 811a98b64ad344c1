/*
 * Holds license and policy page addresses read from the product configuration when the class is
 * initialized, and exposes them through static getters that return the cached strings. The user
 * license and privacy policy lookups pick a Cn or En key suffix from the default locale's
 * language, while the other pages use one key for all languages. A separate helper reads Android
 * system properties through reflection, falling back to a default value.
 */
package com.syvotia.main.license;

import android.text.TextUtils;

import com.syvotia.common.utils.BLog;
import com.syvotia.main.product.ProductConfig;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * @program: LicenseConfig
 * @description: 授权协议相关
 */

public class LicenseConfig {
    private static final String privacyPolicyCnProp = "ro.qiku.privacy_policy_cn";
    private static final String privacyPolicyEnProp = "ro.qiku.privacy_policy_en";
    private static final String userLicenseCnProp = "ro.qiku.user_license_cn";
    private static final String userLicenseEnProp = "ro.qiku.user_license_en";
    private static final String userLikeCnProp = "ro.qiku.user_like_cn";
    private static final String userLikeEnProp = "ro.qiku.user_like_en";
    private static final String chineseLicenseUrl = "http://www.os-vendor.example/os/gaijinjihua.html";
    private static final String englishLicenseUrl = "http://www.os-vendor.example/os/gaijinjihua_en.html";
    private static final String userExperienceCnProp = "ro.qiku.user_experience_cn";
    private static final String userExperienceEnProp = "ro.qiku.user_experience_en";

    // NO_USE_OS_LICENSE 配置，默认为 false
    private static final String noUseOsLicenseKey = "NO_USE_OS_LICENSE";
    /**
     * Assigned in the static block, which runs after the field initializers above because static
     * initialization follows source order; the value is true only when the config value equals
     * "true" ignoring case, and a missing key falls back to "false".
     */
    private static final boolean noUseOsLicense;

    // 用户协议
    public static final String userLicenseFeature = "UserLicense";
    // 隐私政策
    public static final String privacyPolicyFeature = "PrivacyPolicy";
    // 个性化广告推荐
    public static final String personalizeAdFeature = "PersonalizeAd";
    // 个人信息
    public static final String personalInfoFeature = "PersonalInfo";
    // 儿童隐私政策
    public static final String childrenPolicyFeature = "ChildrenPolicy";
    // 第三方 SDK
    public static final String thirdSdkListFeature = "ThirdSdkList";
    // 权限列表
    public static final String permissionUsageFeature = "PermissionUsage";
    // 用户体验改善
    public static final String userExperienceFeature = "UserExperience";

    /**
     * Feature values are read once during class initialization and then cached. The getters below
     * never see later ProductConfig changes, and LicenseNavigator copies these values in turn.
     */
    // The product config holds these two pages per language (UserLicenseCn, UserLicenseEn, ...).
    private static final String languageSuffix = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()) ? "Cn" : "En";
    /**
     * Example: with a default locale of zh_TW the language is zh, matching Locale.CHINESE, so the
     * key becomes UserLicenseCn; with en_US it becomes UserLicenseEn.
     */
    private static final String userLicenseConfig = ProductConfig.getFeatureConfig(userLicenseFeature + languageSuffix);
    private static final String privacyPolicyConfig = ProductConfig.getFeatureConfig(privacyPolicyFeature + languageSuffix);
    /**
     * These pages have no language suffix, so the same configured value is served for every
     * locale.
     */
    private static final String personalizeAdConfig = ProductConfig.getFeatureConfig(personalizeAdFeature);
    private static final String personalInfoConfig = ProductConfig.getFeatureConfig(personalInfoFeature);
    private static final String childrenPolicyConfig = ProductConfig.getFeatureConfig(childrenPolicyFeature);
    private static final String thirdSdkListConfig = ProductConfig.getFeatureConfig(thirdSdkListFeature);
    private static final String permissionUsageConfig = ProductConfig.getFeatureConfig(permissionUsageFeature);
    private static final String userExperienceConfig = ProductConfig.getFeatureConfig(userExperienceFeature);


    static {
        noUseOsLicense = "true".equalsIgnoreCase(ProductConfig.getFeatureConfig(noUseOsLicenseKey, "false"));
    }

    // 用户协议
    public static String getUserLicense() {
        return userLicenseConfig;
    }

    // 隐私政策
    public static String getPrivacyPolicy() {
        return privacyPolicyConfig;
    }

    // 个性化广告推荐
    public static String getPersonalizeAd() {
        return personalizeAdConfig;
    }

    // 个人信息
    public static String getPersonalInfo() {
        return personalInfoConfig;
    }

    // 儿童隐私政策
    public static String getChildrenPolicy() {
        return childrenPolicyConfig;
    }

    // 第三方 SDK
    public static String getThirdSdkList() {
        return thirdSdkListConfig;
    }

    // 权限列表
    public static String getPermissionUsage() {
        return permissionUsageConfig;
    }

    // 用户体验改善
    public static String getUserExperience() {
        return userExperienceConfig;
    }

    /**
     * 获取SystemProperty
     *
     * @param key, defaultValue
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // Looks up the hidden android.os.SystemProperties class and its single-argument get by
        // reflection; since get is static, the receiver passed to invoke is not used.
        String property;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            property = (String) method.invoke(spClz, key);
            BLog.i("SystemProperty ", "value = " + property);
            // A null or empty property result is replaced by defaultValue.
            if (TextUtils.isEmpty(property)) {
                property = defaultValue;
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method or an access error, also
            // yields defaultValue instead of propagating.
            property = defaultValue;
        }
        return property;
    }

}

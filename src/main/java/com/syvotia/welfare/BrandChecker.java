/*
 * Answers whether the device comes from a given vendor by comparing vendor names, ignoring case,
 * against Build.BRAND and Build.MANUFACTURER. The named helpers each pass one or two of the
 * constants to isBrand, while the 360/QiKU check uses its own rules.
 */
package com.syvotia.welfare;

import android.os.Build;

public class BrandChecker {

    public static final String XIAOMI = "xiaomi";
    public static final String MEIZU = "meizu";
    public static final String OPPO = "oppo";
    public static final String HUAWEI = "huawei";
    public static final String HONOR = "honor";
    public static final String VIVO = "vivo";
    public static final String SAMSUNG = "samsung";
    public static final String SMARTISAN = "smartisan";


    /**
     * Unlike isBrand, this reads only Build.BRAND: "360" must match exactly, while "QiKU" matches
     * in any case.
     */
    public static boolean isQihoo() {
        final String currentBrand = Build.BRAND;
        return "360".equals(currentBrand) || "QiKU".equalsIgnoreCase(currentBrand);
    }

    /**
     * Returns true at the first name equal to either the brand or the manufacturer, and false for
     * an empty argument list.
     */
    public static boolean isBrand(final String... brands) {
        final String currentBrand = Build.BRAND;
        final String currentManufacturer = Build.MANUFACTURER;

        for (String brand : brands) {
            if (brand.equalsIgnoreCase(currentBrand) || brand.equalsIgnoreCase(currentManufacturer)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuaweiOrHonor() {
        return isBrand(HUAWEI, HONOR);
    }

    public static boolean isXiaomi() {
        return isBrand(XIAOMI);
    }

    public static boolean isMeizu() {
        return isBrand(MEIZU);
    }

    public static boolean isOppo() {
        return isBrand(OPPO);
    }

    public static boolean isSamsung() {
        return isBrand(SAMSUNG);
    }

    public static boolean isSmartisan() {
        return isBrand(SMARTISAN);
    }

    public static boolean isVivo() {
        return isBrand(VIVO);
    }
}

/*
 * Resolves product-level switches (bottom-tab style, default selected module path, off-screen page
 * count, push support, login timing, permission statement, module visibility) by reading string
 * values from ProductConfig's feature config, parsing them, and falling back to built-in defaults
 * when a key is absent or empty. Every getter except getOffScreenPageLimit goes through
 * getValueFromProductConfig. Boolean keys are parsed with Boolean.parseBoolean, and each getter
 * picks its own default when the key is missing. The two login getters also ask TaskManager first
 * and return false for a user who is already logged in.
 */
package com.syvotia.main.product;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syvotia.task.common.TaskManager;

/**
 * 功能业务和产品层级绑定的接口，提供修改一些配置类参数的地方
 */
@Keep
public class Features {

    public static final boolean ENABLE_GUIDE = false;

    public static final boolean SHOW_PERMISSION_STATEMENT = true;

    /**
     * 是否在初始化过程中，先登录后加载功能模块
     */
    public static final boolean LOGIN_FIRST_WHEN_INIT = true;

    /**
     * 是否在首页UI加载完成后，展示登录界面
     */
    public static final boolean LOGIN_AFTER_INIT = false;

    /**
     * Fallback for getDefaultSelectedModulePath when the config key is missing or empty.
     */
    public static final String DEFAULT_SELECTED_MODULE_PATH = "";

    /**
     * Fallback for getBottomTabStyle when the key is missing, empty, or not a valid integer.
     */
    public static final int BOTTOM_TAB_STYLE = 0;

    public static final boolean MODULE_VISIBLE_WITHOUT_CONFIG = false;
    /**
     * Parses the BOTTOM_TAB_STYLE value as an int: "2" gives 2, while "tab2" throws
     * NumberFormatException inside the try and yields the default 0.
     */
    public static int getBottomTabStyle(Context context) {
        String style = getValueFromProductConfig(context, "BOTTOM_TAB_STYLE");
        if (!TextUtils.isEmpty(style)) {
            try {
                return Integer.parseInt(style);
            } catch (Exception e) {
                return BOTTOM_TAB_STYLE;
            }
        }
        return BOTTOM_TAB_STYLE;
    }

    public static String getDefaultSelectedModulePath(Context context) {
        String path = getValueFromProductConfig(context, "DEFAULT_SELECTED_MODULE_PATH");
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return DEFAULT_SELECTED_MODULE_PATH;
    }

    /**
     * Uses ProductConfig's int lookup for DEFAULT_OFFSCREEN_PAGES and passes appSimplicity as its
     * int argument, instead of parsing a string.
     */
    public static int getOffScreenPageLimit(int appSimplicity){
        return ProductConfig.getFeatureConfig("DEFAULT_OFFSCREEN_PAGES",appSimplicity);

    }

    /**
     * Returns the raw string from the feature config; callers treat null and "" alike through
     * TextUtils.isEmpty.
     */
    private static String getValueFromProductConfig(Context context, String key) {
        String value=ProductConfig.getFeatureConfig(key);
        return value;
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case, so any other non-empty value such
     * as "1" gives false, the same as an absent key.
     */
    public static boolean isPushSupport(Context context) {
        String value = getValueFromProductConfig(context, "PUSH_SUPPORT");
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return false;
    }

    /**
     * True when login is wanted at either point. LOGIN_FIRST_WHEN_INIT defaults to true, and
     * LOGIN_AFTER_INIT (default false) is read only when the first key resolves to false. Example:
     * first "false" and after "true" gives true; an absent first key gives true without reading
     * the second.
     */
    public static boolean needLoginFeature(Context context) {
        String value = getValueFromProductConfig(context,"LOGIN_FIRST_WHEN_INIT");
        boolean result = true;
        if (!TextUtils.isEmpty(value)) {
            result = Boolean.parseBoolean(value);
        }
        if(!result) {
            value = getValueFromProductConfig(context,"LOGIN_AFTER_INIT");
            result = false;
            if (!TextUtils.isEmpty(value)) {
                result = Boolean.parseBoolean(value);
            }
        }

        return result;
    }

    /**
     * 是否“首页展示完成后”，展示登录界面
     */
    public static boolean showLoginAfterInit(Context context) {
        // A logged-in user never gets the post-init login screen, whatever the config says.
        if(TaskManager.isLogin(context)){
            return false;
        }
        String value = getValueFromProductConfig(context,"LOGIN_AFTER_INIT");
        boolean result = false;
        if (!TextUtils.isEmpty(value)) {
            result = Boolean.parseBoolean(value);
        }
        return result;
    }

    /**
     * 未登录时，是否在初始化时先展示登录界面
     */
    public static boolean showLoginFirst(Context context) {
        // Being logged in short-circuits to false; otherwise an absent key means the login screen
        // is shown first.
        if(TaskManager.isLogin(context)){
            return false;
        }
        String value = getValueFromProductConfig(context,"LOGIN_FIRST_WHEN_INIT");
        boolean result = true;
        if (!TextUtils.isEmpty(value)) {
            result = Boolean.parseBoolean(value);
        }
        return result;
    }

    /**
     * 是否显示隐私协议、用户协议、权限声明等信息
     */
    @Keep
    public static boolean showPermissionStatement(Context context) {
        String value = getValueFromProductConfig(context,"SHOW_PERMISSION_STATEMENT");
        // The statement is shown by default when the key is absent.
        boolean result = true;
        if (!TextUtils.isEmpty(value)) {
            result = Boolean.parseBoolean(value);
        }
        return result;
    }

    /**
     * 模块在不配置的模式下都显示出来
     */
    public static boolean visibleWithoutConfig(Context context) {
        String value = getValueFromProductConfig(context,"MODULE_VISIBLE_WITHOUT_CONFIG");
        boolean result = false;
        if (!TextUtils.isEmpty(value)) {
            result = Boolean.parseBoolean(value);
        }
        return result;
    }
}

package com.syvotia.common.utils;

import android.text.TextUtils;

/**
 * Debug and test-server switches, read from system properties so that a device (setprop) or a
 * test run can turn them on without a new build:
 * <ul>
 * <li>debug.bricks.log.enable: "true" turns debug logging on</li>
 * <li>debug.bricks.test.server: "true" makes the app talk to the test server</li>
 * <li>debug.bricks.server.url: base url (scheme://host[:port]) used instead of the built-in test
 * server while the test server is requested</li>
 * <li>debug.bricks.server.api: config api version sent to the test server</li>
 * <li>debug.bricks.request.interval: module config reload interval in ms, 0 for the built-in one</li>
 * <li>debug.bricks.test.page: "true" adds the test tab (needs debug logging too)</li>
 * </ul>
 */
public class CommonUtils {

    private static final String LOG_ENABLE = "debug.bricks.log.enable";
    private static final String TEST_SERVER = "debug.bricks.test.server";
    private static final String SERVER_URL = "debug.bricks.server.url";
    private static final String SERVER_API_VERSION = "debug.bricks.server.api";
    private static final String REQUEST_INTERVAL = "debug.bricks.request.interval";
    private static final String TEST_PAGE = "debug.bricks.test.page";

    public static boolean isLogDebugMode() {
        return Boolean.parseBoolean(BaseClassProxy.SystemProperties_get(LOG_ENABLE, "false"));
    }

    public static boolean requestTestServer() {
        return Boolean.parseBoolean(BaseClassProxy.SystemProperties_get(TEST_SERVER, "false"));
    }

    /**
     * Empty when not set.
     */
    public static String getCustomServerUrl() {
        return BaseClassProxy.SystemProperties_get(SERVER_URL, "");
    }

    /**
     * Empty when not set.
     */
    public static String getCustomServerApiVersion() {
        return BaseClassProxy.SystemProperties_get(SERVER_API_VERSION, "");
    }

    /**
     * 0 when not set or not a number.
     */
    public static long getRequesetInterval() {
        String value = BaseClassProxy.SystemProperties_get(REQUEST_INTERVAL, "");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean enableTestPage() {
        return Boolean.parseBoolean(BaseClassProxy.SystemProperties_get(TEST_PAGE, "false"));
    }
}

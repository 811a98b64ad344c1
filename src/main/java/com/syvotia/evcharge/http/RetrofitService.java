/*
 * Holds static networking settings shared by callers: a base URL chosen once from a device
 * property, and three API handles that start out null.
 */
package com.syvotia.evcharge.http;

import com.blankj.utilcode.util.ApiUtils;
import com.syvotia.common.utils.DeviceUtils;

public class RetrofitService {


    /**
     * The production host is used only when the lookup for qiku.evcharge.test returns something
     * other than "true"; otherwise the test host is chosen.
     */
    public static final String BASE_URL = !DeviceUtils.getProperty("qiku.evcharge.test", "true").equals("true")
            ? "https://api.charging.example/" :
            "http://test.charging.example/";

    private static String TAG = "RetrofitService";

    public static ApiUtils.Api osapi = null;

    public static ApiUtils.Api api = null;



    public static ApiUtils.Api configApi = null;


}

// Stand-in for the Tencent GDT (Youlianghui) ad SDK (not served): init records the app id; no ad is ever served.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}

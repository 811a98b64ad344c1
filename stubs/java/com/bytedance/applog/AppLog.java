// Stand-in for the ByteDance AppLog SDK (not served): analytics are not available here; init records nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }
}

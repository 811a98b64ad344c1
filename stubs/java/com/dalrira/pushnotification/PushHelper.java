// Stand-in for the dalrira push SDK (not served): push is off on this product, so register()
// registers nothing and the callback never hears a message.
package com.dalrira.pushnotification;

import android.content.Context;

import com.dalrira.pushnotification.callback.PushCallBack;

public class PushHelper {

    public static void register(Context context, String appId, int appIconId, int notificationIconId,
                                String channel, String userId, PushCallBack callBack) {
    }
}

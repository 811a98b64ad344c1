// Stand-in for the dalrira push SDK (not served): push is off on this product, so register()
// registers nothing, the callback never hears a message
// and reportShow() reports nothing.
package com.dalrira.pushnotification;

import android.content.Context;

import com.dalrira.pushnotification.callback.PushCallBack;

public class PushHelper {

    public static void register(Context context, String appId, int appIconId, int notificationIconId,
                                String channel, String userId, PushCallBack callBack) {
    }

    public static void reportShow(Context context, long taskId, String msgId, String event,
                                  String shownResult, String resultDesc) {
    }
}

/*
 * Finishes its WechatPayActivity on message code 1100, which requestFullScreen posts with a
 * three-second delay; other message codes are ignored.
 */
package com.syvotia.evcharge.ui;

import android.os.Handler;
import android.os.Message;

public class WechatPayHandler extends Handler {
    public final WechatPayActivity activity;

    public WechatPayHandler(WechatPayActivity wechatPayActivity) {
        activity = wechatPayActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1100) {  //判断消息是否为1100
            activity.finish();
        }
    }
}

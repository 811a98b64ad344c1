/*
 * A Handler subclass built from the password activity, whose handleMessage takes no action on any
 * message.
 */
package com.syvotia.evcharge.ui.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * 密码对话框处理
 *
 */
public class PasswordDialogHandler extends Handler {

    /**
     * 构造函数
     *
     */
    public PasswordDialogHandler(PasswordDialogActivity activity) {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

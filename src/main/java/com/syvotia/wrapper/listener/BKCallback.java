package com.syvotia.wrapper.listener;

import android.content.Context;

import com.syvotia.wrapper.BKModule;

/**
 * Login methods return a boolean that VerifyResultHandler does not read.
 */
public interface BKCallback {
    /**
     * 模块行为回调
     * @param moudleType 行为发生的模块
     * @param type 行为
     */
    void onModuleAction(BKModule.TYPE moudleType, int type);

    /**
     * 用户需要登陆时调用
     */
    boolean loginUser(Context applicationContext);
    /**
     * Called after the pay-account verify dialog is confirmed.
     */
    boolean loginPayAccount(Context applicationContext);
}

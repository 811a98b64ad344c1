package com.syvotia.task.login.wechat;

import com.syvotia.task.model.network.entity.LoginRequest;

/**
 * Outcome of a WeChat authorisation.
 */
public interface IWechatCallback {
    /**
     * The WeChat user, as a login request for platform 1.
     */
    void getUserInfo(LoginRequest request);

    void onFailed();
}

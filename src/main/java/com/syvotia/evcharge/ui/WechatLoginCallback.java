/*
 * Handles a login result. On success it logs the code and payload, then binds that payload through
 * a new LoginPresenter whose listener is a WechatBindCallback. Token expiry is only logged, and
 * failure does nothing.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.syvotia.evcharge.presenter.LoginPresenter;
import com.syvotia.task.listener.OnLoginListener;

public class WechatLoginCallback implements OnLoginListener {

    public final WechatLoginActivity activity;

    public WechatLoginCallback(WechatLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGTokenExpire(int code, Object data) {
        Log.d(WechatLoginActivity.getTag(this.activity), "onGTokenExpire");
    }

    @Override
    public void onFailed(int code, Object data) {
    }

    @Override
    public void onSuccess(int errcode, Object object) {
        // object.toString() throws if the result is null, before any bind happens.
        Log.d(WechatLoginActivity.getTag(this.activity), "success\terrcode = " + errcode + "\tobject = " + object.toString());
        LoginPresenter helper = new LoginPresenter(this.activity);
        helper.setListener(new WechatBindCallback(this, object));
        helper.bindWechat(object);
    }
}

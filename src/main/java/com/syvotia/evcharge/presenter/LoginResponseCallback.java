/*
 * Handles the login reply, which arrives as a whole ResponseBaseBean. A reply counts as success
 * when its data is non-null or its code is "0"; success runs presenter.loginFlash(null) and, if a
 * listener is set, the listener's onSuccess. Any other reply, and any transport failure, shows msg
 * as a long toast and, with a listener, logs code and msg and finishes the listener host's
 * activity.
 */
package com.syvotia.evcharge.presenter;

import android.widget.Toast;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultLoginUserInfo;
import com.syvotia.evcharge.ui.WechatBindCallback;
import com.syvotia.evcharge.ui.WechatLoginActivity;

public class LoginResponseCallback implements HttpCallback {

    public final LoginPresenter presenter;

    public LoginResponseCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        ResponseBaseBean<ResultLoginUserInfo> responseBaseBean = (ResponseBaseBean<ResultLoginUserInfo>) data;
        // OR, not AND: code "3" with non-null data still counts as success, as does code "0" with
        // null data.
        if (responseBaseBean.getData() != null || "0".equals(responseBaseBean.getCode())) {
            presenter.loginFlash((String) null);
            if (presenter.listener != null) {
                ((WechatBindCallback) presenter.listener).onSuccess();
            }
        } else {
            final String CODE = responseBaseBean.getCode();
            final String msg = responseBaseBean.getMsg();
            Toast.makeText(presenter.context, msg, Toast.LENGTH_LONG).show();
            if (presenter.listener != null) {

                // presenter.listener must be the imported bind callback type, or this cast fails.
                WechatBindCallback callback = (WechatBindCallback) presenter.listener;
                EvchargeUtils.logDebug(WechatLoginActivity.getTag(callback.host.activity), "CODE = " + CODE + "\n msg = " + msg);

                callback.host.activity.finish();
            }
        }
    }

    @Override
    public void onFail(String code, String msg) {
        Toast.makeText(presenter.context, msg, Toast.LENGTH_LONG).show();
        if (presenter.listener != null) {

            WechatBindCallback callback = (WechatBindCallback) presenter.listener;
            EvchargeUtils.logDebug(WechatLoginActivity.getTag(callback.host.activity), "CODE = " + code + "\n msg = " + msg);

            callback.host.activity.finish();
        }
    }
}

/*
 * Login listener used when binding WeChat. It converts the stored payload into a UserInfoBean and
 * saves the nickname, avatar and a wallet count of 1 in UserInfoManager. It then shows a success
 * toast and finishes the login screen.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.base.utils.JsonUtils;
import com.syvotia.base.utils.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.LoginPresenter;
import com.google.gson.Gson;

public class WechatBindCallback implements LoginPresenter.LoginListener {
    public final WechatLoginCallback host;
    public final Object payload;

    public WechatBindCallback(WechatLoginCallback wechatLoginCallback, Object obj) {
        this.host = wechatLoginCallback;
        this.payload = obj;
    }

    public void onSuccess() {
        // Serialising the payload with Gson and parsing it back lets any object whose JSON field
        // names match UserInfoBean be read, such as a generic map from a response.
        UserInfoBean userInfoBean = JsonUtils.fromJson(new Gson().toJson(this.payload), UserInfoBean.class);
        UserInfoManager.getInstance().setNickName(userInfoBean.getNickName());
        UserInfoManager.getInstance().setAvatarUrl(userInfoBean.getHeaderImg());
        // A wallet count of 1 is non-zero, so TopUpPayClickListener no longer sends pay type 1 to
        // the login screen.
        UserInfoManager.getInstance().setWalletCount(1);
        ToastUtils.show(this.host.activity, this.host.activity.getResources().getString(R.string.evcharge_bind_wechat_success));
        WechatLoginActivity.finishLogin(this.host.activity);
    }
}

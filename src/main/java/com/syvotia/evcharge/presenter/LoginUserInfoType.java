/*
 * Captures ResponseBaseBean<ResultLoginUserInfo> as a Gson TypeToken so getType() keeps the
 * generic type for parsing a LoginPresenter reply.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultLoginUserInfo;
import com.google.gson.reflect.TypeToken;

public class LoginUserInfoType extends TypeToken<ResponseBaseBean<ResultLoginUserInfo>> {

    public LoginUserInfoType(LoginPresenter presenter) {
        super();
    }
}

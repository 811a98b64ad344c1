/*
 * Captures ResponseBaseBean<ResultUniPayInfoBean> through Gson's TypeToken subclassing, so
 * getType() returns the full generic type.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultUniPayInfoBean;
import com.google.gson.reflect.TypeToken;

public class UniPayInfoTypeToken extends TypeToken<ResponseBaseBean<ResultUniPayInfoBean>> {
    public UniPayInfoTypeToken(UserWalletPresenter presenter) {
    }
}

/*
 * Captures ResponseBaseBean<ResultAfterPayBean> as a Gson TypeToken, so that getType() keeps the
 * generic argument for parsing.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultAfterPayBean;
import com.google.gson.reflect.TypeToken;

public class AfterPayTypeToken extends TypeToken<ResponseBaseBean<ResultAfterPayBean>> {
    public AfterPayTypeToken(AfterPayPresent afterPayPresent) {
    }
}

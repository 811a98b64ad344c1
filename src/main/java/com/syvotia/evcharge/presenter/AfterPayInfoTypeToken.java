/*
 * Captures ResponseBaseBean<ResultAfterPayInfoBean> as a Gson TypeToken, so that getType() returns
 * the full generic type for parsing.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultAfterPayInfoBean;
import com.google.gson.reflect.TypeToken;

public class AfterPayInfoTypeToken extends TypeToken<ResponseBaseBean<ResultAfterPayInfoBean>> {
    public AfterPayInfoTypeToken(AfterPayPresent afterPayPresent) {
    }
}

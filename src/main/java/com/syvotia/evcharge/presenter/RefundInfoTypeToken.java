/*
 * Captures ResponseBaseBean<ResultRefundInfoBean> through Gson's TypeToken subclassing, so
 * getType() returns the full generic type.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.refund.ResultRefundInfoBean;
import com.google.gson.reflect.TypeToken;

public class RefundInfoTypeToken extends TypeToken<ResponseBaseBean<ResultRefundInfoBean>> {
    public RefundInfoTypeToken(RefundPresenter presenter) {
    }
}

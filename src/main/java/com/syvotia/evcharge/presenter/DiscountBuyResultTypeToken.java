/*
 * Captures the full generic type ResponseBaseBean<ResultDiscountBuyResultBean> through Gson's
 * TypeToken subclassing, so getType() returns it.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultDiscountBuyResultBean;
import com.google.gson.reflect.TypeToken;

public class DiscountBuyResultTypeToken extends TypeToken<ResponseBaseBean<ResultDiscountBuyResultBean>> {
    public DiscountBuyResultTypeToken(DiscountPresenter presenter) {
    }
}

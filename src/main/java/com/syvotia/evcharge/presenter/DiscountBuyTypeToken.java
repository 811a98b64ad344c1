/*
 * Captures ResponseBaseBean<ResultDiscountBuyBean> through Gson's TypeToken subclassing, so
 * getType() returns the full generic type.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultDiscountBuyBean;
import com.google.gson.reflect.TypeToken;

public class DiscountBuyTypeToken extends TypeToken<ResponseBaseBean<ResultDiscountBuyBean>> {
    public DiscountBuyTypeToken(DiscountPresenter presenter) {
    }
}

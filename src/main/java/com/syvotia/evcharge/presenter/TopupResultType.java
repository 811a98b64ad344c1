/*
 * Gson TypeToken for ResultTopupNewBean itself, with no ResponseBaseBean wrapper; the constructor
 * argument is ignored.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.result.ResultTopupNewBean;
import com.google.gson.reflect.TypeToken;

public class TopupResultType extends TypeToken<ResultTopupNewBean> {
    public TopupResultType(TopUpPresenter.RechargeListCallback callback) {}
}

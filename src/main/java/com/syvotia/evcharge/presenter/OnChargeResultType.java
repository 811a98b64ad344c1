/*
 * Captures ResponseBaseBean<OnChargeResult> as a Gson TypeToken so getType() keeps the generic
 * type for ChargeStationPresent.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.OnChargeResult;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

public class OnChargeResultType extends TypeToken<ResponseBaseBean<OnChargeResult>> {

    public OnChargeResultType(ChargeStationPresent present) {
        super();
    }
}

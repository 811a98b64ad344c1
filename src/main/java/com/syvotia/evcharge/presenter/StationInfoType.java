/*
 * Captures ResponseBaseBean<StationInfoBean> as a Gson TypeToken so getType() keeps the generic
 * type for ChargeStationPresent.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

public class StationInfoType extends TypeToken<ResponseBaseBean<StationInfoBean>> {

    public StationInfoType(ChargeStationPresent present) {
        super();
    }
}

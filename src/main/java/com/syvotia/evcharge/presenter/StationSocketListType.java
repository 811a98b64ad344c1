/*
 * Captures ResponseBaseListBean<StationSocketBean> as a Gson TypeToken, a list-wrapper response
 * type, for ChargeStationPresent.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.StationSocketBean;
import com.syvotia.evcharge.http.ResponseBaseListBean;
import com.google.gson.reflect.TypeToken;

public class StationSocketListType extends TypeToken<ResponseBaseListBean<StationSocketBean>> {

    public StationSocketListType(ChargeStationPresent present) {
        super();
    }
}

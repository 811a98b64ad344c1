/*
 * Gson type token for ResponseBaseListBean<StationDetailBean>, the list reply read by every
 * station-list request. The argument is ignored.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.ResponseBaseListBean;
import com.google.gson.reflect.TypeToken;

public class StationListTypeToken extends TypeToken<ResponseBaseListBean<StationDetailBean>>{
    public StationListTypeToken(StationListPresent present) {}
}

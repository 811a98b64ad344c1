/*
 * Gson type token for ResponseBaseBean<ResponseStationNoBean>. Each of the two constructors
 * accepts a different presenter type and ignores it.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResponseStationNoBean;
import com.google.gson.reflect.TypeToken;

public class StationNoTypeToken extends TypeToken<ResponseBaseBean<ResponseStationNoBean>> {
    public StationNoTypeToken(StationNoPresent present) {}

    public StationNoTypeToken(StationPresenter present) {}
    }

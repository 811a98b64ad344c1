/*
 * Gson TypeToken subclass capturing ResponseBaseBean<List<StationDetailBean>> so each list element
 * parses as StationDetailBean.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StationDetailListTypeToken extends TypeToken<ResponseBaseBean<List<StationDetailBean>>> {

}

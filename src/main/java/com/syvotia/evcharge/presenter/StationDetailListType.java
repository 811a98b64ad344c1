/*
 * Captures ResponseBaseListBean<StationDetailBean> as a Gson TypeToken, a list-wrapper response
 * type, for use with CommonlyUsedPresent.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.ResponseBaseListBean;
import com.google.gson.reflect.TypeToken;

public class StationDetailListType extends TypeToken<ResponseBaseListBean<StationDetailBean>> {

    public StationDetailListType(CommonlyUsedPresent present) {
        super();
    }
}

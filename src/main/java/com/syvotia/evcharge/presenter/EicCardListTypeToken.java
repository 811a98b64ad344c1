/*
 * Captures ResponseBaseBean<ResultEicCardListBean> through Gson's TypeToken subclassing;
 * bindEicCard passes its getType() to requestWithTypes.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultEicCardListBean;
import com.google.gson.reflect.TypeToken;

public class EicCardListTypeToken extends TypeToken<ResponseBaseBean<ResultEicCardListBean>> {
    public EicCardListTypeToken(EicCardPresent presenter) {
    }
}

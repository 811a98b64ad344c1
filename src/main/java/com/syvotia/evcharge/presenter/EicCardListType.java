/*
 * Gson TypeToken subclass whose getType() yields ResponseBaseBean<List<ResultEicCardListBean>>;
 * the constructor ignores its EicCardPresent argument.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultEicCardListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class EicCardListType extends TypeToken<ResponseBaseBean<List<ResultEicCardListBean>>> {
    public EicCardListType(EicCardPresent presenter) {}
}

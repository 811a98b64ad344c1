/*
 * Captures ResponseBaseBean<List<ResultSaleUserRecordBean>> through Gson's TypeToken subclassing,
 * so getType() returns the full nested generic type.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultSaleUserRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SaleUserRecordListTypeToken extends TypeToken<ResponseBaseBean<List<ResultSaleUserRecordBean>>> {
    public SaleUserRecordListTypeToken(SaleUseRecordPresenter presenter) {
    }
}

/*
 * Captures ResponseBaseBean<List<ResultElectcardDetailBean>> through Gson's TypeToken subclassing,
 * so getType() returns the full nested generic type.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultElectcardDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ElectcardDetailListTypeToken extends TypeToken<ResponseBaseBean<List<ResultElectcardDetailBean>>> {
    public ElectcardDetailListTypeToken(ElectricCardDetailPresenter presenter) {
    }
}

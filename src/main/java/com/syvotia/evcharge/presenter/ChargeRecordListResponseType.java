/*
 * Gson type token whose getType() yields ResponseBaseBean<List<ChargeRecordInfoBean>>, which keeps
 * the list's element type; the presenter argument is not stored or read.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChargeRecordListResponseType extends TypeToken<ResponseBaseBean<List<ChargeRecordInfoBean>>> {
    public ChargeRecordListResponseType(ElectricCardRecordPresenter presenter) {
    }
}

/*
 * Captures ResponseBaseBean<List<ChargeRecordInfoBean>> as a Gson TypeToken, so getType() keeps
 * the list's element type for parsing a ChargeRecordPresent reply.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChargeRecordHistoryListType extends TypeToken<ResponseBaseBean<List<ChargeRecordInfoBean>>> {

    public ChargeRecordHistoryListType(ChargeRecordPresent present) {
        super();
    }
}

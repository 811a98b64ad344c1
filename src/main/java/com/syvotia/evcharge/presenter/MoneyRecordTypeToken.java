/*
 * Captures ResponseBaseBean<ResultGetMoneyRecordBean> as a Gson TypeToken, so getType() returns
 * the generic type for parsing.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultGetMoneyRecordBean;
import com.google.gson.reflect.TypeToken;

public class MoneyRecordTypeToken extends TypeToken<ResponseBaseBean<ResultGetMoneyRecordBean>> {
    public MoneyRecordTypeToken(GetMoneyRecordPresent getMoneyRecordPresent) {
    }
}

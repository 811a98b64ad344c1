/*
 * Gson TypeToken subclass whose generic superclass records
 * ResponseBaseBean<List<ChargeRecordInfoBean>> for parsing a list of charge records.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChargeRecordListTypeToken extends TypeToken<ResponseBaseBean<List<ChargeRecordInfoBean>>> {

}

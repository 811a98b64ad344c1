/*
 * Gson TypeToken subclass capturing ResponseBaseBean<List<ChargeRecordInfoBean>>; subclassing
 * keeps the list element type despite erasure.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChargeRecordCardPagedTypeToken extends TypeToken<ResponseBaseBean<List<ChargeRecordInfoBean>>> {

}

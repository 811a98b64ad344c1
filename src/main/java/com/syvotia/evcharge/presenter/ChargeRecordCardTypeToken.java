/*
 * Captures ResponseBaseBean<List<ChargeRecordInfoBean>> for Gson through a TypeToken subclass, the
 * same type as the paged card token.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChargeRecordCardTypeToken extends TypeToken<ResponseBaseBean<List<ChargeRecordInfoBean>>> {

}

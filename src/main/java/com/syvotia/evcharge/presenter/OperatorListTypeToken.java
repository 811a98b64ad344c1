/*
 * Gson TypeToken subclass capturing ResponseBaseBean<List<ResultOperatorListBean>>, keeping the
 * list element type for parsing despite erasure.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OperatorListTypeToken extends TypeToken<ResponseBaseBean<List<ResultOperatorListBean>>> {

}

/*
 * Gson TypeToken subclass capturing ResponseBaseBean<CommomProblemBeanResultBean> for parsing the
 * common-problems reply.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.CommomProblemBeanResultBean;
import com.google.gson.reflect.TypeToken;

public class CommonProblemTypeToken extends
        TypeToken<ResponseBaseBean<CommomProblemBeanResultBean>> {

}

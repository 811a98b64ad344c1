/*
 * Captures ResponseBaseBean<ResultHomeConfigBean> as a Gson Type through getType(). The presenter
 * argument is not used.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultHomeConfigBean;
import com.google.gson.reflect.TypeToken;

public class HomeConfigTypeToken  extends TypeToken<ResponseBaseBean<ResultHomeConfigBean>> {
    public HomeConfigTypeToken(HomeConfigPresent present) {}
    }

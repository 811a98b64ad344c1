/*
 * Gson TypeToken for ResponseBaseBean<Boolean>, used by the real-name check; the constructor
 * argument is ignored.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

public class RealUserCheckType extends TypeToken<ResponseBaseBean<Boolean>> {
    public RealUserCheckType(LoginTelPhonePresenter presenter) {}
}

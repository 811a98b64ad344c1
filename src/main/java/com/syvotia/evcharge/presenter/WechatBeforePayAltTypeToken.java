/*
 * Gson TypeToken subclass capturing the ResponseBaseBean type of its declared result bean,
 * identical in type to the token without Alt.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.WechatBeforeResultBean;
import com.google.gson.reflect.TypeToken;

public class WechatBeforePayAltTypeToken
        extends TypeToken<ResponseBaseBean<WechatBeforeResultBean>> {

}

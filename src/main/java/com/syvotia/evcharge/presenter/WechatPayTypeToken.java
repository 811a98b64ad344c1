/*
 * Gson type token for ResponseBaseBean<ResultWechatPayBean>, used by WechatPayPresent. The
 * constructor argument is ignored.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultWechatPayBean;
import com.google.gson.reflect.TypeToken;

public class WechatPayTypeToken  extends TypeToken<ResponseBaseBean<ResultWechatPayBean>>{
    public WechatPayTypeToken(WechatPayPresent present) {}
    }

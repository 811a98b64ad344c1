/*
 * Captures ResponseBaseBean<ResultSendUserInfoBean> as a Gson TypeToken, which
 * NormalProblemPresent.sendUserInfo passes to requestWithTypes.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.google.gson.reflect.TypeToken;

public class SendUserInfoType extends TypeToken<ResponseBaseBean<ResultSendUserInfoBean>> {

    public SendUserInfoType(NormalProblemPresent present) {
        super();
    }
}

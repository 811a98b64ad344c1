/*
 * Gson TypeToken subclass whose getType() yields ResponseBaseBean<ResultSendUserInfoBean>, used by
 * FeedbackPresenter.uploadImage; the constructor ignores its argument.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.google.gson.reflect.TypeToken;

public class FeedbackSendUserInfoType extends TypeToken<ResponseBaseBean<ResultSendUserInfoBean>> {
    public FeedbackSendUserInfoType(FeedbackPresenter presenter) {}
}

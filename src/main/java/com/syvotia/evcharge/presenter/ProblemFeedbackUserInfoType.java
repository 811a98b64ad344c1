/*
 * Gson TypeToken subclass whose getType() yields ResponseBaseBean<ResultSendUserInfoBean>, used by
 * ProblemFeedbackPresenter.uploadImage; the constructor ignores its argument.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.google.gson.reflect.TypeToken;

public class ProblemFeedbackUserInfoType extends TypeToken<ResponseBaseBean<ResultSendUserInfoBean>> {
    public ProblemFeedbackUserInfoType(ProblemFeedbackPresenter presenter) {}
}

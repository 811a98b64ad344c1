/*
 * Gson TypeToken subclass whose getType() yields ResponseBaseBean<ResultQuestionListBean>; the
 * constructor ignores its QuestionListPresent argument.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultQuestionListBean;
import com.google.gson.reflect.TypeToken;

public class QuestionListType extends TypeToken<ResponseBaseBean<ResultQuestionListBean>> {
    public QuestionListType(QuestionListPresent presenter) {}
}

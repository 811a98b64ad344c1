/*
 * Captures ResponseBaseBean<List<ResultFeedbackListBean>> as a Gson TypeToken.
 * FeedbackRecordPresenter passes getType() to the fetcher, and its callback then receives the
 * list.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultFeedbackListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FeedbackRecordTypeToken extends TypeToken<ResponseBaseBean<List<ResultFeedbackListBean>>> {
    public FeedbackRecordTypeToken(FeedbackRecordPresenter feedbackRecordPresenter) {
    }
}

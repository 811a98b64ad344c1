/*
 * Loads the help-center question list for the current user and reports it through
 * HelpCenterListener. loadQuestionList sends a token-only request with QuestionListType's type.
 * QuestionListCallback passes the result, or the failure code and message, to view cast as
 * HelpCenterListener.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestQuestionListBean;
import com.syvotia.evcharge.http.result.ResultQuestionListBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.HelpCenterListener;

import io.reactivex.disposables.CompositeDisposable;

public class QuestionListPresent {

    public String tag = "MigrationPresent";
    public Context context;

    public CompositeDisposable disposables;

    public QuestionListView view;

    public interface QuestionListView {
    }

    /**
     * Stores only the context; view must be assigned a HelpCenterListener before any reply
     * arrives.
     */
    public QuestionListPresent(Context context) {
        this.context = context;
    }

    public void loadQuestionList() {

        RequestQuestionListBean requestQuestionListBean = new RequestQuestionListBean();
        requestQuestionListBean.setToken(UserInfoManager.getInstance().getToken());

        HttpDataFetcher.getInstance().requestWithTypes(disposables, new QuestionListCallback(), requestQuestionListBean,
                new QuestionListType(this).getType(), null, context);
    }

    private class QuestionListCallback implements HttpCallback {

        @Override
        public void onSuccess(Object result) {

            // The result goes on to the listener as it is, null included, with no view check in
            // this callback.
            ResultQuestionListBean bindResult = (ResultQuestionListBean)result;
            ((HelpCenterListener)view).onQuestionListLoaded(bindResult);
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag, "code = " + code + "\t msg = " + msg);
            // The code and message are always logged first. "-1000" then shows the
            // network-unavailable toast and returns, so onQuestionListFailed only sees other
            // codes.
            if (code.equals("-1000")){
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            ((HelpCenterListener)view).onQuestionListFailed(code, msg);
        }
    }

}

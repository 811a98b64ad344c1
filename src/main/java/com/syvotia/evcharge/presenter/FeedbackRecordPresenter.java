/*
 * Loads the user's feedback history and writes it into FeedbackRecordActivity. loadFeedbackRecords
 * sends the stored token along with FeedbackRecordTypeToken, whose type is
 * ResponseBaseBean<List<ResultFeedbackListBean>>, so the success callback receives that list. On
 * success the list is stored in the activity, and the screen switches between the empty layout and
 * the recycler view. Failures go to onRecordError, but only when feedbackRecordView is set.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.request.RequestFeedbackRecordBean;
import com.syvotia.evcharge.http.result.ResultFeedbackListBean;
import com.syvotia.evcharge.ui.FeedbackRecordActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FeedbackRecordPresenter {
    public String logTag = "feedbackRecordPrenset";
    public Context context;

    public CompositeDisposable disposables;
    /**
     * This is set by the caller and read only when a response arrives, not when the request is
     * sent.
     */
    public FeedbackRecordView feedbackRecordView;


    public FeedbackRecordPresenter(Context context) {
        this.context = context;
    }

    public interface FeedbackRecordView{

    }

    public void loadFeedbackRecords(){
        RequestFeedbackRecordBean bean = new RequestFeedbackRecordBean();
        bean.setToken(com.syvotia.evcharge.manager.UserInfoManager.getInstance().getToken());
        // Each call creates a new callback, and it reaches the view through the outer presenter's
        // field.
        com.syvotia.evcharge.http.HttpDataFetcher.getInstance().requestWithTypes(disposables,
                new FeedbackRecordPresenter.FeedbackRecordCallback(), bean, new FeedbackRecordTypeToken(this).getType(), null, context);
    }


    private class FeedbackRecordCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            // Thanks to the type token, the payload is already the inner list of the response and
            // not the whole ResponseBaseBean.
            List<ResultFeedbackListBean> list = (List<ResultFeedbackListBean>) successData;
            android.util.Log.d(logTag, "getfeedbackRecordSuccess");
            // A null list changes nothing on screen, while an empty list shows the null layout and
            // hides the recycler view.
            if(list != null){
                // feedbackRecordView must be a FeedbackRecordCallback. Its activity owns the list, the
                // adapter and the views.
                com.syvotia.evcharge.ui.FeedbackRecordCallback handler = (com.syvotia.evcharge.ui.FeedbackRecordCallback) feedbackRecordView;
                FeedbackRecordActivity.setFeedbackList(handler.activity, list);
                // The size check reads the list back from the activity, so it tests what
                // setFeedbackList stored there.
                if (FeedbackRecordActivity.getFeedbackList(handler.activity).size() == 0) {
                    FeedbackRecordActivity.getNullLayout(handler.activity).setVisibility(android.view.View.VISIBLE);
                    FeedbackRecordActivity.getRecyclerView(handler.activity).setVisibility(android.view.View.GONE);
                } else {
                    FeedbackRecordActivity.getNullLayout(handler.activity).setVisibility(android.view.View.GONE);
                    FeedbackRecordActivity.getRecyclerView(handler.activity).setVisibility(android.view.View.VISIBLE);
                    // Only a non-empty list reaches the adapter. For example, 3 items make the
                    // recycler visible and give all 3 to setItems.
                    FeedbackRecordActivity.getAdapter(handler.activity)
                            .setItems(FeedbackRecordActivity.getFeedbackList(handler.activity));
                }
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "getfeedbackRecordFail");
            Log.d(logTag, "code = " + code + "msg = " + msg);
            // On the failure path the view is checked for null before the cast, and the code and
            // message are passed on unchanged.
            if(feedbackRecordView != null){
               ( (com.syvotia.evcharge.ui.FeedbackRecordCallback) feedbackRecordView).onRecordError(code,msg);
            }
        }
    }

}

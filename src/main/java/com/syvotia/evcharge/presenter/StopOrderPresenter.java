package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.http.HttpCallback;

/**
 * Result side of the stop-order request. The screen sends the request with StopOrderHttpCallback
 * and receives the outcome through callback, which must be set first.
 */
public class StopOrderPresenter {
    public Context context;
    public StopOrderCallback callback;

    public StopOrderPresenter(Context context) {
        this.context = context;
    }

    public interface StopOrderCallback {
        void onStopSuccess();

        void onStopFailed(String errorMsg);
    }

    public class StopOrderHttpCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            callback.onStopSuccess();
        }

        @Override
        public void onFail(String code, String msg) {
            callback.onStopFailed(msg);
        }
    }
}

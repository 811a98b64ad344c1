/*
 * Holds a context and a NetResultView and provides NetCallback, which turns any request result
 * into a plain success or failure signal for that view, dropping the data and error details.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 统一处理网络请求回调成功和失败的情况
 */
public class NetCallbackHolder {

    public Context context;
    public CompositeDisposable disposables;
    public NetResultView callbackView;

    public NetCallbackHolder(Context context) {
        this.context = context;
    }

    public interface NetResultView {
        void onSuccess();

        void onFailure();
    }

    /**
     * As an inner class it reads callbackView when the reply arrives, so a view set after the
     * request is still notified.
     */
    public class NetCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            if (callbackView != null) {
                callbackView.onSuccess();
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Code -1000 only shows the network-unavailable toast and skips onFailure; code must
            // be non-null or equals throws.
            if (code.equals("-1000")) {
                Toast.makeText(context, context.getString(R.string.evcharge_net_unavailable), Toast.LENGTH_SHORT).show();
                return;
            }
            if (callbackView != null) {
                callbackView.onFailure();
            }
        }
    }
}

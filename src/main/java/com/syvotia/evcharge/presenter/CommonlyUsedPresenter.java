/*
 * Holds the context, listener and disposables for loading the commonly used list, and provides an
 * HttpCallback that forwards results to the listener. The constructor sets only the context, so
 * callers assign listener and disposables before any response arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.result.ResultCommonlyUsedBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CommonlyUsedPresenter {
    public String tag = "CommonlyUsedPresent";
    public Context context;

    public CompositeDisposable disposables;
    public CommonlyUsedListener listener;

    public CommonlyUsedPresenter(Context context) {
        this.context = context;
    }

    public interface CommonlyUsedListener {
        void onLoaded(List<ResultCommonlyUsedBean> commonlyUseds);

        void onError();
    }

    public class CommonlyUsedCallback implements HttpCallback {

        /**
         * The type argument is ignored.
         */
        public CommonlyUsedCallback(CommonlyUsedListType type) {}

        @Override
        public void onSuccess(Object response) {
            Log.d(tag, "success");

            List<ResultCommonlyUsedBean> commonlyUseds = (List<ResultCommonlyUsedBean>) response;
            listener.onLoaded(commonlyUseds);
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag, "code = " + code + "\t msg = " + msg);
            // Code "-1000" only shows the network-unavailable toast and does not call the
            // listener; any other code calls onError.
            if (code.equals("-1000")) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            } else {
                listener.onError();
            }
        }
    }
}

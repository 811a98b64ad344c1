/*
 * Requests the evaluation tags for one charging pile and passes the parsed list to a view.
 * loadChargeEvaluate builds the request and sends it through HttpDataFetcher with the
 * ChargeEvaluateListType token. The inner callback stores the result in chargeEvaluateList and
 * forwards it to view. The constructor sets only context, so the caller assigns view and
 * disposables before a reply arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestChargeEvaluateInfoBean;
import com.syvotia.evcharge.http.result.ChargeEvaluateInfoBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ChargeEvaluatePresent {
    public Context context;
    public static final String TAG = "k";
    public CompositeDisposable disposables;
    public ChargeEvaluateView view;
    public List<ChargeEvaluateInfoBean> chargeEvaluateList;

    public ChargeEvaluatePresent(Context context) {
        this.context = context;
    }

    /**
     * 获取充电桩评论标签
     */
    public void loadChargeEvaluate(long charge_id) {
        RequestChargeEvaluateInfoBean bean = new RequestChargeEvaluateInfoBean();
        // A charge_id of 0 leaves the id unset on the request instead of sending 0.
        if (charge_id != 0) {
            bean.setCharge_id(charge_id);
        }
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new ChargeEvaluateCallback(), bean,
                        new ChargeEvaluateListType(this).getType(), null, context);
    }

    private class ChargeEvaluateCallback implements HttpCallback {

        @Override
        public void onFail(String code, String msg) {
            Log.d(TAG, "fail");
        }

        @Override
        public void onSuccess(Object data) {
            Log.d(TAG, "success, data = " + data.toString());
            // The cast assumes data is the list carried inside the response described by
            // ChargeEvaluateListType.
            chargeEvaluateList = (List<ChargeEvaluateInfoBean>) data;
            view.onEvaluateList(chargeEvaluateList);
        }
    }

    public interface ChargeEvaluateView {
        void onEvaluateList(List<ChargeEvaluateInfoBean> evaluateInfoBeanList);
    }

}

/*
 * Fetches the current charge status for the signed-in user and reports a single
 * ChargeRecordInfoBean, or null, to the callback given to the constructor. fetchData sends the
 * token from UserInfoManager through HttpDataFetcher, which parses a list of records and calls
 * HttpCallback. The presenter creates and holds its own CompositeDisposable.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.BaseRequestBean;
import com.syvotia.evcharge.http.request.RequestChargeStatusBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ChargeStatusPresenter {

    public interface GetChargeStatusCallback {
        void onSucces(ChargeRecordInfoBean bean);
        void onFail(int errorCode);
    }

    GetChargeStatusCallback mCallback;

    CompositeDisposable mCompositeDisposable;

    public ChargeStatusPresenter(GetChargeStatusCallback callback) {
        mCallback = callback;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call starts a new request, and every result goes to the callback fixed at construction.
     */
    public void fetchData() {
        BaseRequestBean requestBean = new RequestChargeStatusBean();
        requestBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requesetData(mCompositeDisposable, new HttpCallback(),
                requestBean,  new TypeToken<ResponseBaseBean<List<ChargeRecordInfoBean>>>() {}.getType(), null);
    }

    private class HttpCallback implements NetCallBack {
        @Override
        public void complete() {

        }

        @Override
        public void success(Object data) {
            List<ChargeRecordInfoBean> lists = (List<ChargeRecordInfoBean>) data;
            // The response is a list, but only its first element is reported; an empty list
            // becomes null, so onSucces must accept null.
            ChargeRecordInfoBean bean = lists.isEmpty() ? null : lists.get(0);
            mCallback.onSucces(bean);
        }

        @Override
        public void fail(String code, String msg) {
            // The string code is parsed to an int, for example "-1000" becomes -1000; a
            // non-numeric code throws NumberFormatException here and never reaches onFail.
            mCallback.onFail(Integer.valueOf(code));
        }
    }
}

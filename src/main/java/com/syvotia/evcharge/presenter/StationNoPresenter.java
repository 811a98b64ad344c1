/*
 * Turns a scanned QR code into a charging device number by asking the server. It sends the code
 * with the user's token and passes either the returned number or an integer error code to
 * GetStationNoCallback. mIsFetchingData keeps one request in flight: it is set once the request is
 * issued and cleared by either reply.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestStationNoBean;
import com.syvotia.evcharge.http.result.ResponseStationNoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;

/**
 * 充电站设备号获取
 */
public class StationNoPresenter {
    private CompositeDisposable mCompositeDisposable;

    public interface GetStationNoCallback {
        void onSucces(String notNo);

        void onFail(int errorCode);
    }

    private GetStationNoCallback mCallback;
    private boolean mIsFetchingData;

    public StationNoPresenter(GetStationNoCallback callback) {
        mCallback = callback;
        mCompositeDisposable = new CompositeDisposable();
    }

    public void requestDeviceNo(String qrcode) {
        // A call made while a request is pending is dropped without any callback, so the caller
        // hears back only about the first QR code.
        if (mIsFetchingData) return;
        Type type = new TypeToken<ResponseBaseBean<ResponseStationNoBean>>() {
        }.getType();
        RequestStationNoBean baseRequestBean = new RequestStationNoBean();
        baseRequestBean.setQrcode(qrcode);
        String token = UserInfoManager.getInstance().getToken();
        baseRequestBean.setToken(token);
        HttpDataFetcher.getInstance().requesetData(mCompositeDisposable, new DataCallback(), baseRequestBean, type, null);
        mIsFetchingData = true;
    }

    private class DataCallback implements NetCallBack {

        @Override
        public void complete() {
        }

        @Override
        public void fail(String code, String msg) {
            mIsFetchingData = false;
            // The error code string is parsed to an int, so "-1000" arrives as -1000.
            mCallback.onFail(Integer.valueOf(code));
        }

        @Override
        public void success(Object data) {
            mIsFetchingData = false;
            ResponseStationNoBean bean = (ResponseStationNoBean) data;
            mCallback.onSucces(bean.getDeviceNo());
        }
    }
}

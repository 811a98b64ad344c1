package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.result.ResponseStationNoBean;

/**
 * Looks up the station number behind a scanned QR code for the scan screen. The screen sends the
 * request itself and hands in StationCallback; the view it was built with gets the result.
 */
public class StationPresenter {
    public Context context;

    /**
     * Set by the caller when it sends a request. Both callbacks reset it to false.
     */
    public boolean requesting = false;

    public StationView view;

    /**
     * The view is also the context the requests run with, so it must be an activity.
     */
    public StationPresenter(StationView view) {
        this.view = view;
        this.context = (Context) view;
    }

    public interface StationView {
        void onRequestError(int errorCode);

        void startChargeActivity(String stationNumber);
    }

    public class StationCallback implements HttpCallback {
        public StationCallback(StationNoTypeToken stationNoTypeToken) {
        }

        @Override
        public void onSuccess(Object data) {
            requesting = false;
            ResponseStationNoBean bean = (ResponseStationNoBean) data;
            view.startChargeActivity(bean.getDeviceNo());
        }

        @Override
        public void onFail(String code, String msg) {
            requesting = false;
            // code must be a decimal integer string; "-1000" arrives as -1000.
            view.onRequestError(Integer.valueOf(code));
        }
    }
}

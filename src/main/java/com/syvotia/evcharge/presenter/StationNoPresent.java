/*
 * Tracks a station-number request and reports its reply to a StationNoView. The constructor stores
 * the view and creates its own CompositeDisposable. StationNoCallback clears requesting on either
 * outcome, then forwards the ResponseStationNoBean or the failure code.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.result.ResponseStationNoBean;

import io.reactivex.disposables.CompositeDisposable;

public class StationNoPresent {
    public CompositeDisposable disposables;

    /**
     * Both callback paths reset this to false before notifying the view, so it already reads false
     * inside onStationNo and onFail.
     */
    public boolean requesting = false;

    public StationNoView view;

    public StationNoPresent(StationNoView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    public interface StationNoView {
        void onStationNo(ResponseStationNoBean responseStationNoBean);
        void onFail(int code);
    }


    public class StationNoCallback implements com.syvotia.evcharge.http.HttpCallback {

        @Override
        public void onSuccess(Object data) {
            requesting = false;
            ResponseStationNoBean responseStationNoBean = (ResponseStationNoBean) data;
            view.onStationNo(responseStationNoBean);
        }

        @Override
        public void onFail(String code, String msg) {
            requesting = false;
            // Integer.valueOf throws NumberFormatException if code is not a decimal integer; for
            // example, "-1000" becomes -1000.
            view.onFail(Integer.valueOf(code));
        }
    }

}

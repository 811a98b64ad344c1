/*
 * Sends a stop-cabinet request for one charge id with the current token and reports the outcome to
 * the callback listener. It uses the fetcher's plain request call with no reply type, and
 * onSuccess ignores the payload. Failure code "-1000" shows the net-unavailable toast instead of
 * calling onFailure; every other failure code reaches onFailure.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestStopCabinetBean;
import com.syvotia.evcharge.manager.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;

public class StopCabinetPresent {
    public Context context;
    /**
     * Not set by the constructor; whatever the owner assigns is passed to the fetcher.
     */
    public CompositeDisposable disposables;
    public String logTag = "StopCaninetPresent";


    public StopCabinetPresent(Context context) {
        this.context = context;
    }
    public void stopCabinet(long charge_id) {
        RequestStopCabinetBean cabinetBean = new RequestStopCabinetBean();
        cabinetBean.setToken(UserInfoManager.getInstance().getToken());
        cabinetBean.setCharge_id(charge_id);
        HttpDataFetcher.getInstance().request(disposables, new StopCabinetResponseCallback(),
                cabinetBean, context);
    }

    private class StopCabinetResponseCallback implements HttpCallback {

        @Override
        public void onSuccess(Object o) {
            Log.d(logTag, "success");
            callback.success();
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "code = " + code + "\t msg = " + msg);
            if ("-1000".equals(code)) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT)
                        .show();
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * Must be set before the reply arrives; success and every failure other than "-1000" call it
     * without a null check.
     */
    public StopCabinetListener callback;

    public interface StopCabinetListener {

        public void success();

        public void onFailure();
    }


}

/*
 * Requests the signed-in user's charge records and hands the parsed list to a listener registered
 * with initListen. getHttp builds a request that carries the session token from UserInfoManager.
 * HttpDataFetcher parses the response as a list of ChargeRecordInfoBean and calls the inner
 * ChargeRecourdPresentCallBack. On success the list is stored in resultItemBean before it is
 * forwarded, and any failure forwards fail(). initListen must run before a response arrives,
 * because both callbacks call the listener directly.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestChargeRecordBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ChargeRecourdPresent {
    private CompositeDisposable compositeDisposable;
    private Context mContext;
    private List<ChargeRecordInfoBean> resultItemBean;
    private IgetChargeRecord listen;

    public ChargeRecourdPresent(Context context) {
        this.mContext = context;
    }

    /**
     * A chargeId of zero leaves charge_id unset, so the request carries only the token; any other
     * value is sent as charge_id.
     */
    public void getHttp(long chargeId) {
        RequestChargeRecordBean requestChargeRecordBean = new RequestChargeRecordBean();
        if(chargeId != 0){
            requestChargeRecordBean.setCharge_id(chargeId);
        }
        requestChargeRecordBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requesetData(compositeDisposable,new ChargeRecourdPresentCallBack(),
                requestChargeRecordBean, new TypeToken<ResponseBaseBean<List<ChargeRecordInfoBean>>>() {}.getType(), null);
    }

    /**
     * Receives the outcome: getListView gets the list exactly as parsed, which may be empty, and
     * fail is called for every failure the fetcher reports.
     */
    public interface IgetChargeRecord {
        void fail();
        void getListView(List<ChargeRecordInfoBean> charge_list);
    }

    public void initListen(IgetChargeRecord listen) {
        this.listen = listen;
    }

    private class ChargeRecourdPresentCallBack implements NetCallBack {

        @Override
        public void complete() {
        }

        @Override
        public void success(Object data) {
            Log.d("evLogoo","successdata = " + data.toString());
            // The list is also kept in resultItemBean, so it stays reachable on the presenter
            // after this callback returns.
            resultItemBean = (List<ChargeRecordInfoBean>) data;
            listen.getListView(resultItemBean);
            // This guard is needed because the first element is read only for logging; an empty
            // list has already reached getListView above.
            if (!resultItemBean.isEmpty()) {
        Log.d("evLogoo","successgetDevice_id = " + resultItemBean.get(0).getDevice_id() + "\ngetBegin_time = " + resultItemBean.get(0).getBegin_time() + "" +
                "\ngetEnd_time = " +resultItemBean.get(0).getEnd_time());
            }
        }

        /**
         * Failures are logged and reported to the listener through fail().
         */
        @Override
        public void fail(String code, String msg) {
            Log.d("evLogoo ", "fail");
            listen.fail();
        }
    }
}

/*
 * Loads the user's charge records through HttpDataFetcher and hands them to a ChargeRecordCallback
 * sorted by ascending charge_record_id. requestChargeStatus sends a request carrying the stored
 * token and sets loading, and ChargeStatusCallback clears loading on either outcome, so a call
 * made while a request is still outstanding does nothing. Failure codes reach the listener as
 * ints.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.request.RequestChargeStatusBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChargeRecordPresenter {
    public ChargeRecordCallback listener;
    /**
     * Guards against overlapping requests: true from the moment a request is sent until its
     * callback runs.
     */
    public boolean loading = false;
    public CompositeDisposable disposables;

    public ChargeRecordPresenter(ChargeRecordCallback c) {
        listener = c;
        disposables = new CompositeDisposable();
    }

    public interface ChargeRecordCallback {
        void onRecords(List<ChargeRecordInfoBean> infoList);

        void onFail(int code);
    }

    public void requestChargeStatus(Context context) {
        if(loading) {
            return;
        }
        RequestChargeStatusBean requestBean = new RequestChargeStatusBean();
        requestBean.setToken(com.syvotia.evcharge.manager.UserInfoManager.getInstance().getToken());
        com.syvotia.evcharge.http.HttpDataFetcher.getInstance().requestWithTypes(disposables, new ChargeStatusCallback(),
                requestBean, new ChargeRecordListTypeToken().getType(), null, context);
        loading = true;
    }

    private class ChargeStatusCallback implements HttpCallback {

        @Override
        public void onSuccess(Object response) {
            List<ChargeRecordInfoBean> recordList = (List<ChargeRecordInfoBean>) response;
            listener.onRecords(sortRecordsById(recordList));
            loading = false;
        }

        @Override
        public void onFail(String code, String msg) {
            loading = false;
            // The string code is parsed as a decimal int, e.g. "401" becomes 401; a non-numeric
            // code makes Integer.valueOf throw NumberFormatException.
            listener.onFail(Integer.valueOf(code));
        }
    }

    /**
     * Bubble sort on a copy, ascending by charge_record_id, so the caller's list is not reordered.
     * Each of the size-1 passes swaps adjacent out-of-order pairs, e.g. ids 5,2,9 become 2,5,9
     * after the first pass. Equal ids are never swapped, so their order is kept.
     */
    public final List<ChargeRecordInfoBean> sortRecordsById(List<ChargeRecordInfoBean> recordList) {
        List<ChargeRecordInfoBean> chargeRecordList = new ArrayList<>();
        chargeRecordList.addAll(recordList);
        for (int i = 0; i < chargeRecordList.size() - 1; i++) {
            for (int j = 0; j < chargeRecordList.size() - 1; j++) {
                if(chargeRecordList.get(j).getCharge_record_id() > chargeRecordList.get(j+1).getCharge_record_id()) {
                    ChargeRecordInfoBean tempBean = chargeRecordList.get(j);
                    chargeRecordList.set(j, chargeRecordList.get(j+1));
                    chargeRecordList.set(j+1, tempBean);
                }
            }
        }
        return chargeRecordList;
    }
}

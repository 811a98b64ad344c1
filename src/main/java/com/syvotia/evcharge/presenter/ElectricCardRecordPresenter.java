/*
 * Fetches the charge records of one card. queryChargeRecords builds a request from the stored
 * token, the card number and the operation code, then hands it to HttpDataFetcher with the type
 * from ChargeRecordListResponseType. The inner callback receives the result. It keeps the list in
 * records and passes it to view, which it casts to ElectricCardRecordCallback. view is read only
 * when a response arrives, so the caller sets it before that.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestChargeRecordBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ElectricCardRecordActivity;
import com.syvotia.evcharge.ui.ElectricCardRecordCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ElectricCardRecordPresenter {
    public String logTag = "ChargeRecordPresent";
    public Context context;
    public CompositeDisposable disposables;

    public interface ChargeRecordView { }
    /**
     * The callback casts this to ElectricCardRecordCallback on both paths: it calls
     * onRecordsLoaded on success and reads its activity on failure.
     */
    public ChargeRecordView view;

    /**
     * Holds the last list that arrived, including an empty one, and is replaced on each successful
     * response.
     */
    public List<ChargeRecordInfoBean> records;

    public ElectricCardRecordPresenter(Context context) {
        this.context = context;
    }

    public void queryChargeRecords(String operation_code, String card_no) {
        RequestChargeRecordBean bean = new RequestChargeRecordBean();
        String token = UserInfoManager.getInstance().getToken();
        bean.setToken(token);
        bean.setCard_no(card_no);
        bean.setOperation_code(operation_code);

        // The callback instance is new for each call, so it reads view and records through the
        // outer presenter and not through its own state.
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                                                       new ChargeRecordCallback(), bean,
                                                       new com.syvotia.evcharge.presenter.ChargeRecordListResponseType(
                                                               this).getType(), null, context);
    }

    private class ChargeRecordCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successdata) {

            EvchargeUtils.logDebug(logTag, "successdata = " + successdata.toString());
            // The fetcher delivers the payload as a plain Object, and this cast trusts the type
            // that ChargeRecordListResponseType gives.
            records = (List<ChargeRecordInfoBean>) successdata;
            // Null and empty both reach the view as null, so the view has one value meaning no
            // records. For example, a list of size 0 gives onRecordsLoaded(null).
            if (records == null || records.size() == 0) {
                ((ElectricCardRecordCallback) view).onRecordsLoaded(null);
            } else {
                ((ElectricCardRecordCallback) view).onRecordsLoaded(records);
                // Only the first record's device id, begin time and end time are logged, and this
                // runs only when the list has at least one element.
                EvchargeUtils.logDebug(logTag, "successgetDevice_id = " + records.get(0).getDevice_id() +
                        "\ngetBegin_time = " + records.get(0).getBegin_time() + "\ngetEnd_time = " + records
                        .get(0).getEnd_time());

            }
        }

        @Override
        public void onFail(String code, String msg) {
            // On failure the view gets no callback. Only the activity's refresh layout is told to
            // finish refreshing, with an argument of 200, and then two debug lines are logged.
            ElectricCardRecordActivity.getRefreshLayout(((ElectricCardRecordCallback) view).activity)
                                      .finishRefresh(200);
            EvchargeUtils.logDebug(ElectricCardRecordActivity.TAG, "FAIL");
            EvchargeUtils.logDebug("evLogoo ", "fail");
        }
    }

}

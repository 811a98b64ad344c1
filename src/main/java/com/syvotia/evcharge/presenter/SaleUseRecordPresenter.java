/*
 * Loads the usage records of one coupon and hands them to the record screen. loadChargeRecords
 * sends the coupon id and token with a list type token. ChargeRecordCallback keeps the list in
 * records and passes it to chargeRecordView, cast to SaleUseRecordCallback with no null check, so
 * the view must be set before a reply arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestSaleUseRecordBean;
import com.syvotia.evcharge.http.result.ResultSaleUserRecordBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.SaleUseRecordCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SaleUseRecordPresenter {

    public String logTag = "ChargeRecordPresent";

    public Context context;
    public CompositeDisposable disposables;

    // Views
    public ChargeRecordView chargeRecordView;
    /**
     * Holds the last successful payload as received, possibly null or empty, even though the view
     * is given null for an empty list.
     */
    public List<ResultSaleUserRecordBean> records;

    public SaleUseRecordPresenter(Context context) {
        this.context = context;
    }

    public void loadChargeRecords(int couponId) {
        RequestSaleUseRecordBean requestBean = new RequestSaleUseRecordBean();
        requestBean.setCoupon_id(couponId);
        requestBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables,new ChargeRecordCallback(),requestBean,new SaleUserRecordListTypeToken(this).getType(),null,context);

    }

    private class ChargeRecordCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            EvchargeUtils.logDebug(logTag, "successdata = "+data);
            records = (List<ResultSaleUserRecordBean>) data;
            if (records != null && records.size() != 0) {
                ((SaleUseRecordCallback)chargeRecordView).onLoaded(records);
            }else{
                ((SaleUseRecordCallback)chargeRecordView).onLoaded(null);
            }
        }

        /**
         * Every failure, including code -1000, goes to onError; the code and message are not
         * passed on.
         */
        @Override
        public void onFail(String code, String msg) {
            ((SaleUseRecordCallback)chargeRecordView).onError();
            EvchargeUtils.logDebug("evLogoo ", "fail");
        }
    }

    public interface ChargeRecordView {

    }
}

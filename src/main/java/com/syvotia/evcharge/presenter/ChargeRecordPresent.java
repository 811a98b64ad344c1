/*
 * Builds charge-record and charge-evaluation requests and sends them through the HttpDataFetcher
 * singleton with a Gson type for the reply. Parsed results go to listener fields that the caller
 * sets. Each request carries the current token from UserInfoManager. Record loads pick one of two
 * fetcher calls depending on whether record ids are given, and both share one callback that stores
 * the list in records and then notifies chargeRecordView. The evaluate and stop-order callbacks
 * cast their listener fields to activity-side types, so stateView and stopOrderView must hold
 * those types before replies arrive.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestChargeEvaluateBean;
import com.syvotia.evcharge.http.request.RequestChargeRecordBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.http.result.ResultChargeEvaluateBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.dialog.StopOrderDialogActivity;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ChargeRecordPresent {

    public Context context;
    /**
     * Passed to every fetcher call here; the constructor does not set it, so it holds whatever the
     * owner assigns.
     */
    public CompositeDisposable disposables;

    public String logTag = "ChargeRecordPresent";
    public StopOrderView stopOrderView;

    /**
     * Optional filters are left unset rather than sent empty: a null query_time or a zero
     * charge_id is skipped. With a non-empty recordIdArr the ids go to doRequest; otherwise
     * requestWithTypes is used with a different reply type.
     */
    public void loadChargeRecords(long charge_id, String operation_code, boolean needOperationCode,
            String query_time, long[] recordIdArr) {

        RequestChargeRecordBean recordBean = new RequestChargeRecordBean();
        if (query_time != null) {
            Log.d(logTag, "time = " + query_time);
            recordBean.setQuery_time(query_time);
        }
        if (charge_id != 0) {
            recordBean.setCharge_id(charge_id);
        }

        recordBean.setToken(UserInfoManager.getInstance().getToken());
        // Operation code precedence: an explicit argument wins; otherwise, only when
        // needOperationCode is true, the stored evcharge_user_choose_wallt_code is used if it is
        // non-empty. Example: (null, true) with a stored "A1" sends "A1"; (null, false) sends no
        // code.
        if (operation_code != null) {
            recordBean.setOperation_code(operation_code);
        } else if (needOperationCode && !"".equals(SharedPrefsHelper.getInstance(context).getPrefs()
                .getString("evcharge_user_choose_wallt_code", ""))) {
            recordBean.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs()
                    .getString("evcharge_user_choose_wallt_code", ""));
        }
        // A null array and a zero-length array both take the else branch, so an empty array
        // behaves like no ids.
        if (recordIdArr != null && recordIdArr.length > 0) {
            HttpDataFetcher.getInstance().doRequest(disposables, new ChargeRecordResponseCallback(),
                    recordBean, new ChargeRecordListType(this).getType(),
                    null, false, context, recordIdArr);
        } else {
            HttpDataFetcher.getInstance().requestWithTypes(disposables, new ChargeRecordResponseCallback(),
                    recordBean, new ChargeRecordHistoryListType(this).getType(), null, context);
        }
    }

    /**
     * 根据卡号查询充电记录
     */
    public void loadChargeRecordsByCard(long charge_id, String operation_code, boolean needOperationCode,
            String query_time, long[] recordIdArr, String cardNo) {

        RequestChargeRecordBean recordBean = new RequestChargeRecordBean();
        if (query_time != null) {
            Log.d(logTag, "time = " + query_time);
            recordBean.setQuery_time(query_time);
        }
        if (charge_id != 0) {
            recordBean.setCharge_id(charge_id);
        }

        // TextUtils.isEmpty covers both null and "", so a blank card number adds no card filter.
        if (!TextUtils.isEmpty(cardNo)) {
            recordBean.setCard_no(cardNo);
        }

        recordBean.setToken(UserInfoManager.getInstance().getToken());
        if (operation_code != null) {
            recordBean.setOperation_code(operation_code);
        } else if (needOperationCode && !"".equals(SharedPrefsHelper.getInstance(context).getPrefs()
                .getString("evcharge_user_choose_wallt_code", ""))) {
            recordBean.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs()
                    .getString("evcharge_user_choose_wallt_code", ""));
        }
        // Same split as loadChargeRecords, but both branches use the card type tokens, which
        // capture the same ResponseBaseBean<List<ChargeRecordInfoBean>> type.
        if (recordIdArr != null && recordIdArr.length > 0) {
            HttpDataFetcher.getInstance().doRequest(disposables, new ChargeRecordResponseCallback(),
                    recordBean, new ChargeRecordCardPagedTypeToken().getType(),
                    null, false, context, recordIdArr);
        } else {
            HttpDataFetcher.getInstance().requestWithTypes(disposables, new ChargeRecordResponseCallback(),
                    recordBean, new ChargeRecordCardTypeToken().getType(), null, context);
        }
    }

    /**
     * Shared by both record loads and unaware of which load it answers, so when two loads overlap,
     * the later reply overwrites records.
     */
    private class ChargeRecordResponseCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            Log.d(logTag, "success\ndata1 = " + data.toString());
            // The cast succeeds only if the fetcher hands over a List; element types are not
            // checked until an element is read.
            records = (List<ChargeRecordInfoBean>) data;

            // The view receives the same list object that is now kept in records, before the debug
            // log runs.
            chargeRecordView.onRecordsLoaded(records);

            // Guards get(0), which would throw on an empty list.
            if (!records.isEmpty()) {
                Log.d(logTag, "successgetDevice_id = " + records.get(0).getDevice_id() + "\ngetBegin_time = " + records.get(0)
                        .getBegin_time() + "\ngetEnd_time = " + records.get(0).getEnd_time());
            }

        }

        @Override
        public void onFail(String code, String msg) {
            // Failure forwards code and msg unchanged and leaves records as it was.
            chargeRecordView.onRecordsFailed(code, msg);
            Log.d(logTag, "getChargeRecourdFail  code:" + code + "msg:" + msg);
        }
    }



    /**
     * Last list delivered by ChargeRecordResponseCallback; it stays null until a load succeeds
     * unless it is set from outside.
     */
    public List<ChargeRecordInfoBean> records;
    /**
     * Must be set before a record reply arrives, since both callback paths call it without a null
     * check.
     */
    public ChargeRecordView chargeRecordView;

    /**
     * Sends only the charge id and token; the reply is parsed as
     * ResponseBaseBean<ResultChargeEvaluateBean> through ChargeEvaluateTypeToken.
     */
    public void loadChargeEvaluation(long id) {
        RequestChargeEvaluateBean evaluateBean = new RequestChargeEvaluateBean();
        evaluateBean.setCharge_id(id);
        evaluateBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                new ChargeEvaluateResponseCallback(), evaluateBean,
                new ChargeEvaluateTypeToken().getType(), null, context);
    }

    private class ChargeEvaluateResponseCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            Log.d(logTag, "successdata = " + data.toString());
            ResultChargeEvaluateBean evaluateBean = (ResultChargeEvaluateBean) data;
            // stateView must be a ChargeStateActivity.PresenterErrorListener, or this cast throws.
            ChargeStateActivity.PresenterErrorListener stateCallback =
                    (ChargeStateActivity.PresenterErrorListener) stateView;
            // The bean is stored on the activity first, and the bottom card of that same activity
            // is refreshed afterwards.
            ChargeStateActivity.setEvaluateBean(stateCallback.activity, evaluateBean);
            stateCallback.activity.updateBottomCard();
        }

        @Override
        public void onFail(String code, String msg) {
            // Failure is only logged; nothing on the activity is changed.
            Log.d("evLogoo ", "fail");
        }
    }


    /**
     * Read only by ChargeEvaluateResponseCallback, so it must be set before an evaluate reply
     * arrives.
     */
    public chargeStateView stateView;

    /**
     * Marker interface; ChargeEvaluateResponseCallback casts it to
     * ChargeStateActivity.PresenterErrorListener.
     */
    public interface chargeStateView {
    }

    /**
     * Receives the results of both record loads; onRecordsLoaded gets the list that is also stored
     * in records.
     */
    public interface ChargeRecordView {

        void onRecordsFailed(String code, String msg);

        void onRecordsLoaded(List<ChargeRecordInfoBean> record);
    }

    /**
     * Empty marker type; StopOrderResponseCallback casts stopOrderView to
     * StopOrderDialogActivity.StopOrderResultCallback, so an implementation must also be that
     * type.
     */
    public interface StopOrderView {

    }

    /**
     * Stores only the context, which is used for preferences and fetcher calls; disposables and
     * the listener fields are left for the caller to assign.
     */
    public ChargeRecordPresent(Context context) {
        this.context = context;
    }

    /**
     * Being an inner class, it is created from a presenter instance, as in presenter.new
     * StopOrderResponseCallback(), and reports to that presenter's stopOrderView.
     */
    public class StopOrderResponseCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {

            // Here data is the whole ResponseBaseBean rather than unwrapped data, so the code
            // check happens in this callback.
            ResponseBaseBean base = (ResponseBaseBean) data;
            // Code "0" reports success; any other code sends String.valueOf(getData()), which
            // yields "null" when data is null.
            if (base.getCode().equals("0")) {
                Log.d(logTag, "stopOrder success");
                ((StopOrderDialogActivity.StopOrderResultCallback) stopOrderView).onStopSuccess();
            } else {
                Log.d(logTag, "stopOrder fail" + base.getData());
                ((StopOrderDialogActivity.StopOrderResultCallback) stopOrderView)
                        .onStopFail(String.valueOf(base.getData()));
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Network failures pass the message straight to onStopFail.
            Log.d(logTag, "MSG = " + msg);
            ((StopOrderDialogActivity.StopOrderResultCallback) stopOrderView).onStopFail(msg);
        }
    }


}

/*
 * Requests three things through HttpDataFetcher, each stamped with the current token: the operator
 * list, one operator's detail, and the stations of an operator near a coordinate. Each request has
 * its own callback, and each callback delivers to a different receiver. The list goes to listView,
 * the detail to detailView cast to OperatorCallbackListener, and the stations to listener cast to
 * OperatorStationCallback. Only listView has a setter; detailView, listener and disposables are
 * public fields that callers must assign before responses arrive. Failures are only logged or
 * dropped.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestOperatorDetailBean;
import com.syvotia.evcharge.http.request.RequestOperatorListBean;
import com.syvotia.evcharge.http.request.RequestStationsBean;
import com.syvotia.evcharge.http.result.ResultOperatorDetailBean;
import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.OperatorActivity;
import com.syvotia.evcharge.ui.OperatorCallbackListener;
import com.syvotia.evcharge.ui.OperatorStationCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营商界面Presenter
 */
public class OperatorPresenter {
    /**
     * Log tag shared by the list and detail callbacks.
     */
    public String tag = "OperatorPresent";
    public Context context;
    public OperatorListView listView;
    public OperatorDetailView detailView;
    public OperatorListener listener;
    /**
     * Handed unchanged to every request; this class never assigns it.
     */
    public CompositeDisposable disposables;


    public OperatorPresenter(Context context) {
        this.context = context;

    }

    public void setListView(OperatorListView view) {
        listView = view;
    }

    /**
     * 请求运营商列表
     */
    public void fetchOperatorList() {
        RequestOperatorListBean requestOperatorListBean = new RequestOperatorListBean();
        requestOperatorListBean.setToken(UserInfoManager.getInstance().getToken());
        // The type token tells HttpDataFetcher what to parse the response into;
        // OperatorListCallback expects an ArrayList of ResultOperatorListBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new OperatorListCallback(null), requestOperatorListBean,
                new OperatorListTypeToken().getType(), null, context);
    }

    /**
     * 请求运营商详情接口，显示运营商详情信息
     *
     * @param operationCode
     */
    public void fetchOperatorDetail(String operationCode) {
        RequestOperatorDetailBean requestOperatorDetailBean = new RequestOperatorDetailBean();
        requestOperatorDetailBean.setToken(UserInfoManager.getInstance().getToken());
        // The operation code identifies which operator's detail the server returns.
        requestOperatorDetailBean.setOperation_code(operationCode);

        HttpDataFetcher.getInstance().requestWithTypes(disposables, new OperatorDetailCallback(null),
                requestOperatorDetailBean,
                new OperatorDetailTypeToken().getType(), null, context);
    }

    /**
     * 站点查询
     *
     * @param longitude
     * @param latitude
     * @param operationCode
     */
    public void fetchStations(String longitude, String latitude, String operationCode) {
        RequestStationsBean requestStationsBean = new RequestStationsBean();
        // The type is always 1 for this query. Longitude and latitude are passed through as
        // strings without checks.
        requestStationsBean.setType(1);
        requestStationsBean.setLat(latitude);
        requestStationsBean.setLng(longitude);
        requestStationsBean.setOperation_code(operationCode);
        requestStationsBean.setToken(UserInfoManager.getInstance().getToken());

        // The response is parsed by the station type token and arrives in StationListCallback as a
        // List.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new StationListCallback(null), requestStationsBean,
                new StationDetailListTypeToken().getType(), null, context);
    }

    public interface OperatorListView {
        void showOperators(ArrayList<ResultOperatorListBean> result_data);
    }

    public interface OperatorDetailView {
    }

    public interface OperatorListener {
    }

    /****数据请求回调***/

    /**
     * 请求运营商列表回调
     */
    private class OperatorListCallback implements HttpCallback {
        /**
         * The argument is ignored; callers pass null.
         */
        public OperatorListCallback(OperatorListTypeToken operatorListTypeToken) {
        }

        @Override
        public void onSuccess(Object data) {
            // Unchecked cast; the element type is guaranteed only by the type token used in
            // fetchOperatorList.
            ArrayList<ResultOperatorListBean> results = (ArrayList<ResultOperatorListBean>) data;
            // Needs setListView to have been called before the response arrives.
            listView.showOperators(results);
            Log.d(tag, "success");
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag, "fail");
            Log.d(tag, "code = " + code + "msg = " + msg);
        }
    }

    /**
     * 请求运营商详情信息回调
     */
    private class OperatorDetailCallback implements HttpCallback {
        /**
         * The argument is ignored; callers pass null.
         */
        public OperatorDetailCallback(OperatorListTypeToken operatorListTypeToken) {
        }

        @Override
        public void onSuccess(Object data) {
            ResultOperatorDetailBean resultOperatorDetailBean = (ResultOperatorDetailBean) data;
            // detailView must have been set to an OperatorCallbackListener, whose activity
            // receives the detail.
            OperatorActivity.showDetail(((OperatorCallbackListener) detailView).activity, resultOperatorDetailBean);

            Log.d(tag, "success");
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag, "fail");
            Log.d(tag, "code = " + code + "msg = " + msg);
        }
    }

    /**
     * 请求站点查询信息回调
     */
    private class StationListCallback implements HttpCallback {
        public StationListCallback(OperatorListTypeToken operatorListTypeToken) {
        }

        @Override
        public void onSuccess(Object data) {
            // Raw list passed on as received; element types come from the station type token.
            List results = (List) data;

            ((OperatorStationCallback) listener).onStationsLoaded(results);
            Log.d("success", "...");
        }

        /**
         * Station failures are dropped without logging or UI feedback.
         */
        @Override
        public void onFail(String code, String msg) {
        }
    }
}

/*
 * Fetches a station's details and its list of charging sockets, and reports them through
 * GetStationInfoCallback. loadData picks the path from the request type. Socket-only requests go
 * straight to loadSockets; other types first fetch the station info, and STATION_REQUEST_ALL_DATA
 * then chains the socket request from the info reply. stationInfoBean is shared state: the info
 * reply or setStationInfoBean sets it, and loadSockets reads its device id. mFetchingData drops
 * new loadData calls until the last request of the current chain has replied.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.bean.StationSocketBean;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.ResponseBaseListBean;
import com.syvotia.evcharge.http.request.BaseRequestBean;
import com.syvotia.evcharge.http.request.RequestPortsBean;
import com.syvotia.evcharge.http.request.RequestStationInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.List;

public class StationSocketsPresenter {

    private CompositeDisposable compositeDisposable;
    private GetStationInfoCallback callbackFun;
    /**
     * Recorded only for info requests. StationInfoCallback reads it to decide whether to chain the
     * socket request; socket-only calls leave it unchanged.
     */
    private int mRequestType;
    private StationInfoBean stationInfoBean;
    private Boolean mFetchingData = false;

    public StationSocketsPresenter(GetStationInfoCallback callback) {
        this.callbackFun = callback;
        compositeDisposable = new CompositeDisposable();
    }

    public interface GetStationInfoCallback {
        void onSucces(StationChargeInfo stationChargeInfo);

        void onInfoSucces(StationInfoBean stationInfoBean);

        /**
         * typeFork is -1 when the info request failed and -2 when the socket request failed. msg
         * receives the server's error code, not its message text.
         */
        void onFail(int typeFork, String msg);
    }

    private class StationInfoCallback implements NetCallBack {

        @Override
        public void complete() {

        }

        @Override
        public void fail(String code, String msg) {
            callbackFun.onFail(-1, code);

            mFetchingData = false;
        }

        @Override
        public void success(Object data) {
            stationInfoBean = (StationInfoBean) data;
            StationChargeInfo stationChargeInfo = getStationChargeInfo();

            // onSucces fires here with the station data but no socket list. For an all-data
            // request it fires again from PortsInfoCallback once the sockets arrive.
            callbackFun.onSucces(stationChargeInfo);
            callbackFun.onInfoSucces(stationInfoBean);

            // The flag stays true across the chained request, so a second loadData cannot start
            // while sockets are still loading.
            if (STATION_REQUEST_ALL_DATA == mRequestType) {
                loadSockets();
            } else {
                mFetchingData = false;
            }
        }
    }

    private StationChargeInfo getStationChargeInfo() {
        StationChargeInfo stationChargeInfo = new StationChargeInfo(stationInfoBean);
        return stationChargeInfo;
    }

    private class PortsInfoCallback implements NetCallBack {

        @Override
        public void complete() {

        }

        @Override
        public void fail(String code, String msg) {
            callbackFun.onFail(-2, code);
            mFetchingData = false;
        }

        @Override
        public void success(Object data) {
            List<StationSocketBean> listData = (List<StationSocketBean>) data;
            // A new StationChargeInfo is built from the current station info on each call. The
            // socket list is therefore attached to a new object rather than to the one delivered
            // earlier.
            StationChargeInfo stationChargeInfo = getStationChargeInfo();

            stationChargeInfo.setListSockets(listData);
            callbackFun.onSucces(stationChargeInfo);
            mFetchingData = false;
        }
    }


    /**
     * Example: loadData(id, STATION_REQUEST_ALL_DATA) sets the flag and requests the info. It
     * reports the info, requests the sockets for the station's device id, reports again with the
     * sockets and clears the flag. Any requestType other than 2 fetches the info, but only 3 goes
     * on to load the sockets.
     */
    public void loadData(String stationId, int requestType) {
        if (mFetchingData) return;
        mFetchingData = true;

        if (STATION_REQUEST_ONLY_SOCKETS == requestType) {
            // For socket-only requests, stationInfoBean must already hold the station because its
            // device id is read. It is set either by an earlier info reply or by
            // setStationInfoBean.
            loadSockets();
        } else {
            mRequestType = requestType;
            Type typeOfBean = new TypeToken<ResponseBaseBean<StationInfoBean>>() {
            }.getType();
            BaseRequestBean baseRequestBean = new RequestStationInfoBean(stationId);
            String token = UserInfoManager.getInstance().getToken();
            baseRequestBean.setToken(token);
            HttpDataFetcher.getInstance().requesetData(compositeDisposable, new StationInfoCallback(), baseRequestBean, typeOfBean, null);
        }
    }

    private void loadSockets() {
        RequestPortsBean baseRequestBean = new RequestPortsBean();
        String token = UserInfoManager.getInstance().getToken();
        baseRequestBean.setToken(token);
        baseRequestBean.setDeviceId(stationInfoBean.getDeviceId());
        Type typeOfList = new TypeToken<ResponseBaseListBean<StationSocketBean>>() {
        }.getType();
        HttpDataFetcher.getInstance().requesetData(compositeDisposable, new PortsInfoCallback(), baseRequestBean, null, typeOfList);
    }

    public static final int STATION_REQUEST_ONLY_INFO = 1; //只需要充电站信息，不需要获取充电端口
    public static final int STATION_REQUEST_ONLY_SOCKETS = 2; //只需要获取充电端口列表
    public static final int STATION_REQUEST_ALL_DATA = 3; //获取充电站数据和充电端口列表

    public void setStationInfoBean(StationInfoBean bean) {
        stationInfoBean = bean;
    }
}

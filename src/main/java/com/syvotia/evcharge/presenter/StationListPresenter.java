/*
 * Loads charging-station lists for three views (frequently used, nearby and keyword search) and
 * hands them to an OnDataResult callback. refreshStations either answers at once from a cached
 * list or sends a request. That request's FetchCallback stores the result in the cache for its
 * type. Search reuses the nearby list and filters it locally by community name. mCurrentType
 * records the latest requested view, so a late reply for an earlier view is cached but not
 * delivered.
 */
package com.syvotia.evcharge.presenter;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseListBean;
import com.syvotia.evcharge.http.request.BaseRequestBean;
import com.syvotia.evcharge.http.request.RequestStationsBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 充电站列表数据拉取类
 */
public class StationListPresenter {

    View mView;
    CompositeDisposable compositeDisposable;
    OnDataResult mCallback;
    /**
     * FetchCallback.success fills these caches. While a cache is non-null, refreshStations serves
     * it without a network request. Nothing in this class resets them, so a later location is not
     * used for a type that has already loaded.
     */
    List<StationDetailBean> mListUsual;
    List<StationDetailBean> mListNearBy;
    /**
     * The list type of the most recent refreshStations call. FetchCallback.success compares
     * against it to drop stale replies.
     */
    Constants.StationListType mCurrentType;

    public StationListPresenter(View view, OnDataResult callback) {
        mView = view;
        mCallback = callback;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The server list kind is passed as i: 2 for the usual list, 1 for nearby and search.
     * Coordinates become decimal strings, so a latitude of 31.23 gives "31.23". With no location,
     * both are sent as the literal "unkown".
     */
    private RequestStationsBean getRequestStationsBean(Location location, int i) {
        RequestStationsBean requestStationsBean = new RequestStationsBean();
        requestStationsBean.setType(i);
        String lng, lat;
        if (location != null) {
            lat = new Double(location.getLatitude()).toString();
            lng = new Double(location.getLongitude()).toString();
        } else {
            lat = "unkown";
            lng = "unkown";
        }
        requestStationsBean.setLat(lat);
        requestStationsBean.setLng(lng);
        return requestStationsBean;
    }

    public interface OnDataResult {
        void OnDataSuccess(List<StationDetailBean> data);

        void OnDataFailed(String code);
    }

    public void refreshStations(Constants.StationListType listType, String searchWord, Location location) {
        mCurrentType = listType;
        Type typeOfList = new TypeToken<ResponseBaseListBean<StationDetailBean>>() {
        }.getType();
        switch (listType) {
            case STATION_LIST_TYPE_USUAL: //常用充电桩
                if (mListUsual != null) {
                    mCallback.OnDataSuccess(mListUsual);
                } else {
                    // Only the usual list carries the user's token; the nearby and search requests
                    // are sent without one.
                    BaseRequestBean baseRequestBean = getRequestStationsBean(location, 2);
                    String token = UserInfoManager.getInstance().getToken();
                    baseRequestBean.setToken(token);
                    HttpDataFetcher.getInstance().requesetData(compositeDisposable, new FetchCallback(listType, searchWord), baseRequestBean, null, typeOfList);
                }
                break;
            case STATION_LIST_TYPE_NEARBY: //附近充电桩
                if (mListNearBy != null) {
                    mCallback.OnDataSuccess(mListNearBy);
                } else {
                    HttpDataFetcher.getInstance().requesetData(compositeDisposable, new FetchCallback(listType, searchWord), getRequestStationsBean(location, 1), null, typeOfList);
                }
                break;
            case STATION_LIST_TYPE_SEARCH: //关键字搜索充电桩
                List<StationDetailBean> list;
                // When the nearby list is cached, search filters it locally and sends no request
                // for a new keyword. Otherwise it fetches the nearby list (type 1) and filters it
                // when the reply arrives.
                if (mListNearBy != null) {
                    list = searchInNearBy(searchWord);
                    mCallback.OnDataSuccess(list);
                } else {
                    HttpDataFetcher.getInstance().requesetData(compositeDisposable, new FetchCallback(listType, searchWord), getRequestStationsBean(location, 1), null, typeOfList);
                }
                break;
        }
    }

    /**
     * Returns a new list of the cached nearby stations whose community_name contains searchWord as
     * a case-sensitive substring, in their original order. Stations with an empty or null name
     * never match, and an empty searchWord matches every station that has a name.
     */
    private List<StationDetailBean> searchInNearBy(String searchWord) {
        List<StationDetailBean> list = new ArrayList<>();
        for (StationDetailBean detailBean : mListNearBy) {
            if (!TextUtils.isEmpty(detailBean.community_name) && detailBean.community_name.contains(searchWord)) {
                list.add(detailBean);
            }
        }
        return list;
    }

    private class FetchCallback implements NetCallBack {
        /**
         * The type and keyword are captured at request time. The reply is then filed and filtered
         * for the view that asked for it, even if the user has since switched.
         */
        Constants.StationListType listType;
        String keyWords;

        public FetchCallback(Constants.StationListType listType, String keyWords) {
            this.listType = listType;
            this.keyWords = keyWords;
        }

        @Override
        public void complete() {

        }

        @Override
        public void fail(String code, String msg) {
            Log.d("", "fail msg:" + msg);
            // Failures are forwarded whatever mCurrentType is, unlike successes, which are
            // filtered.
            mCallback.OnDataFailed(code);
        }

        @Override
        public void success(Object data) {
            List<StationDetailBean> list = (List<StationDetailBean>) data;
            switch (listType) {
                case STATION_LIST_TYPE_USUAL: //常用充电桩
                    mListUsual = list;
                    break;
                case STATION_LIST_TYPE_NEARBY: //附近充电桩
                    mListNearBy = list;
                    break;
                case STATION_LIST_TYPE_SEARCH:
                    // A search reply is the full nearby list. It fills the nearby cache and is
                    // then narrowed to the captured keyword before delivery.
                    mListNearBy = list;
                    list = searchInNearBy(keyWords);
                    break;
            }
            // Example: the user opens Nearby, then switches to Usual before the nearby reply
            // arrives. mCurrentType is now USUAL, so the nearby list is cached for next time but
            // not shown over the usual list.
            if (listType == mCurrentType) {
                mCallback.OnDataSuccess(list);
            }
        }
    }

}

/*
 * Loads charging-station lists for three list types and keeps two in-memory caches: stations for
 * the full list and stationsByType for the typed list. loadStations records the requested type and
 * answers from a cache when that cache is filled. Otherwise it sends a request whose callback
 * fills the cache. The name search reuses the full-list cache and filters it by community name. A
 * reply reaches the listener only if its type is still the last one requested, so an older reply
 * for another type just fills its cache.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestStationsBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StationListPresent {
    /**
     * Full station list, null until the first reply for type 1 or type 3. This class never clears
     * it, so later loads keep reusing it.
     */
    public List<StationDetailBean> stations;
    public List<StationDetailBean> stationsByType;

    /**
     * Receives results and errors. It is set once in the constructor.
     */
    public StationListView listener;
    public Constants.StationListType stationListType;
    public CompositeDisposable disposables;

    public StationListPresent(View view, StationListView listener) {
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    public void loadStations(Constants.StationListType type, String filter, RequestStationsBean location, Context context) {
        this.stationListType = type;
        // All three branches parse the reply as ResponseBaseListBean<StationDetailBean>.
        Type returnType = new StationListTypeToken(this).getType();

        // Dispatch on the list type's position in its enum
        switch (type.ordinal()) {
            // Ordinal 0, or any value above 3, matches no case: nothing is sent and the listener
            // is not called.
            case 1:
                // all stations, cached in stations
                if (stations != null) {
                    listener.onStations(stations);
                    return;
                }
                RequestStationsBean beans = buildRequest(location,1);
                beans.setToken(UserInfoManager.getInstance().getToken());
                // The list type goes in the fifth argument with null in the fourth. The other
                // presenters here pass their token fourth.
                HttpDataFetcher.getInstance().requestWithTypes(disposables, new StationListCallback(type, filter), beans, null, returnType, context);
                break;
            case 2:
                // stations by type, cached in stationsByType
                if (stationsByType != null) {
                    listener.onStations(stationsByType);
                    return;
                }
                RequestStationsBean beans2 = buildRequest(location,2);
                beans2.setToken(UserInfoManager.getInstance().getToken());
                HttpDataFetcher.getInstance().requestWithTypes(disposables, new StationListCallback(type, filter), beans2, null, returnType, context);
                break;
            case 3:
                // search by community name over all stations
                if (stations != null) {
                    // With the full list cached, the search is answered locally without a request.
                    List<StationDetailBean> filterStations = filterByName(filter);
                    listener.onStations(filterStations);
                    return;
                }
                // Search asks for the full list (request type 1), not a filtered one. Filtering
                // happens in the callback.
                RequestStationsBean beans1 = buildRequest(location,1);
                beans1.setToken(UserInfoManager.getInstance().getToken());
                HttpDataFetcher.getInstance().requestWithTypes(disposables, new StationListCallback(type, filter), beans1, null, returnType, context);
                break;
        }
    }

    /**
     * Copies only the coordinates from location into a new bean with the given request type.
     * Without a location, both coordinates are the literal "unkown".
     */
    public final RequestStationsBean buildRequest(RequestStationsBean location,int type) {
        RequestStationsBean beans = new RequestStationsBean();
        beans.setType(type);
        if(location!=null){
            // Double.toString gives Java's decimal form; for example, 31.5 becomes "31.5".
            beans.setLat(new Double(location.getLat()).toString());
            beans.setLng(new Double(location.getLng()).toString());
        }else{
            beans.setLat("unkown");
            beans.setLng("unkown");
        }
        return beans;
    }

    /**
     * Returns the stations whose community name contains condition, case-sensitive and in list
     * order. Stations with a null or empty name are skipped. stations must be loaded and condition
     * must not be null. Example: "Park" keeps "North Park" but not "north park".
     */
    public final List<StationDetailBean> filterByName(String condition) {
        List<StationDetailBean> filterStations = new ArrayList<>();
        for (StationDetailBean station : this.stations) {
            if (!TextUtils.isEmpty(station.community_name) && station.community_name.contains(condition)) {
                filterStations.add(station);
            }
        }
        return filterStations;
    }

    private class StationListCallback implements HttpCallback {
        /**
         * Captured per request, so the reply knows which cache to fill no matter what later
         * loadStations calls set.
         */
        public Constants.StationListType listType;
        public String keyword;

        public StationListCallback(Constants.StationListType type, String keyword) {
            this.listType = type;
            this.keyword = keyword;
        }

        @Override
        public void onSuccess(Object o) {
            List<StationDetailBean> stationDetailBeans = (List<StationDetailBean>) o;
            List<StationDetailBean> result;
            // Type 3 also stores the full list, because the search requested the full list.
            switch (listType.ordinal()) {
                case 2:
                    stationsByType = stationDetailBeans;
                    result = stationsByType;
                    break;
                case 1:
                    stations = stationDetailBeans;
                    result = stations;
                    break;
                case 3:
                    stations = stationDetailBeans;
                    result = filterByName(keyword);
                    break;
                default:
                    result = stationDetailBeans;
                    break;
            }
            // Compared with the type of the latest loadStations call. If another type has been
            // requested since, this reply only fills the cache.
            if (listType == stationListType) {
                listener.onStations(result);
            }
        }

        @Override
        public void onFail(String errorCode, String msg) {
            Log.d("", "fail" + " msg:" + msg);
            // Errors reach the listener whichever type is current.
            listener.onError(errorCode);
        }
    }

    public interface StationListView {
        void onStations(List<StationDetailBean> data);
        void onError(String errorCode);
    }
}

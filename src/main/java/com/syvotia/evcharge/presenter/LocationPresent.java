package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestAmapLocationBean;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 上报充电站定位信息
 */
public class LocationPresent {

    /**
     * Sends the located position of the station. No payload type is given, so the callback only
     * learns whether the report was accepted.
     */
    public static void reportLocation(CompositeDisposable disposables, HttpCallback callback,
                                      RequestAmapLocationBean locationBean, Context context) {
        HttpDataFetcher.getInstance().request(disposables, callback, locationBean, context);
    }
}

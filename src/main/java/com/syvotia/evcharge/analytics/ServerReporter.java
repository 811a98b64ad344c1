/*
 * Sends one report event to the server for the current user through the shared HTTP fetcher. The
 * single instance is created lazily when SingletonHolder is first touched. Failures are only
 * logged, and successes are ignored.
 */
package com.syvotia.evcharge.analytics;

import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.ServerReportRequestBean;
import com.syvotia.evcharge.manager.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;

public class ServerReporter {
    /**
     * Passed to every requestWithTypes call made by report, so the fetcher holds all report
     * subscriptions in one container.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    static class SingletonHolder {
        public static final ServerReporter INSTANCE = new ServerReporter();
    }

    private ServerReporter() {
    }

    public void report() {
        ServerReportRequestBean requestBean = new ServerReportRequestBean();
        int uid = UserInfoManager.getInstance().getUserId();
        // User ids of zero or below are sent as 0, e.g. -1 becomes 0.
        requestBean.setUid(uid > 0 ? uid : 0);
        requestBean.setEvent(1);
        // Status is 1 once user info has loaded, otherwise 0.
        requestBean.setStatus(UserInfoManager.getInstance().isInfoLoaded() ? 1 : 0);
        // The Type from ResponseBaseStringToken is handed to the fetcher along with the request,
        // and ReportCallback receives the outcome.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new ReportCallback(), requestBean
                , new ResponseBaseStringToken(this).getType(), null, null);
    }

    private class ReportCallback implements HttpCallback {

        @Override
        public void onFail(String code, String message) {
            Log.w("EvcServerReport", "report fail code:" + code + ", msg:" + message);
        }

        @Override
        public void onSuccess(Object result) {
        }
    }
}

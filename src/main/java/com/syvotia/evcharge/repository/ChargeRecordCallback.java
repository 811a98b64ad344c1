/*
 * Handles the outcome of a record fetch started by ChargeDataRepository. On success it pushes each
 * record's mapped status to ChargeStateManager, acts on the first record's cost amount, writes the
 * records back into the repository cache, notifies the waiting callbacks and clears the fetching
 * flag. On failure it notifies the same callbacks with onFailed and clears the flag.
 */
package com.syvotia.evcharge.repository;

import android.util.Log;

import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.ArrayList;
import java.util.List;

public class ChargeRecordCallback implements ChargeRecordPresent.ChargeRecordView {

    public final ChargeDataRepository repository;

    public ChargeRecordCallback(ChargeDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onRecordsLoaded(List<ChargeRecordInfoBean> list) {
        Log.d("ChargeDataRepository", "getListView ci:" + list);
        if (list != null && !list.isEmpty()) {
            // Only the first record's cost drives the login and reporting below. The other records
            // only update state and the cache.
            ChargeRecordInfoBean bean = list.get(0);
            for (ChargeRecordInfoBean infoBean : list) {
                // The server status is turned into the local state code before ChargeStateManager
                // compares it with each tracked session.
                int state = ChargingNotifyHelper.mapChargeStatus(infoBean.getStatus());
                ChargeStateManager.getInstance().updateState(state, infoBean);
            }
            double cost = Double.valueOf(bean.getCost_amount());
            // A positive cost marks the session valid. While the tab flag is off it also starts a
            // platform login, and LoginCallback turns the flag on after success, so later results
            // skip the login.
            if (cost > 0) {
                Log.d("ChargeDataRepository", "isreal = true");
                if (!UserInfoManager.getInstance().isSessionValid()) {
                    UserInfoManager.getInstance().setSessionValid(true);
                }
                if (!UserInfoManager.getInstance().isBxTabVisible()) {
                    repository.loginWithPlatform();
                }
            }
            // A cost of exactly zero sends the device number, port and invite text to both
            // analytics reporters. A negative cost takes neither branch.
            if (Double.valueOf(bean.getCost_amount()) == 0.00) {
                    BReportClient.BReportHolder.INSTANCE.reportEventWithParams(repository.context,
                            String.valueOf(bean.getDevice_uniq_no()),
                            String.valueOf(bean.getPort()),
                            UserInfoManager.getInstance().getInviteText());
                    BaiduStatReporter.BaiduStatHolder.INSTANCE.reportEventWithParams(repository.context,
                            String.valueOf(bean.getDevice_uniq_no()),
                            String.valueOf(bean.getPort()),
                            UserInfoManager.getInstance().getInviteText());
            }

            for (ChargeRecordInfoBean bean1 : list) {
                // updateRecord only replaces cached records with matching ids, so records not yet
                // cached are not added here.
                ChargeDataRepository.getInstance(repository.context).updateRecord(bean1);
            }
        }
        // Pending callbacks are one-shot. The list is copied and cleared, then each one is notified. A
        // callback that throws is logged and does not stop the others. The single callback stays
        // registered.
        List<ChargeDataRepository.RepositoryCallback> pcbs = repository.pendingCallbacks;
        if (pcbs != null) {
            List<ChargeDataRepository.RepositoryCallback> snapshot = new ArrayList<>(pcbs);
            repository.pendingCallbacks.clear();
            for (ChargeDataRepository.RepositoryCallback callback : snapshot) {
                try {
                    // The list may be null or empty here, and callbacks receive it as is.
                    callback.onSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The single callback is not removed, so it is told about every result.
        ChargeDataRepository.RepositoryCallback cb = repository.singleCallback;
        if (cb != null) {
            cb.onSuccess(list);
        }

        // The flag is cleared only after the callbacks run. A callback that calls
        // refreshCurrentRecord or fetchWithCallback meanwhile still sees a fetch running and does
        // not start one.
        repository.fetchingData = false;
    }

    @Override
    public void onRecordsFailed(String msg, String retCode) {
        // The message and return code are only logged as a bare failure; listeners learn only that
        // the fetch failed.
        Log.d("ChargeDataRepository", "fail ");
        List<ChargeDataRepository.RepositoryCallback> pcbs = repository.pendingCallbacks;
        if (pcbs != null) {
            // Failure callbacks are called straight from the live list, and the list is cleared
            // afterwards, so these are one-shot too.
            for (ChargeDataRepository.RepositoryCallback callback : pcbs) {
                callback.onFailed();
            }
            repository.pendingCallbacks.clear();
        }
        ChargeDataRepository.RepositoryCallback cb = repository.singleCallback;
        if (cb != null) {
            cb.onFailed();
        }

        repository.fetchingData = false;
    }

}

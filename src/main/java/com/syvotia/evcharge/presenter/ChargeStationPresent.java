/*
 * Loads a charging station's info and its socket list, and sends the charge request. Load results
 * go to a ChargeStationView, and charge replies go to the activity behind chargeHost. The loading
 * flag blocks new station loads until the current chain ends, and loadStep decides whether a
 * successful station load continues into a ports load. stationInfo holds the last loaded station
 * and is the source for each StationChargeInfo built by toChargeInfo and for the device id when
 * loadPorts gets zero. A charge reply updates the activity's state, socket list and preferences,
 * schedules a follow-up runnable and sends scan-result reports to two report clients.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.adpter.StationSocketAdapter;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.bean.OnChargeResult;
import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestChargeBean;
import com.syvotia.evcharge.http.request.RequestPortsBean;
import com.syvotia.evcharge.http.request.RequestStationInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ChargeActivity;
import com.syvotia.evcharge.ui.ChargeActivityHolder;
import com.syvotia.evcharge.ui.ChargeRunnable;
import com.fighter.loader.ExtendParamSetter;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.List;

public class ChargeStationPresent {

    public ChargeStationView view;
    public Context context;
    public CompositeDisposable disposables;
    /**
     * Boxed Boolean set true on entry to loadStationInfo and cleared by whichever callback ends
     * the chain; while it is true, loadStationInfo returns at once.
     */
    public Boolean loading = false;
    /**
     * Step of the last station-info request; 3 makes a successful station load chain into
     * loadPorts(0). A step-2 call does not update it.
     */
    public int loadStep;
    /**
     * Last loaded station; it is null until the first station reply, and loadPorts(0) dereferences
     * it.
     */
    public StationInfoBean stationInfo;
    /**
     * Must be a ChargeActivityHolder when a charge reply arrives, because ChargeRequestCallback
     * casts it to reach the activity.
     */
    public ChargeHost chargeHost;

    /**
     * Returns a new StationChargeInfo built from the current stationInfo on each call.
     */
    public final StationChargeInfo toChargeInfo() {
        StationChargeInfo chargeInfo = new StationChargeInfo(stationInfo);
        return chargeInfo;
    }

    /**
     * Creates its own CompositeDisposable, unlike the other presenters here, and passes it to
     * every fetcher call of this presenter.
     */
    public ChargeStationPresent(ChargeStationView v, Context context) {
        this.context = context;
        view = v;
        disposables = new CompositeDisposable();
    }

    /**
     * Example for step 3: loading becomes true, loadStep becomes 3 and the station request goes
     * out; its success notifies the view and calls loadPorts(0), and only the ports reply clears
     * loading. Step 2 skips the station request and reuses stationInfo, so a station must already
     * be loaded. Any other step loads the station only.
     */
    public void loadStationInfo(String number, int step, Context context) {
        // A call made while a chain is running is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;

        // step 2: only load the ports of the already loaded station
        if (2 == step) {

            loadPorts(0);
            return;
        }
        loadStep = step;
        RequestStationInfoBean infoBean = new RequestStationInfoBean(number);
        infoBean.setToken(UserInfoManager.getInstance().getToken());
        // Uses the context parameter, which shadows the field; loadPorts and requestCharge use the
        // field.
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                new StationInfoResponseCallback(), infoBean, new StationInfoType(this).getType(), null, context);
    }

    /**
     * A deviceId of 0 means that stationInfo's device id is used; any other value is sent as
     * given. This method does not set loading, but both of its callbacks clear it.
     */
    public void loadPorts(int deviceId) {
        RequestPortsBean portsBean = new RequestPortsBean();
        portsBean.setToken(UserInfoManager.getInstance().getToken());
        if (deviceId == 0) {
            portsBean.setDeviceId(stationInfo.getDeviceId());
        } else {
            portsBean.setDeviceId(deviceId);
        }
        Type type = new StationSocketListType(this).getType();

        // Unlike the other calls here, the type goes in the second type slot, with null in the
        // first.
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                new PortsResponseCallback(), portsBean, null, type, context);
    }

    /**
     * Sends the caller-built request as it is; no token is added here, unlike the other requests
     * in this class.
     */
    public void requestCharge(RequestChargeBean chargeBean) {


        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                new ChargeRequestCallback(), chargeBean,
                new OnChargeResultType(this).getType(), null, context);
    }

    private class StationInfoResponseCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            // Stored before the view is told, so later loadPorts(0) and toChargeInfo calls see
            // this station.
            stationInfo = (StationInfoBean) data;
            // The site and distributor ids are passed as strings to the ExtendParamSetter ext7 and
            // ext8 slots.
            ExtendParamSetter.setExt7(String.valueOf(stationInfo.getSite_id()));
            ExtendParamSetter.setExt8(String.valueOf(stationInfo.getDistributor_id()));


            // This StationChargeInfo carries no socket list; on step 3 the view later gets a
            // second one with the sockets from the ports reply.
            StationChargeInfo loadResult = toChargeInfo();
            view.onChargeInfoLoaded(loadResult);
            view.onStationInfoLoaded(loadResult.getStationInfoBean());

            // step 3: load the ports right after the station info
            if (3 == loadStep) {
                // loading stays true here; PortsResponseCallback clears it.
                loadPorts(0);
            } else {
                loading = false;
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Type -1 marks a station-info failure and -2 a ports failure, so one onError can tell
            // them apart.
            view.onError(-1, code, msg);
            loading = false;
        }
    }

    private class PortsResponseCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            // Raw List from the fetcher, passed on unchecked to the new StationChargeInfo.
            List list = (List) data;
            StationChargeInfo result = toChargeInfo();
            result.setListSockets(list);
            view.onChargeInfoLoaded(result);
            loading = false;
        }

        @Override
        public void onFail(String code, String msg) {
            view.onError(-2, code, msg);

            loading = false;
        }
    }

    /**
     * Public inner class; chargeHost must be a ChargeActivityHolder with its activity field set,
     * since every branch reads it.
     */
    public class ChargeRequestCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            OnChargeResult result = (OnChargeResult) data;


            ChargeActivity activity = ((ChargeActivityHolder) chargeHost).activity;

            // chargeRequested is reset on both the success and the failure path.
            activity.chargeRequested = false;
            activity.startTime = Long.parseLong(result.getOrderId());

            StationSocketAdapter socketAdapter = activity.socketAdapter;
            // Sets status 2 on the socket at selectedIndex, then notifyDataSetChanged redraws the
            // list with it.
            socketAdapter.socketList.get(socketAdapter.selectedIndex).setSts(2);
            activity.socketAdapter.notifyDataSetChanged();

            // Created once per activity and reused on later charges; its record view is an inner
            // ChargeRecordCallback of that activity.
            if (activity.recordRepository == null) {
                activity.recordRepository = new ChargeRecordPresent(activity);
                activity.recordRepository.chargeRecordView =
                        activity.new ChargeRecordCallback();
            }
            // 锁卡提醒次数
            int count = activity.preferences.getPrefs().getInt(
                    "evcharge_lock_remind_count",
                    0);
            // The count rises only while the stored value is at most 3. Example: a stored 3
            // becomes 4, and a stored 4 is left as it is, so the count never passes 4.
            if (count <= 3) {
                activity.preferences.putInt(
                        "evcharge_lock_remind_count", count + 1);
            }
            // View.postDelayed runs the ChargeRunnable on the main thread about 2000 ms later.
            activity.getWindow().getDecorView().postDelayed(
                    new ChargeRunnable((ChargeActivityHolder) chargeHost), 2000);

            // Scan source "1" with the user's invite text when the station was fetched by number,
            // otherwise "2" with an empty invite; both report clients get the same values.
            if (activity.fetchedByNumber) {
                BReportClient.BReportHolder.INSTANCE.reportScanResult(activity,
                        "1", true, "",
                        activity.stationNumber, String.valueOf(result.getPort()),
                        UserInfoManager.getInstance().getInviteText());
                BaiduStatReporter.BaiduStatHolder.INSTANCE.reportScanResult(activity,
                        "1", true, "",
                        activity.stationNumber, String.valueOf(result.getPort()),
                        UserInfoManager.getInstance().getInviteText());
            } else {
                BReportClient.BReportHolder.INSTANCE.reportScanResult(activity, "2", true, "",
                        activity.stationNumber, String.valueOf(result.getPort()), "");
                BaiduStatReporter.BaiduStatHolder.INSTANCE.reportScanResult(activity, "2", true, "",
                        activity.stationNumber, String.valueOf(result.getPort()), "");
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // dismiss dialog in anyway
            Log.w((((ChargeActivityHolder) chargeHost).activity).TAG,
                    "oncharge failed error code:" + code + ", msg:" + msg);
            (((ChargeActivityHolder) chargeHost).activity).chargeRequested = false;
            (((ChargeActivityHolder) chargeHost).activity).chargingDialog
                    .dismiss();
            // A null code skips the parse and takes the else branch. Integer.valueOf also accepts
            // forms such as "06", which counts as 6.
            if (code != null && Integer.valueOf(code) == 6) {
                // show deposit dialog
                (((ChargeActivityHolder) chargeHost).activity).showDepositDialog(
                        msg);

                // The deposit case reports failure with reason value "5" and empty station and
                // port fields; the source and invite follow fetchedByNumber as on success.
                BReportClient.BReportHolder.INSTANCE.reportScanResult(
                        ((ChargeActivityHolder) chargeHost).activity,
                        ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                ? "1" : "2", false,
                        "5",
                        "",
                        "",
                        ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                ? UserInfoManager.getInstance()
                                .getInviteText() : "");

                BaiduStatReporter.BaiduStatHolder.INSTANCE.reportScanResult(
                        ((ChargeActivityHolder) chargeHost).activity,
                        ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                ? "1" : "2", false,
                        "5",
                        "",
                        "",
                        ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                ? UserInfoManager.getInstance()
                                .getInviteText() : "");

            } else {

                // Any other code reports reason value "8" to both clients, then showChargeError
                // receives the raw code and msg.
                BReportClient.BReportHolder.INSTANCE
                        .reportScanResult(((ChargeActivityHolder) chargeHost).activity,
                                ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                        ? "1" : "2", false,
                                "8",
                                "",
                                "",
                                ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                        ? UserInfoManager.getInstance()
                                        .getInviteText() : "");

                BaiduStatReporter.BaiduStatHolder.INSTANCE
                        .reportScanResult(((ChargeActivityHolder) chargeHost).activity,
                                ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                        ? "1" : "2", false,
                                "8",
                                "",
                                "",
                                ((ChargeActivityHolder) chargeHost).activity.fetchedByNumber
                                        ? UserInfoManager.getInstance()
                                        .getInviteText() : "");
                (((ChargeActivityHolder) chargeHost).activity).showChargeError(
                        code, msg);
            }
        }
    }

    /**
     * Station load results; for a single step-3 load, onChargeInfoLoaded fires twice, first
     * without sockets and then with them.
     */
    public interface ChargeStationView {
        void onChargeInfoLoaded(StationChargeInfo loaded);

        void onStationInfoLoaded(StationInfoBean bean);

        void onError(int type, String code, String msg);
    }

    /**
     * Empty marker; ChargeRequestCallback needs the instance to also be a ChargeActivityHolder.
     */
    public interface ChargeHost {

    }

}

/*
 * Tracks the current user's charging sessions in memory, keyed by user id. It mirrors them to
 * shared preferences as a set of dash-separated strings plus the id of the user who owns them.
 * initState restores the stored sessions when that id matches the signed-in user; otherwise it
 * asks the server for charge status, and onRecords merges the answer. The methods that change the
 * list do so under the instance lock and save it back, and the last entry is treated as the latest
 * session. When a session is in state 1, the manager starts the message check service and queues
 * the lock view task.
 */
package com.syvotia.evcharge.repository;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCheckService;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.LockerViewUtils;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChargeStateManager implements ChargeRecordPresenter.ChargeRecordCallback {

    public static final String TAG = "f";
    public SharedPrefsHelper prefs;
    /**
     * Maps user id to that user's sessions. Only the signed-in user's entry is read, and its list
     * is the live one handed out by getCurrentChargeInfos.
     */
    public Map<Integer, List<ChargeInfo>> chargeInfoByUser = new ArrayMap<>();
    /**
     * Created once by initState and then kept, so the server status request is sent at most once
     * per instance.
     */
    public ChargeRecordPresenter ticketFetcher;
    public Context context;
    /**
     * Shared task that shows the custom locker view when the lock switch setting allows it.
     * initState and setCurrentChargeInfo queue it.
     */
    public final Runnable pollTask = new LockSwitchTask(this);

    /**
     * context and prefs are not set here. They have to be assigned before initState,
     * saveChargeInfos or the lock task runs.
     */
    private ChargeStateManager() {
        new ServiceStartTask(this);
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries change the map
     * directly. When user info is not loaded, or the user has no sessions, a new empty list is
     * returned; setCurrentChargeInfo adds to it and then puts it back under the user id.
     */
    public List<ChargeInfo> getCurrentChargeInfos() {
        if (UserInfoManager.getInstance().isInfoLoaded()
                && chargeInfoByUser != null) {
            int userId = UserInfoManager.getInstance().getUserId();
            List<ChargeInfo> cinfos;
            synchronized (this) {
                cinfos = chargeInfoByUser.get(userId);
                if (cinfos != null && cinfos.size() > 0) {
                    return cinfos;
                }
            }
        }
        return new ArrayList<>();
    }

    public List<ChargeInfo> loadChargeInfosFromPrefs() {
        Set<String> spValues = prefs.getPrefs().getStringSet("evcharge_charge_info_list", null);
        if (spValues == null || spValues.size() == 0) {
            return new ArrayList<>();
        }
        List<ChargeInfo> list = new ArrayList<>();
        ChargeInfo ci;
        // Entries come out in the set's iteration order, not the order in which they were saved.
        for (String spValue : spValues) {
            // Stored format: state-chargeId-beginTime[-device-seat-offline-pay-operator]
            ci = new ChargeInfo();
            if (!TextUtils.isEmpty(spValue)) {
                // Fields are split on '-', so each stored field must be free of '-' for the later
                // fields to stay in place. A number field that is not numeric throws
                // NumberFormatException out of this method.
                String[] valueSplits = spValue.split("-");
                // For example, "1-42-500" gives state 1, chargeId 42 and beginTime 500 with the
                // optional fields unset. "1-0-500" and "1-42" are logged and dropped.
                if (valueSplits.length >= 3 && Long.parseLong(valueSplits[1]) != 0) {
                    ci.state = Integer.parseInt(valueSplits[0]);
                    ci.chargeId = Long.parseLong(valueSplits[1]);
                    ci.beginTime = Long.parseLong(valueSplits[2]);
                    if (valueSplits.length >= 4) {
                        ci.deviceUniqNo = valueSplits[3];
                    }
                    if (valueSplits.length >= 5) {
                        ci.seatStatus = Integer.parseInt(valueSplits[4]);
                    }
                    if (valueSplits.length >= 6) {
                        ci.offlineShowed = valueSplits[5];
                    }
                    if (valueSplits.length >= 7) {
                        ci.payStatusBy3rd = Integer.parseInt(valueSplits[6]);
                    }
                    if (valueSplits.length >= 8) {
                        ci.operator = valueSplits[7];
                    }
                    Log.d(TAG, "getChargeInfoFromString = " + ci);
                } else {
                    Log.w(TAG, "getChargeInfoFromString, fail, string = " + spValue);
                    ci = null;
                }
            } else {
                ci = null;
            }
            if (ci != null) {
                list.add(ci);
            }
        }

        return list;
    }

    public static Context getContext(ChargeStateManager stateManager) {
        return stateManager.context;
    }

    public static SharedPrefsHelper getPrefs(ChargeStateManager stateManager) {
        return stateManager.prefs;
    }

    /**
     * getLatestChargeInfo returns an empty ChargeInfo when there is no session, so the result is
     * then 0.
     */
    public int getCurrentState() {
        ChargeInfo ci;
        synchronized (this) {
            ci = getLatestChargeInfo();
        }
        if (ci != null) {
            return ci.state;
        }
        return 0;
    }


    /**
     * Stored sessions are used only when the stored user id equals the signed-in user's. In that
     * case they go into the map, the message service starts, the lock task is queued through
     * ThreadPoolUtils, and no server request is made.
     */
    public final void initState() {
        List<ChargeInfo> cis = loadChargeInfosFromPrefs();
        Log.d("ChargeStateManager", "initState chargeId:" + cis);
        if (cis.size() == 0) {
            LockerViewUtils.cancelCustomLockerView(context);
        } else {
            int userId = UserInfoManager.getInstance().getUserId();
            int prefsUser = prefs.getPrefs().getInt("evcharge_charge_user", 0);
            if (userId == prefsUser) {
                synchronized (this) {
                    chargeInfoByUser.put(prefsUser, cis);
                }
                if (cis.size() > 0) {
                    startMessageCheckService();
                    ThreadPoolUtils.execute(14, pollTask);
                    return;
                }
            }
        }
        // Reached when nothing is stored or what is stored belongs to another user. The server is
        // asked only when no fetcher exists yet and the session is valid, and the answer arrives
        // in onRecords.
        if (ticketFetcher == null && UserInfoManager.getInstance().isSessionValid()) {
            ticketFetcher = new ChargeRecordPresenter(this);
            ticketFetcher.requestChargeStatus(context);
        }
    }

    /**
     * True when any session with a nonzero id has state 1 or seat status 1. An empty list gives
     * false.
     */
    public boolean hasActiveCharge() {
        synchronized (this) {
            List<ChargeInfo> cis = getCurrentChargeInfos();
            for (ChargeInfo ci : cis) {
                if (ci.chargeId != 0) {
                    if (1 == ci.state) {
                        return true;
                    }
                    if (1 == ci.seatStatus) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Without loaded user info nothing is restored, and the locker view is cancelled.
     */
    public void refreshState() {
        if (UserInfoManager.getInstance().isInfoLoaded()) {
            initState();
        } else {
            LockerViewUtils.cancelCustomLockerView(context);
        }
    }

    /**
     * Writes only the current user's sessions. The user id is not stored here; callers save it
     * under evcharge_charge_user themselves.
     */
    public final void saveChargeInfos() {
        Set<String> spValues = new HashSet<>();
        List<ChargeInfo> list = getCurrentChargeInfos();
        String stringValue;
        if (list.size() > 0) {
            for (ChargeInfo ci : list) {
                // Sessions with a charge id of zero or less are not written.
                if (ci != null && ci.chargeId > 0) {
                    // Without a device number only three fields are written; otherwise all eight
                    // are. A null offlineShowed or operator is written as the text null, and
                    // loadChargeInfosFromPrefs reads it back as that string.
                    if (TextUtils.isEmpty(ci.deviceUniqNo)) {
                        stringValue = "" + ci.state + "-" + ci.chargeId + "-" + ci.beginTime;
                    } else {
                        stringValue = "" + ci.state + "-" + ci.chargeId + "-" + ci.beginTime
                                + "-" + ci.deviceUniqNo + "-" + ci.seatStatus + "-" + ci.offlineShowed + "-"
                                + ci.payStatusBy3rd + "-" + ci.operator;
                    }
                } else {
                    stringValue = null;
                }
                Log.d(TAG, "getChargeInfoString = " + stringValue);
                if (!TextUtils.isEmpty(stringValue)) {
                    spValues.add(stringValue);
                }
            }

            SharedPreferences.Editor editor = prefs.getPrefs().edit();
            editor.putStringSet("evcharge_charge_info_list", spValues);
            // commit writes synchronously and returns only after the write.
            editor.commit();

        } else {
            // An empty list removes the key, so the next load returns no sessions.
            prefs.remove("evcharge_charge_info_list");
        }
    }

    public final void startMessageCheckService() {
        Intent intent = new Intent("evcharge.intent.CHECK_MESSAGES");
        intent.setClass(context, MessageCheckService.class);
        // From API 26 an app in the background may not start a plain service, so
        // startForegroundService is used there; the service then has to call startForeground
        // itself.
        if (Build.VERSION.SDK_INT < 26) {
            this.context.startService(intent);
        } else {
            this.context.startForegroundService(intent);
        }
    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation thread safe without an explicit lock.
     */
    private static final class SingletonHolder {
        public static final ChargeStateManager instance = new ChargeStateManager();
    }

    public static ChargeStateManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * New sessions are appended at the end, and changeCurrentChargeInfo moves a chosen session
     * there. With no sessions, an empty ChargeInfo with chargeId 0 is returned rather than null.
     */
    public ChargeInfo getLatestChargeInfo() {
        if (UserInfoManager.getInstance().isInfoLoaded()
                && chargeInfoByUser != null) {
            int userId = UserInfoManager.getInstance().getUserId();
            List<ChargeInfo> lis;
            synchronized (this) {
                lis = chargeInfoByUser.get(userId);
                if (lis != null && lis.size() > 0) {
                    return lis.get(lis.size() - 1);
                }
            }
        }
        return new ChargeInfo();
    }

    @Override
    public void onRecords(List<ChargeRecordInfoBean> beans) {
        // Sessions new from the server get beginTime 0 and no offlineShowed. setCurrentChargeInfo
        // merges each bean by charge id.
        if (beans != null && beans.size() > 0) {
            for (ChargeRecordInfoBean bean : beans) {
                ChargeInfo info = new ChargeInfo();
                info.state = ChargingNotifyHelper.mapChargeStatus(bean.getStatus());
                info.chargeId = bean.getCharge_record_id();
                if (!TextUtils.isEmpty(bean.getDevice_uniq_no())) {
                    info.deviceUniqNo = bean.getDevice_uniq_no();
                }
                info.seatStatus = bean.getSeat_status();
                info.payStatusBy3rd = bean.getPay_status_by_3rd();
                info.operator = bean.getOperation_code();
                setCurrentChargeInfo(info);
            }
        }
    }

    /**
     * A failed status request changes nothing.
     */
    @Override
    public void onFail(int stateNone) {

    }

    public static class ChargeInfo {
        public int state;
        public long chargeId;
        public long beginTime;
        public String deviceUniqNo;
        /**
         * A value of -1 means the seat status is unknown. Merges in setCurrentChargeInfo keep the
         * existing value when they receive -1.
         */
        public int seatStatus;
        public String offlineShowed;

        public int payStatusBy3rd;
        public String operator;


        @Override
        @NonNull
        public String toString() {
            return "ChargeInfo{" +
                    "state=" + state +
                    ", chargeId=" + chargeId +
                    ", beginTime=" + beginTime +
                    ", device_uniq_no=" + deviceUniqNo +
                    ", seat_status=" + seatStatus +
                    ", offline_showed=" + offlineShowed +
                    ", pay_status_by_3rd=" + payStatusBy3rd +
                    ", operator=" + operator +
                    '}';
        }
    }

    /**
     * Removes the first session with this id, then saves the list again. The charging notification
     * is cleared whenever the list is non-empty, even if no id matched.
     */
    public void removeChargeInfo(long chargeId) {
        List<ChargeInfo> ciList;
        synchronized (this) {
            ciList = getCurrentChargeInfos();
            if (ciList.size() == 0) {
                return;
            }
            for (ChargeInfo info : ciList) {
                if (chargeId == info.chargeId) {
                    // Breaking right after remove stops the for-each loop from advancing over the
                    // changed list.
                    ciList.remove(info);
                    break;
                }
            }
            ChargingNotifyHelper.removeChargingNotify();
            int userId = UserInfoManager.getInstance().getUserId();
            chargeInfoByUser.put(userId, ciList);
            saveChargeInfos();
        }
    }

    public void changeCurrentChargeInfo(long chargeId) {
        Log.d("EvchargeMainFragment", "changeCurrentChargeInfo:" + chargeId);
        // A zero id, or a list with fewer than two sessions, leaves the order untouched.
        if (chargeId == 0) {
            return;
        }
        if (UserInfoManager.getInstance().isInfoLoaded()
                && chargeInfoByUser != null) {
            int userId = UserInfoManager.getInstance().getUserId();
            List<ChargeInfo> ciList;
            synchronized (this) {
                ciList = chargeInfoByUser.get(userId);
                if (ciList == null || ciList.size() < 2) {
                    return;
                }
                ChargeInfo last = ciList.get(ciList.size() - 1);
                for (int i = 0; i < ciList.size(); i++) {
                    if (ciList.get(i).chargeId == chargeId) {
                        if (i != ciList.size() - 1) {
                            // Swaps the chosen session with the last one so it becomes the latest:
                            // ids [3, 5, 8] with chargeId 3 become [8, 5, 3]. An id that is
                            // already last, or absent, changes and saves nothing.
                            ciList.set(ciList.size() - 1, ciList.get(i));
                            ciList.set(i, last);
                            prefs.putInt("evcharge_charge_user", userId);
                            chargeInfoByUser.put(userId, ciList);
                            saveChargeInfos();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges by charge id. For an existing session, state, beginTime and payStatusBy3rd are always
     * copied; the device number and offlineShowed only when non-empty, and seat status unless it
     * is -1. The operator is not copied. An unknown id is appended and becomes the latest session.
     */
    public void setCurrentChargeInfo(ChargeInfo ci) {
        int userId = UserInfoManager.getInstance().getUserId();
        List<ChargeInfo> ciList;
        synchronized (this) {
            boolean hadExist = false;
            ciList = getCurrentChargeInfos();
            for (ChargeInfo info : ciList) {
                if (ci.chargeId == info.chargeId) {
                    hadExist = true;
                    info.state = ci.state;
                    info.beginTime = ci.beginTime;
                    info.payStatusBy3rd = ci.payStatusBy3rd;
                    if (!TextUtils.isEmpty(ci.deviceUniqNo)) {
                        info.deviceUniqNo = ci.deviceUniqNo;
                    }
                    if (ci.seatStatus != -1) {
                        info.seatStatus = ci.seatStatus;
                    }
                    if (!TextUtils.isEmpty(ci.offlineShowed)) {
                        info.offlineShowed = ci.offlineShowed;
                    }
                }
            }
            if (!hadExist) {
                ciList.add(ci);
            }
            Log.d("ChargeStateManager", "setCurrentChargeInfo:" + ci);
            prefs.putInt("evcharge_charge_user", userId);
            chargeInfoByUser.put(userId, ciList);
            saveChargeInfos();
        }
        // Runs after the lock is released. Every call with state 1 starts the service and queues
        // another run of the lock task.
        if (1 == ci.state) {
            startMessageCheckService();
            ThreadPoolUtils.execute(14, pollTask);
        }
    }

    /**
     * Rebuilds and merges each tracked session whose id matches the bean and whose state or seat
     * status changed. The id already exists, so the merge updates in place and never appends to
     * the list being iterated. This locks this, and setCurrentChargeInfo re-enters the same lock.
     */
    public void updateState(int newState, ChargeRecordInfoBean bean) {
        List<ChargeInfo> ciList;
        synchronized (this) {
            ciList = getCurrentChargeInfos();
            Log.d("ChargeStateManager", "updateState state:" + newState);
            for (ChargeInfo info : ciList) {
                // A session is rebuilt only when its state or seat status differs; the id check
                // inside then picks out the matching session.
                if (info != null && (info.state != newState || info.seatStatus != bean.getSeat_status())) {
                    if (info.chargeId == bean.getCharge_record_id()) {
                        ChargeInfo newInfo = new ChargeInfo();
                        newInfo.chargeId = bean.getCharge_record_id();
                        newInfo.state = newState;
                        newInfo.beginTime = info.beginTime;
                        newInfo.payStatusBy3rd = bean.getPay_status_by_3rd();
                        if (!TextUtils.isEmpty(bean.getDevice_uniq_no())) {
                            newInfo.deviceUniqNo = bean.getDevice_uniq_no();
                        }
                        if (bean.getSeat_status() != -1) {
                            newInfo.seatStatus = bean.getSeat_status();
                        } else {
                            // -1 is passed on, so setCurrentChargeInfo keeps the stored seat
                            // value: a stored seat of 1 with a bean seat of -1 stays 1.
                            newInfo.seatStatus = -1;
                        }
                        newInfo.operator = bean.getOperation_code();
                        // newInfo carries no offlineShowed, so the merge keeps the stored one.
                        setCurrentChargeInfo(newInfo);
                    }
                }
            }
        }
    }
}

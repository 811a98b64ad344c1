/*
 * Caches charge records for the current sessions and fetches them from the server through a record
 * presenter, whose results come back through ChargeRecordCallback. The fetchingData flag is set
 * when a request starts and cleared by that callback on success or failure. While it is set,
 * callers using the flag-checking methods only queue their callback instead of starting a second
 * request. Queued callbacks are told once and then removed, while singleCallback is told on every
 * result. The shared instance comes from getInstance, which binds it to the application context.
 */
package com.syvotia.evcharge.repository;

import android.content.Context;
import android.util.Log;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.task.model.network.entity.LoginRequest;

import java.util.ArrayList;
import java.util.List;

public class ChargeDataRepository {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built
     * repository to other threads.
     */
    public static volatile ChargeDataRepository instance;
    /**
     * Cached records: setCurrentChargeRecords and addRecord fill this list, while updateRecord
     * only replaces entries already in it.
     */
    public List<ChargeRecordInfoBean> currentRecords=new ArrayList<>();
    public Context context;
    /**
     * Callbacks waiting for the next result. Each is added at most once, compared with equals, and
     * the list is cleared after each success or failure.
     */
    public List<com.syvotia.evcharge.repository.ChargeDataRepository.RepositoryCallback> pendingCallbacks;
    public com.syvotia.evcharge.repository.ChargeDataRepository.RepositoryCallback singleCallback;
    public boolean fetchingData = false;
    /**
     * Built here while context is still null. getInstance replaces it with one built on the
     * application context and attaches a new ChargeRecordCallback.
     */
    public ChargeRecordPresent recordFetcher=new ChargeRecordPresent(context);
    public ChargeDataRepository() {
        this.recordFetcher.chargeRecordView = new ChargeRecordCallback(this);
    }
    public final void loginWithPlatform() {
        LoginRequest.Builder builder = new LoginRequest.Builder();
        // Platform 4 is passed as given, and the user name is the city id from UserInfoManager.
        // The outcome arrives in LoginCallback.
        builder.setPlatform(4)
                .setUserName(UserInfoManager.getInstance().getCityId())
                .setHeaderImg(UserInfoManager.getInstance().getAvatarUrl())
                .setNickName(UserInfoManager.getInstance().getNickName());
        LoginProxy.directLogin(context, builder, new LoginCallback(this));
    }

    /**
     * Starts a fetch for ci only when none is running, but always queues cb. So cb is told about
     * whatever result comes next, even if that request was made for another id.
     */
    public void fetchWithCallback(com.syvotia.evcharge.repository.ChargeDataRepository.RepositoryCallback cb, long ci) {
        Log.d("ChargeDataRepository", "requestUpdateCurrentChargeRecord ci:" + ci + "isFetchingData:" + fetchingData);
        if (!fetchingData) {
            fetchRecords(ci);
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        if (!pendingCallbacks.contains(cb)) {
            pendingCallbacks.add(cb);
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a repository. The context argument is used only on first creation; later calls
     * return the existing instance whatever context they pass.
     */
    public static ChargeDataRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ChargeDataRepository.class) {
                if (instance == null) {
                    ChargeDataRepository repository = new ChargeDataRepository();
                    repository.context = context.getApplicationContext();
                    repository.recordFetcher = new ChargeRecordPresent(repository.context);
                    repository.recordFetcher.chargeRecordView = new ChargeRecordCallback(repository);
                    instance = repository;
                }
            }
        }
        return instance;
    }


    public void refreshCurrentRecord() {
        // Fetches records for the latest session. With no session the latest info is empty, so ci
        // is 0.
        long ci = ChargeStateManager.getInstance().getLatestChargeInfo().chargeId;
        Log.d("ChargeDataRepository", "requestUpdateCurrentChargeRecord1 ci:" + ci + "isFetchingData:" + fetchingData);
        if (!fetchingData) {
            fetchRecords(ci);
        }
    }


    /**
     * When the cache holds anything, the answer comes from the cache: with cached ids 5 and 7, ci
     * 7 returns that record, while ci 9 returns null without fetching or queuing cb. Only an empty
     * cache starts a fetch (when none is running) and queues cb. The call then returns null and
     * the caller waits for cb.
     */
    public synchronized ChargeRecordInfoBean getCurrentChargeRecord(RepositoryCallback cb, long ci) {
        List<ChargeRecordInfoBean> beans = this.currentRecords;
        if (beans != null && !beans.isEmpty()) {
            for (ChargeRecordInfoBean bean : this.currentRecords) {
                if (ci == bean.getCharge_record_id()) {
                    return bean;
                }
            }
        } else {
            Log.d("ChargeDataRepository", "getCurrentChargeRecord ci:" + ci + "isFetchingData:" + fetchingData);
            if (!fetchingData) {
                fetchRecords(ci);
            }
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<>();
            }
            if (!pendingCallbacks.contains(cb)) {
                pendingCallbacks.add(cb);
            }
        }

        return null;
    }

    /**
     * Fetches only when ci is one of the charge ids ChargeStateManager tracks for the current
     * user, and does so whether or not fetchingData is already set.
     */
    public void fetchChargeRecord(long ci) {
        Log.d("ChargeDataRepository", "requestChargeRecord ci:" + ci + "isFetchingData:" + fetchingData);
        boolean compareWithFetching = false;
        for(int i=0; i < ChargeStateManager.getInstance().getCurrentChargeInfos().size(); i++) {
            if(ci == ChargeStateManager.getInstance().getCurrentChargeInfos().get(i).chargeId) {
                compareWithFetching = true;
            }
        }
        if(compareWithFetching){
            Log.d("ChargeDataRepository", "fetchData id = " + ci);
            fetchRecords(ci);
        }
        return ;
    }

    /**
     * Replaces every cached record that has the same id as newRecord. An empty cache or an unknown
     * id leaves the cache unchanged, so this method never adds a record.
     */
    public synchronized void updateRecord(ChargeRecordInfoBean newRecord) {
        if(currentRecords.isEmpty()){
            return;
        }
        for(ChargeRecordInfoBean bean :currentRecords){
            if(bean.getCharge_record_id()==newRecord.getCharge_record_id()){
                // ArrayList.set does not change the list's structure, so replacing an element
                // inside the for-each loop does not throw a concurrent modification error.
                int index =currentRecords.indexOf(bean);
                if(index>=0){
                    currentRecords.set(index,newRecord);
                }
            }
        }
    }


    /**
     * fetchingData is set before the request so that overlapping callers see it. Only
     * ChargeRecordCallback clears it.
     */
    public final void fetchRecords(long ci) {
        fetchingData = true;
        System.currentTimeMillis();

        recordFetcher.loadChargeRecords(ci, null, false,null,null);
    }



    /**
     * A null or empty list is ignored, so the cache keeps its last contents rather than being
     * emptied.
     */
    public synchronized void setCurrentChargeRecords(List<ChargeRecordInfoBean> beans) {
        if(beans==null||beans.isEmpty()){
            return ;
        }
        Log.d("ChargeDataRepository", "setCurrentChargeRecord : " + beans.size());
        currentRecords.clear();
        currentRecords.addAll(beans);
    }

    public synchronized void addRecord(ChargeRecordInfoBean record) {
        // contains uses equals, so a record equal to one already cached is not added twice.
        if(currentRecords!=null&&!currentRecords.contains(record)){
            currentRecords.add(record);
        }

    }





    /**
     * If a stored user row exists, only its user bean is replaced and the row is updated.
     * Otherwise a new row is inserted with the current time as modify date, the open id as user id
     * and login status 1.
     */
    public final void saveUserInfo(UserInfoBean userInfo) {
        Log.d("ChargeDataRepository", "insert userinfo db");
        UserInfoDao userInfoDao = new UserInfoDao(context);
        UserInfoResult userInfoResult = userInfoDao.getUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setUserInfoBean(userInfo);
            userInfoDao.updateUserInfo(1, userInfoResult);
        } else {
            userInfoResult = new UserInfoResult();
            userInfoResult.setUserInfoBean(userInfo);
            userInfoResult.setModifyDate(System.currentTimeMillis());
            userInfoResult.setUserId(userInfo.getOpenId());
            userInfoResult.setLoginStatus(1);
            userInfoDao.insertUserInfo(userInfoResult);
        }
    }

    /**
     * Listener for record fetches. onSuccess receives the list exactly as ChargeRecordCallback got
     * it, which may be null or empty.
     */
    public interface RepositoryCallback {
        void onFailed();
        void onSuccess(List<ChargeRecordInfoBean> records);
    }
}

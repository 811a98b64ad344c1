package com.syvotia.task;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.syvotia.wrapper.BKManagerSdk;
import com.syvotia.wrapper.IBKState;

public class TaskContextHolder {
    public static Context appContext;
    public static TaskContextHolder instance;


    /**
     * Falls back to Utils.getApp() while no context has been set, and caches the result in the shared
     * static field.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            appContext = Utils.getApp();
        }
        return appContext;
    }

    /**
     * Although this is an instance method, it writes the static field that every getAppContext
     * caller reads.
     */
    public void setAppContext(Context context) {
        appContext = context;
    }

    public static TaskContextHolder getInstance() {
        if (instance == null) {
            instance = new TaskContextHolder();
        }
        return instance;
    }


    /**
     * True once the SDK reports any state other than NULL_STATE.
     */
    public static boolean isStateReady() {
        return !BKManagerSdk.getIBKState().equals(IBKState.NULL_STATE);
    }

}

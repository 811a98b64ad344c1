/*
 * Holds one process-wide application Context in a singleton that a nested holder class creates
 * lazily, and returns the ad SDK's load manager. The context can be set directly; otherwise the
 * first read falls back to Utils.getApp().
 */
package com.syvotia.welfare;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.ReaperLoadManager;

public class AppContextHolder {

    public Context appContext;

    public static AppContextHolder getInstance() {
        return AppContextHolder.SingletonHolder.get();
    }

    public static final class SingletonHolder {
        public static final AppContextHolder INSTANCE = new AppContextHolder();

        public static AppContextHolder get() {
            return AppContextHolder.SingletonHolder.INSTANCE;
        }
    }

    private AppContextHolder() {

    }

    public Context getAppContext() {
        // The fallback runs only while the field is null, so a value from setAppContext wins and
        // the first fetched context is kept after that.
        if (appContext == null) {
            appContext = Utils.getApp();
        }
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public ReaperLoadManager getLoadManager() {
        return ReaperAdSDK.getLoadManager();
    }
}

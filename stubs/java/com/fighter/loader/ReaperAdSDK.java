// Stand-in for the Reaper ad SDK (not served): init succeeds; every ad request answers "no ad" through the listener's failure callback.
package com.fighter.loader;

import android.content.Context;

import java.util.Map;

public class ReaperAdSDK {

    private static volatile boolean sInited;
    private static final ReaperLoadManager sLoadManager = new ReaperLoadManager();

    public static void init(Context context, String appId, String appKey) {
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }

    public static ReaperLoadManager getLoadManager() {
        return sLoadManager;
    }

    public static void initConfigValue(Map<String, String> config) {
    }

    public static void updateReaperConfigData(Context context, String config) {
    }
}

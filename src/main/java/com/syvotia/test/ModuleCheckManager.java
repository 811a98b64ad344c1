/*
 * Process-wide singleton that collects a CheckResult per module name in a shared map and turns
 * them, with SdkInfo's integration text, into one report string. checkAll fills the map from
 * module inits and caches the report in lastReport. checkModuleDelayed stores a single result and
 * clears that cache. The delayed entry points only post runnables to AsyncHandler, so the checks
 * run later rather than in the caller.
 */
package com.syvotia.test;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.AsyncHandler;
import com.syvotia.common.utils.BLog;
import com.syvotia.base.utils.SdkInfo;
import com.syvotia.config.constant.ConfigData;

import java.util.HashMap;
import java.util.Map;

public class ModuleCheckManager {
    private static final String TAG = "Bricks_ModuleCheck";

    /**
     * The holder class defers creating the instance until getInstance first loads it, and class
     * initialization builds it once.
     */
    private static final class SingletonHolder {
        private static final ModuleCheckManager INSTANCE = new ModuleCheckManager();
    }

    public static ModuleCheckManager getInstance() {
        return ModuleCheckManager.SingletonHolder.INSTANCE;
    }

    /**
     * Package-private so CheckStoreRunnable can write to it; entries are never removed, so results
     * from earlier runs stay in later reports.
     */
    HashMap<String, CheckResult> results = new HashMap<>();
    // cache result if the result will not change
    private String lastReport;

    private ModuleCheckManager() {
    }

    private String buildReport(Context context) {
        String sdkInfo = SdkInfo.buildIntegrationInfo(context, false);
        // With no results the report is only the integration text, without the START and END
        // banners.
        if (results.isEmpty()) {
            return sdkInfo;
        }
        StringBuilder report = new StringBuilder();
        report.append(sdkInfo);
        report.append("\n**********bricks module check START**********\n");
        for (Map.Entry<String, CheckResult> entry : results.entrySet()) {
            CheckResult result = entry.getValue();
            String key = entry.getKey();
            report.append(key + ":" + result + "\n");
        }
        report.append("**********bricks module check END**********\n\n");
        return report.toString();
    }

    public void checkModuleDelayed(Context context, String moduleId, ModuleChecker runnable, long delayed) {
        // Clearing the cache makes the next checkAll rerun every module and rebuild the report
        // with this result in it.
        lastReport = "";
        AsyncHandler.postDelayed(new CheckStoreRunnable(this, runnable, context, moduleId), delayed);
    }

    public void checkAllDelayed(Context context, long delay) {
        AsyncHandler.postDelayed(new CheckAllRunnable(this, context), delay);
    }

    public void checkAllDelayedWithCallback(Context context, ResultListener callback, long delay) {
        AsyncHandler.postDelayed(new CheckCallbackRunnable(this, context, callback), delay);
    }

    final String checkAll(Context context) {
        // Once a report is built it is returned unchanged until checkModuleDelayed clears it, even
        // if the modules would now give different results.
        if (!TextUtils.isEmpty(lastReport)) {
            return lastReport;
        }
        for (IModuleInit moduleInit : SdkInfo.getModuleInits(context)) {
            int moduleId = moduleInit.getModuleId();
            // modules 1 and 5 are not checked
            if (1 != moduleId && 5 != moduleId) {
                String name = ConfigData.getModuleName(moduleId);
                if (moduleInit instanceof ModuleChecker) {
                    CheckResult result = ((ModuleChecker) moduleInit).check(context);
                    if (result != null) {
                        results.put(name, result);
                    } else {
                        // Failures are recorded as results rather than thrown, so every module
                        // that is not skipped still shows up in the report.
                        results.put(name, CheckResult.builder().addResult("", false, "Check return null").build());
                    }
                } else {
                    results.put(name, CheckResult.builder().addResult("", false, "IModuleCheck is not implemented").build());
                }
            }
        }
        lastReport = buildReport(context);
        BLog.e(TAG, lastReport);
        return lastReport;
    }

    public interface ResultListener {
        void onResult(String result);
    }
}

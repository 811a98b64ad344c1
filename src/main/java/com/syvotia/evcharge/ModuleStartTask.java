/*
 * Runs on a pool thread queued by EvchargeModuleInit.onPreInit. It sends the basic launch reports
 * only when the module still counts as a background launch.
 */
package com.syvotia.evcharge;

import android.content.Context;

import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;

public class ModuleStartTask implements Runnable {


    public final EvchargeModuleInit module;
    public final Context context;

    public ModuleStartTask(EvchargeModuleInit module, Context context){
        this.module = module;
        this.context = context;
    }

    @Override
    public void run() {

        try {
            synchronized (module.lock) {
                // Waits at most 1000 ms so onInit has time to clear isBackgroundLaunch. An
                // interrupt ends the wait early, and the check below still runs.
                module.lock.wait(1 * 1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (module.isBackgroundLaunch) {
            BReportClient.BReportHolder.INSTANCE.reportBasicEvent(context);
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportBasicEvent(context);
        }
    }
}

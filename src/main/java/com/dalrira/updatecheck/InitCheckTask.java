/*
 * Runs start-up work for the update checker on the calling thread. It initialises and starts the
 * report manager, reports the install, and on Android 10 and later fills controller.appKey from
 * preferences or from an OAID source. When automatic checking is off, it then schedules any future
 * reminder and, if no download info is held yet, restores cached info that still needs an update.
 */
package com.dalrira.updatecheck;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.report.ReportManager;
import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.Logger;
import com.dalrira.updatecheck.util.NotifyManager;
import com.dalrira.updatecheck.util.OaidInitializer;
import com.dalrira.updatecheck.util.OaidProvider;
import com.dalrira.updatecheck.util.Prefs;

// A task used for initialization after start.
class InitCheckTask implements Runnable {

    final Context context;
    final UpdateCheckController controller;
    final String appKey;
    final String appId;
    final String appSecret;

    InitCheckTask(UpdateCheckController controller,
                  Context context, String appId, String appKey, String appSecret) {
        this.controller = controller;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public void run() {
        ReportManager.getInstance().init(context, appId, appKey, appSecret);
        ReportManager.getInstance().start();
        controller.reportInstall();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                controller.appKey = Prefs.getInstance().getString("oaid");
                if (TextUtils.isEmpty(controller.appKey)) {
                    OaidProvider provider = new OaidProvider();
                    // A supported provider answers directly and is released at once, and its value
                    // is cached under "oaid" so later runs take the preference path.
                    if (provider.isSupported()) {
                        controller.appKey = provider.getOaid();
                        provider.release();
                        Prefs.getInstance().putString("oaid", controller.appKey);
                    } else {
                        // Otherwise the initializer is started and the preference is read again
                        // after 200 ms, so appKey gets a value only if one was stored within that
                        // window.
                        OaidInitializer.init(context);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            Logger.error("UpdateCheckController", e);
                        }
                        controller.appKey = Prefs.getInstance().getString("oaid");
                    }
                }
            } catch (Exception e) {
                // Any failure while getting the OAID is logged, and start-up goes on with appKey
                // as it stands.
                Logger.error("UpdateCheckController", e);
            }
        }

        if (!controller.autoCheckUpdate()) {
            // nrt is compared with System.currentTimeMillis, so it holds epoch milliseconds; only
            // a time still in the future gets a reminder.
            long nr = Prefs.getInstance().getLong("nrt");
            if (nr > System.currentTimeMillis()) {
                NotifyManager.getInstance().scheduleReminder(context, nr);
            }
            if (null == controller.downloadInfo) {
                DownloadInfo di = controller.settings.loadCached(context);
                // Cached info is used only when AppUtils.needsUpdate accepts its package name and
                // version code.
                if (null != di && AppUtils.needsUpdate(context, di.getPackageName(), di.getVersionCode())) {
                    boolean res = Prefs.getInstance().getBoolean("uict");
                    // Only a true uict flag is recorded in taskResults under the cached task id;
                    // false leaves any existing entry alone.
                    if (res) {
                        controller.taskResults.put(di.getTaskId(), res);
                    }
                    // While a check is running the info is only stored, not applied; otherwise
                    // updateDownloadInfo applies it now.
                    if (controller.checking) {
                        controller.downloadInfo = di;
                    } else {
                        controller.updateDownloadInfo(di);
                    }
                }
            }
        }
    }
}

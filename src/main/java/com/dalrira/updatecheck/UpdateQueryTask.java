/*
 * Queries the update server with the app's identity and version, saves and reports the result,
 * then decides what the check callback is told. A result that names another installed package is
 * rejected if its signature differs from the installed one or its version is not newer; otherwise
 * the result code picks the callback's answer. Each of the three exits clears controller.checking,
 * and only a non-null result reaches updateDownloadInfo.
 */
package com.dalrira.updatecheck;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.report.ReportManager;
import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.Logger;

// A task used to query update.
class UpdateQueryTask implements Runnable {

    final boolean manual;
    final UpdateCheckController controller;

    UpdateQueryTask(UpdateCheckController controller, boolean manual) {
        this.controller = controller;
        this.manual = manual;
    }

    @Override
    public void run() {
        DownloadInfo di = null;
        try {
            di = controller.settings.query(controller.context, controller.appKey,
                    controller.productKey, controller.appId, controller.channelId,
                    controller.userId, controller.getVersionCode(),
                    controller.getVersionName(), controller.getSignature());
            controller.saveTaskResult(di, manual);
            ReportManager.getInstance().reportCheck(di, manual);
        } catch (Exception e) {
            // After an exception, di keeps whatever it was assigned: it stays null if the query
            // itself threw.
            Logger.error("UpdateCheckController", e);
        }

        // Only results for a different, named package are checked against the installed copy;
        // results for this app or for a package that is not installed go straight to the
        // result-code handling.
        if (null != di && !TextUtils.isEmpty(di.getPackageName())
                && !di.getPackageName().equals(controller.context.getPackageName())) {
            PackageInfo info = AppUtils.getPackageInfo(controller.context.getPackageManager(),
                    di.getPackageName(), PackageManager.GET_SIGNATURES);
            if (null != info) {
                if (!di.getSignature().equals(AppUtils.getSignature(info))) {
                    if (null != controller.checkCallback) {
                        controller.checkCallback.onCheckResult(false, di);
                    }
                    ReportManager.getInstance().reportResult(di, false, 0L, "13", manual);
                    controller.checking = false;
                    return;
                } else if (di.getVersionCode() <= info.versionCode) {
                    if (null != controller.checkCallback) {
                        controller.checkCallback.onCheckResult(false, di);
                    }
                    ReportManager.getInstance().reportResult(di, false, "2", manual);
                    controller.checking = false;
                    return;
                }
            }
        }

        controller.updateBitmap(di);
        if (null != controller.checkCallback) {
            // Code 0 answers true with the new info, and the two listed codes answer false; any
            // other outcome, including a null result, answers from the info the controller already
            // held.
            if (null != di && 0 == di.getResultCode()) {
                controller.checkCallback.onCheckResult(true, di);
            } else if (null != di && (0x1D4C1 == di.getResultCode()
                    || 0x1D4C2 == di.getResultCode())) {
                controller.checkCallback.onCheckResult(false, di);
            } else {
                controller.checkCallback.onCheckResult(null != controller.downloadInfo
                        && controller.downloadInfo.hasUpdate(), controller.downloadInfo);
            }
        }
        // Cleared before updateDownloadInfo, so that call runs with no check marked as in
        // progress.
        controller.checking = false;
        if (null != di) {
            controller.updateDownloadInfo(di);
        }
    }

}

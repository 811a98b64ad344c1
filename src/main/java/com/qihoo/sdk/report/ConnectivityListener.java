/*
 * Starts report uploads when the network becomes available, or when the screen turns on with a
 * network. uploadIfNeeded does nothing in manual mode, in safe mode, or before a StartDate
 * preference exists. Otherwise it flushes QHStatAgent.pendingData and picks one of two paths.
 * Without a LastSendDate it uploads immediately, but only if uploadImmediately is set. With a
 * LastSendDate it waits a second and uploads only if ReportManager holds data.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.core.EventWriter;
import com.qihoo.sdk.report.core.NetworkMonitor;
import com.qihoo.sdk.report.core.ReportUtil;
import com.qihoo.sdk.report.core.SdkPrefs;
import com.qihoo.sdk.report.storage.ReportManager;

final class ConnectivityListener implements NetworkMonitor.ConnectionListener {
    final Context context;

    ConnectivityListener(Context context) {
        this.context = context;
    }

    @Override // com.qihoo.sdk.report.core.NetworkMonitor.ConnectionListener
    public final void onConnectivityChanged(boolean networkAvailable, int networkClass) {
        ReportUtil.logDebug("QHStatAgent", "onConnectivityChanged:networkIsAvailable=" + networkAvailable + ",networkClass=" + networkClass);
        if (networkAvailable) {
            uploadIfNeeded();
        }
    }

    @Override // com.qihoo.sdk.report.core.NetworkMonitor.ConnectionListener
    public final void onScreenOn(boolean networkAvailable, int networkClass) {
        ReportUtil.logDebug("QHStatAgent", "onScreenOn:networkIsAvailable=" + networkAvailable + ",networkClass=" + networkClass);
        if (networkAvailable) {
            uploadIfNeeded();
        }
    }

    @Override // com.qihoo.sdk.report.core.NetworkMonitor.ConnectionListener
    public final void onNetworkLost() {
    }

    private void uploadIfNeeded() {
        if (QHConfig.isManualMode(this.context)) {
            return;
        }
        if (!QHConfig.isSafeModel(this.context) && SdkPrefs.hasValue(this.context, SdkPrefs.PrefKey.StartDate.name())) {
            EventWriter.flush(this.context, QHStatAgent.pendingData);
            // Without a LastSendDate preference, an upload happens only when uploadImmediately is
            // set. Otherwise nothing is sent on this event.
            if (!SdkPrefs.hasValue(this.context, SdkPrefs.PrefKey.LastSendDate.name())) {
                if (QHStatAgent.uploadImmediately) {
                    ReportUtil.logDebug("QHStatAgent", "立即上报");
                    // The uploading flag skips this call while another immediate upload through
                    // this path has it set.
                    if (!QHStatAgent.uploading) {
                        QHStatAgent.uploading = true;
                        ReportUtil.upload(this.context, true);
                        QHStatAgent.uploading = false;
                    }
                }
            } else {
                try {
                    // Blocks the calling thread for one second before checking storage. An
                    // interrupt or any upload error is swallowed.
                    Thread.sleep(1000);
                    if (!ReportManager.isEmpty(this.context)) {
                        ReportUtil.logDebug("QHStatAgent", "has data, starting...");
                        ReportUtil.upload(this.context, false);
                    }
                } catch (Throwable e) {
                }
            }
        }
    }
}

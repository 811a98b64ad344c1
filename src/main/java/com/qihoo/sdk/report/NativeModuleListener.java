/*
 * Asks NativeModule to schedule an upload on every connectivity change and every screen-on event,
 * whatever the availability flag says. Network loss is ignored. Unlike ConnectivityListener, this
 * class runs no mode or preference check.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.core.NetworkMonitor;

final class NativeModuleListener implements NetworkMonitor.ConnectionListener {
    final Context context;

    NativeModuleListener(Context context) {
        this.context = context;
    }

    @Override // com.qihoo.sdk.report.core.NetworkMonitor.ConnectionListener
    public final void onConnectivityChanged(boolean networkAvailable, int networkClass) {
        NativeModule.scheduleUpload(context);
    }

    @Override // com.qihoo.sdk.report.core.NetworkMonitor.ConnectionListener
    public final void onScreenOn(boolean networkAvailable, int networkClass) {
        NativeModule.scheduleUpload(context);
    }

    @Override // com.qihoo.sdk.report.core.NetworkMonitor.ConnectionListener
    public final void onNetworkLost() {
    }
}

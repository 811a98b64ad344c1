/*
 * Connection listener for the upload timer that only reacts to the app moving to the background;
 * network type and state changes are ignored.
 */
package com.qihoo.sdk.report.timer;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.common.NetworkMonitor;

/**
 * 网络状态监听
 */
final class BackgroundUploadListener implements NetworkMonitor.ConnectionListener {
    final UploadTimer timer;

    BackgroundUploadListener(UploadTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onNetworkTypeChanged(boolean isConnected, int type) {

    }

    @Override
    public final void onNetworkStateChanged(boolean isConnected, int type) {

    }

    @Override
    public final void onAppBackground() {
        // With background upload turned off, a separate thread stops the timer after a one-second
        // wait.
        if (!QHConfig.isEnabledBackgroundUpload()) {
            new Thread(new StopTimerTask(this)).start();
        }
    }
}

/*
 * Clears the manager's scanPending flag. CameraPermissionCallback posts this 1000 ms after
 * launching the capture screen, so the flag stays true only for that window.
 */
package com.syvotia.evcharge.shortcut;

/**
 * 启动扫码后 1000ms 重置 scanPending。
 */
public class ScanPendingResetRunnable implements Runnable {
    public final ScanShortcutManager.CameraPermissionCallback callback;

    public ScanPendingResetRunnable(ScanShortcutManager.CameraPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.scanPending = false;
    }
}

/*
 * Stops the upload timer one second after it starts running; if the sleep is interrupted or stop
 * throws, the error is swallowed and the timer keeps running.
 */
package com.qihoo.sdk.report.timer;

/**
 * 延迟一秒后停止定时器的任务
 */
final class StopTimerTask implements Runnable {
    final BackgroundUploadListener listener;

    StopTimerTask(BackgroundUploadListener listener) {
        this.listener = listener;
    }

    public final void run() {
        try {
            Thread.sleep(1000L);
            this.listener.timer.stop();
        } catch (Exception ignored) {
        }
    }
}

/*
 * Singleton that drives periodic report uploads. start creates a single-thread scheduler and calls
 * reschedule, which derives the first delay from the last tick time and schedules
 * IntervalRefreshTask at a fixed rate. Each tick calls upload2, which submits an UploadTask to a
 * separate upload executor unless the previous one is still running. UploadTask writes
 * lastTickTime, retryCount and forceUpload on this object from the upload thread. stop cancels the
 * schedule and shuts both executors down, after which start can run again.
 */
package com.qihoo.sdk.report.timer;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.CodecUtil;
import com.qihoo.sdk.report.common.NetworkMonitor;
import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.common.StorageUtil;
import com.qihoo.sdk.report.executor.ExecutorUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 最终上传数据的类
 */
public final class UploadTimer {

    private final int maxRetryCount = 3;

    final Context context;

    private static UploadTimer instance;

    private ExecutorService uploadExecutor;
    private Future<?> uploadFuture;
    private ScheduledExecutorService timerExecutor;
    private ScheduledFuture timerFuture;

    long interval;
    /**
     * Longest first delay, in seconds, that reschedule accepts; a larger one stops the timer. The
     * constructor replaces the default from storage.
     */
    private long maxDelaySeconds = 30L;
    /**
     * Epoch milliseconds of the last upload attempt; while it is 0 the computed first delay is 0,
     * unless a stored tick is read.
     */
    long lastTickTime;
    private long startInterval = 0L;
    private long uploadCount = 0L;
    private boolean stopped = true;
    /**
     * Starts true so the first upload runs even when ReportUtil.canUpload says no; UploadTask
     * clears it after each locked attempt.
     */
    boolean forceUpload = true;
    int retryCount = 0;


    private UploadTimer(Context context) {
        this.context = context.getApplicationContext();
        NetworkMonitor.addListener(this.context, new BackgroundUploadListener(this));
        this.maxDelaySeconds = StorageUtil.getMaxDelaySeconds(context);
    }

    public static synchronized UploadTimer getInstance(Context context) {
        if (instance == null) {
            instance = new UploadTimer(context);
        }
        return instance;
    }

    /**
     * 读取上次定时器时间
     */
    private long readLastTickTime(long interval) {
        long wait;
        // The stored tick is consulted only in multi-process mode, and only when the in-memory
        // tick already leaves a wait no longer than maxDelaySeconds.
        if (QHConfig.isMultiProcessMode()) {
            long current = System.currentTimeMillis();
            long span = Math.abs(current - this.lastTickTime) / 1000L;
            wait = interval > span ? interval - span : 0L;
            if (wait <= maxDelaySeconds) {
                try {
                    String tick = CodecUtil.readString(StorageUtil.getFile(context, "tick"));
                    ReportUtil.logDebug("Timer", "get lastTickTime:" + String.valueOf(tick));
                    if (!TextUtils.isEmpty(tick)) {
                        this.lastTickTime = Long.parseLong(tick);
                    }
                } catch (Exception e) {
                    ReportUtil.logError("Timer", "", e);
                }
            }
            return this.lastTickTime;
        } else {
            return this.lastTickTime;
        }
    }

    /**
     * 启动定时器
     */
    public synchronized void start(long times) {
        ReportUtil.logDebug("Timer", "start 定时器 times: " + times);
        // A running timer ignores further starts; only stop or a non-positive interval sets
        // stopped back to true.
        if (!this.stopped) {
            return;
        }
        this.stopped = false;
        this.uploadCount = 0L;
        this.startInterval = QHConfig.isMultiProcessMode() ? 1L : times;
        // stop shuts the scheduler down, so a restart needs a fresh one.
        if (timerExecutor == null || timerExecutor.isShutdown()) {
            ExecutorUtil.init(this.context);
            timerExecutor = ExecutorUtil.wrap(Executors.newSingleThreadScheduledExecutor());
        }
        reschedule(ReportUtil.getUploadInterval(this.context, QHStatAgent.DataUploadLevel.L5));
    }

    /**
     * 定时重新上报
     *
     * @param interval 上报时间间隔
     */
    synchronized void reschedule(long interval) {
        ReportUtil.logDebug("Timer", "上报间隔已由" + this.interval + "变更为：" + interval + "秒");
        this.interval = interval;
        // cancel(false) lets a tick that is already running finish, which matters when
        // IntervalRefreshTask itself calls this method.
        if (this.timerFuture != null && !this.timerFuture.isCancelled()) {
            this.timerFuture.cancel(false);
        }
        if (interval > 0L) {
            long current = System.currentTimeMillis();
            long last = readLastTickTime(interval);
            long span = Math.abs(current - last) / 1000L;
            // Example: an interval of 300 s and a last tick 120 s ago give a span of 120 and a
            // first delay of 180 s. A tick 400 s ago gives 0, so the first run is immediate.
            long firstTime = interval > span ? interval - span : 0L;
            ReportUtil.logDebug("Timer", "ConnectionTimer interval:" + interval + ",FirstTime:" + firstTime + ",span:" + span
                    + ",last:" + last);
            // With maxDelaySeconds at 30, the 180 s delay above would stop the timer rather than
            // schedule it.
            if (firstTime > maxDelaySeconds) {
                stop();
                return;
            }
            this.timerFuture = this.timerExecutor.scheduleAtFixedRate(new IntervalRefreshTask(this), firstTime, interval,
                    TimeUnit.SECONDS);
        } else {
            // A non-positive interval turns the timer off: both executors are shut down and
            // stopped is set, so start can run again.
            if (this.timerExecutor != null) {
                this.timerExecutor.shutdown();
            }
            if (this.uploadExecutor != null) {
                this.uploadExecutor.shutdown();
            }
            this.stopped = true;
        }
    }

    /**
     * 判断上次上报的是否已经完成，防止重复上报
     */
    public synchronized void upload2() {
        ReportUtil.logDebug("Timer", "call method upload()");
        this.uploadCount += 1L;
        // A previous UploadTask that is still pending or running makes this call return early, so
        // uploads submitted here never overlap.
        if (!(this.uploadFuture == null || this.uploadFuture.isDone())) {
            ReportUtil.logDebug("Timer", "now is uploading data");
            return;
        }
        if (this.uploadExecutor == null || this.uploadExecutor.isShutdown()) {
            ExecutorUtil.init(this.context);
            this.uploadExecutor = ExecutorUtil.wrap(ReportUtil.newUploadExecutor());
        }
        this.uploadFuture = this.uploadExecutor.submit(new UploadTask(this));
    }

    /**
     * 停止定时器
     */
    public synchronized void stop() {
        if (this.timerFuture != null && !this.timerFuture.isCancelled()) {
            // cancel(true) may interrupt a tick in progress, while shutting down the upload
            // executor lets an upload that is already running finish.
            this.timerFuture.cancel(true);
        }
        if (this.timerExecutor != null && !this.timerExecutor.isShutdown()) {
            this.timerExecutor.shutdown();
        }
        if (this.uploadExecutor != null && !this.uploadExecutor.isShutdown()) {
            this.uploadExecutor.shutdown();
        }
        this.stopped = true;
        ReportUtil.logDebug("Timer", "stoped 定时器");
    }
}

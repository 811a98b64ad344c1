/*
 * Drives the whole update flow for the host app, from checking to downloading, popup display,
 * install and reporting, through one eager singleton that needs register to run first because
 * nearly every method uses the stored context. checkUpdate queues a query on the shared executor,
 * and the returned DownloadInfo enters updateDownloadInfo under downloadLock. For automatic checks
 * it may launch the update activity and start a prepared download; for user checks it only rebinds
 * or cancels the running DownloadTask. onDownloadResult reports each outcome and may call
 * installApk, which saves the target version in Prefs. reportInstall, reportActive and
 * onInstallResult later compare that saved version with the installed version and report the
 * result.
 */
package com.dalrira.updatecheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dalrira.updatecheck.config.SettingsHolder;
import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.download.DownloadTask;
import com.dalrira.updatecheck.report.ReportManager;
import com.dalrira.updatecheck.component.UpdateCheckActivity;
import com.dalrira.updatecheck.component.UpdateCheckService;
import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.BitmapUtils;
import com.dalrira.updatecheck.util.FileUtils;
import com.dalrira.updatecheck.util.InstallHelper;
import com.dalrira.updatecheck.util.Logger;
import com.dalrira.updatecheck.util.NotifyManager;
import com.dalrira.updatecheck.util.Prefs;
import com.dalrira.updatecheck.util.TimeUtils;
import com.dalrira.updatecheck.callback.CheckCallback;
import com.dalrira.updatecheck.e.ShowTimingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 检查更新实现类
 */
public class UpdateCheckController {
    String appKey;
    /**
     * Set by register; channelId and userId are also replaced by their setters, which forward the
     * new values to ReportManager.
     */
    String productKey;
    String appId;
    String channelId;
    String userId;
    /**
     * Holds the application context from register, so it never pins an Activity; it stays null
     * until register runs.
     */
    Context context;

    private long registerTime;
    /**
     * Set to registerTime when the network is up at register and otherwise left at 0 here;
     * shouldPrepareDownload refuses any delayed prepare download while it is 0.
     */
    long networkConnectTime;

    /**
     * The host app's own version, read lazily from PackageManager; 0 and empty mean the lookup has
     * not yet succeeded.
     */
    private int versionCode;
    private String versionName;
    private String signature;
    /**
     * Guards updateDownloadInfo and download so that swapping downloadTask and downloadInfo and
     * cancelling the old task happen as one step.
     */
    private final Object downloadLock = new Object();

    private static UpdateCheckController instance = new UpdateCheckController();
    SettingsHolder settings = new SettingsHolder();
    /**
     * Replaced only in download, when the requested task id differs from the current task.
     */
    DownloadTask downloadTask = null;
    /**
     * The last result accepted by updateDownloadInfo; error results with code 120001 or 120002 are
     * stored here too.
     */
    DownloadInfo downloadInfo = null;
    CheckCallback checkCallback = null;
    private ShowTimingListener showTimingListener = null;

    /**
     * Set by checkUpdate; while it is true, further checkUpdate calls return without queuing
     * another query.
     */
    boolean checking = false;
    /**
     * While true, automatic checks are dropped and updateDownloadInfo skips popups, reconciling
     * only the running task; installApk resets it.
     */
    boolean checkFromUser = false;
    private boolean downloadByUser = false;
    private boolean foreground = false;
    boolean needsReset = false;

    /**
     * Set when a user-started download finishes; setForeground queues DelayedCheckTask while it is
     * set, and installApk clears it.
     */
    boolean installPending = false;
    /**
     * Cleared when a popup is shown or the popup quota is used up; setForeground queues
     * DelayedDownloadTask when it is set and no install is pending.
     */
    boolean popupPending = false;

    /**
     * One-way flag raised by setReady; a popup is launched only while both ready and foreground
     * are true.
     */
    private boolean ready = false;
    /**
     * Cached image for the current DownloadInfo, keyed by bitmapPath so the same URL is not loaded
     * twice.
     */
    private Bitmap bitmap = null;
    private String bitmapPath = null;
    private Handler workHandler;
    private Handler mainHandler;
    /**
     * Maps task id to true for user-started downloads recorded by saveTaskResult; getTaskFlag
     * falls back to false for ids not in it.
     */
    Map<Long, Boolean> taskResults = new HashMap();

    /**
     * Posted by shouldPrepareDownload when the prepare delay has not arrived; download and
     * installApk remove it so it cannot fire after a download or install has begun.
     */
    private Runnable prepareDownloadTask = new PrepareDownloadTask(this);

    /**
     * Returns true once more than 30 minutes have passed since the time saved under "istm".
     * Otherwise it reposts resumeTask with the elapsed time r as delay and returns false. For
     * example, "istm" saved 10 minutes ago gives r = 600000, so the method returns false and
     * resumeTask is posted for 600000 ms.
     */
    private boolean isReportDue() {
        long checkTime = Prefs.getInstance().getLong("istm");
        long cur = System.currentTimeMillis();
        long r = cur - checkTime;
        final long REPORT_TASK_TIMEOUT = 1800000;//30分钟
        if (r > REPORT_TASK_TIMEOUT) {
            return true;
        } else {
            // A stored time later than now resets "istm" to the current time and uses the full 30
            // minutes as the delay.
            if (r < 0) {
                Prefs.getInstance().put("istm", cur);
                r = REPORT_TASK_TIMEOUT;
            }
            // Removing first keeps at most one pending resumeTask on the work thread.
            getWorkHandler().removeCallbacks(resumeTask);
            getWorkHandler().postDelayed(resumeTask, r);
            return false;
        }
    }

    /**
     * Rebuilds only the fields saved by saveDownloadState: version code and name, force flag, task
     * id and package name. It has no file path or hash, so the result serves only for version
     * comparison and reporting.
     */
    private DownloadInfo loadDownloadInfo() {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setVersionCode(Prefs.getInstance().getInt("isuvsc").intValue());
        downloadInfo.setVersionName(Prefs.getInstance().getString("isuvsn"));
        downloadInfo.setForceUpdate(Prefs.getInstance().getInt("isfu").intValue());
        downloadInfo.setTaskId(Prefs.getInstance().getLong("upkg"));
        downloadInfo.setPackageName(Prefs.getInstance().getString("iskg"));
        return downloadInfo;
    }

    /**
     * Double-checked lazy creation of a background HandlerThread that is never quit; resumeTask
     * and prepareDownloadTask run on it. It uses the same class lock as getMainHandler.
     */
    public Handler getWorkHandler() {
        if (workHandler == null) {
            synchronized (UpdateCheckController.class) {
                if (workHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("UpdateControllerAsyn");
                    handlerThread.start();
                    workHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return workHandler;
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (UpdateCheckController.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static UpdateCheckController getInstance() {
        return instance;
    }

    /**
     * Starts an automatic check only when the time under "nrt" has passed and the network is
     * connected. A true return means checkUpdate was called, yet checkUpdate can still drop the
     * request.
     */
    final boolean autoCheckUpdate() {
        long nextCheckTime = Prefs.getInstance().getLong("nrt");
        long cur = System.currentTimeMillis();
        if ((nextCheckTime < cur) && AppUtils.isNetworkConnected(context)) {
            checkUpdate((CheckCallback) null, false);
            return true;
        }
        return false;
    }

    /**
     * Looks in memory first, then in Prefs under "sig", then computes the signature from the
     * package; only a non-empty result is persisted, so a failed lookup is retried on the next
     * call.
     */
    public synchronized String getSignature() {
        if (TextUtils.isEmpty(signature)) {
            signature = Prefs.getInstance().getString("sig");
            if (TextUtils.isEmpty(signature)) {
                signature = AppUtils.getSignature(context, context.getPackageName());
                if (!TextUtils.isEmpty(signature)) {
                    Prefs.getInstance().put("sig", signature);
                }
            }
        }
        return signature;
    }

    /**
     * Cancels the pending resumeTask and deletes every key written by saveDownloadState, which
     * ends tracking of that install; popup, "uict" and "dlct" keys are left alone.
     */
    private void clearPrefs() {
        getWorkHandler().removeCallbacks(resumeTask);
        Prefs.getInstance().remove("istm");
        Prefs.getInstance().remove("isovs");
        Prefs.getInstance().remove("isovsa");
        Prefs.getInstance().remove("isuvsc");
        Prefs.getInstance().remove("isuvsn");
        Prefs.getInstance().remove("iskg");
        Prefs.getInstance().remove("isct");
        Prefs.getInstance().remove("isfu");
        Prefs.getInstance().remove("upkg");
    }

    /**
     * Posted 30 minutes after installApk and rescheduled by isReportDue.
     */
    private Runnable resumeTask = new CheckInstallResultTask(this);

    /**
     * Saves the install attempt before the installer starts, so reporting can resume after a
     * restart. When the target is the host app, both "isovs" and "isovsa" get the current version
     * code, which enables both reportInstall and reportActive. For another package, only "isovs"
     * is set, to that package's installed version code, and a package receiver is registered
     * through NotifyManager.
     */
    private void saveDownloadState(DownloadInfo downloadInfo) {
        Prefs.getInstance().put("istm", System.currentTimeMillis());
        Prefs.getInstance().put("isuvsc", downloadInfo.getVersionCode());
        Prefs.getInstance().put("isuvsn", downloadInfo.getVersionName());
        Prefs.getInstance().put("iskg", downloadInfo.getPackageName());
        Prefs.getInstance().put("isct", getTaskFlag(downloadInfo));
        Prefs.getInstance().put("isfu", downloadInfo.getForceUpdate());
        Prefs.getInstance().put("upkg", downloadInfo.getTaskId());
        if (downloadInfo.getPackageName().equals(context.getPackageName())) {
            Prefs.getInstance().put("isovs", getVersionCode());
            Prefs.getInstance().put("isovsa", getVersionCode());
        } else {
            int vc = AppUtils.getVersionCode(context.getPackageManager(), downloadInfo.getPackageName());
            Prefs.getInstance().put("isovs", vc);
            NotifyManager.getInstance().registerPackageReceiver(context);
        }
    }

    /**
     * Loads both version fields together; because 0 means not loaded, a failed PackageInfo lookup
     * is simply retried on the next call.
     */
    public synchronized int getVersionCode() {
        if (versionCode == 0) {
            PackageInfo packageInfo = AppUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            }
        }
        return versionCode;
    }

    /**
     * Only queues ResumeDownloadTask; networkConnectTime is not updated here.
     */
    public void onNetworkConnected() {
        Logger.info("UpdateCheckController", "networkConnected");
        executor.execute(new ResumeDownloadTask(this));
    }

    public void stopDownload() {
        // Reads the field once into a local, so a concurrent replacement cannot change the task
        // between the null check and stop.
        DownloadTask downloadTask = this.downloadTask;
        if (downloadTask != null) {
            downloadTask.stop(true);
        }
    }

    public synchronized String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            PackageInfo packageInfo = AppUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            }
        }
        return versionName;
    }

    public void setChannelId(String channelId) {
        Logger.info("UpdateCheckController", "updateChannelId " + channelId);
        this.channelId = channelId;
        ReportManager.getInstance().setChannelId(channelId);
        // Besides updating memory and ReportManager, it queues PersistCheckNameTask with the new
        // id on the shared executor.
        executor.execute(new PersistCheckNameTask(this, channelId));
    }

    public void setUserId(String userId) {
        Logger.info("UpdateCheckController", "updateUserId " + userId);
        this.userId = userId;
        ReportManager.getInstance().setUserId(userId);
    }

    /**
     * Must run before any other call and on the main thread, because Lifecycle.addObserver on
     * ProcessLifecycleOwner requires the main thread. When offline it registers a network receiver
     * instead of recording networkConnectTime. InitCheckTask is queued last, after the fields it
     * may read are set.
     */
    public void register(Context context, String productKey, String appId, String channelId, String userId) {
        Logger.info("UpdateCheckController", "register " + context.getPackageName());
        this.context = context.getApplicationContext();
        this.productKey = productKey;
        this.appId = appId;
        this.channelId = channelId;
        this.userId = userId;
        this.registerTime = System.currentTimeMillis();
        if (AppUtils.isNetworkConnected(context)) {
            networkConnectTime = registerTime;
        } else {
            NotifyManager.getInstance().registerNetworkReceiver(context);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new UpdateCheckLifecycleObserver());
        executor.execute(new InitCheckTask(this, context, appId, channelId, userId));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Entry for fresh check results; the show-timing listener, when set, is consulted first.
     */
    final void updateDownloadInfo(DownloadInfo downloadInfo) {
        updateDownloadInfo(downloadInfo, true);
    }

    public void setShowTimingListener(ShowTimingListener showTimingListener) {
        this.showTimingListener = showTimingListener;
    }

    /**
     * Null input is ignored. A non-zero result code changes state only for 120001 and 120002,
     * which cancel the task, wipe the download directory and keep the error info; other error
     * codes leave everything as it was.
     */
    private void updateDownloadInfo(DownloadInfo downloadInfo, boolean needConsiderShowTiming) {
        synchronized (downloadLock) {
            if (downloadInfo == null) {
                Logger.info("UpdateCheckController", "downloadInfo is null");
                return;
            }

            if (downloadInfo.getResultCode() != 0) {
                Logger.warn("UpdateCheckController", "downloadInfo not success=" + downloadInfo.getResultCode());

                if (downloadInfo.getResultCode() == 120001 || downloadInfo.getResultCode() == 120002) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true, downloadInfo);
                    }
                    FileUtils.deleteDownloadDir(context);
                    this.downloadInfo = downloadInfo;
                }
                return;
            }

            // A file hash that differs from the previous info means a different package, so files
            // already downloaded are deleted and never reused.
            if (this.downloadInfo != null && !downloadInfo.getFileHash().equalsIgnoreCase(this.downloadInfo.getFileHash())) {
                Logger.info("UpdateCheckController", "downloadInfo deleteDownloadDir for not equals");
                FileUtils.deleteDownloadDir(context);
            }

            this.downloadInfo = downloadInfo;
            if (!checkFromUser) {
                Logger.info("UpdateCheckController", "updateDownloadInfo isForeground=" + foreground + " isReady=" + ready);
                Logger.info("UpdateCheckController",
                        "updateDownloadInfo isNeedConsiderShowTiming=" + needConsiderShowTiming + " showTimingListener=" + showTimingListener);
                // When the app has a listener, the decision is handed to it; showUpdateByApp later
                // re-enters with needConsiderShowTiming false, so this branch is skipped and the
                // popup logic runs.
                if (showTimingListener != null && needConsiderShowTiming) {
                    Logger.info("UpdateCheckController", "updateDownloadInfo call app to show");
                    showTimingListener.onReadyToShow();
                } else {
                    // Quota and time gates can be bypassed by isForcePopup. When the app is not
                    // both foreground and ready, nothing is shown here and popupPending keeps its
                    // value.
                    if (shouldShowPopup(downloadInfo) || downloadInfo.isForcePopup()) {
                        if (foreground && ready) {
                            updateBitmap(downloadInfo);
                            launchUpdateActivity(downloadInfo);
                            Prefs.getInstance().recordPopupShown();
                            // After a popup the shown count is recorded, and NotifyManager gets a
                            // reminder delay computed from this info.
                            long delay = Prefs.getInstance().computeNextPopupDelay(downloadInfo);
                            NotifyManager.getInstance().scheduleReminder(context, delay);
                            popupPending = false;
                        }
                    }
                    // Prepare-download is evaluated whether or not a popup appeared.
                    if (shouldPrepareDownload(downloadInfo)) {
                        download(downloadInfo, getTaskFlag(downloadInfo));
                    }
                }
            } else {
                // In user-check mode, no popup or new download starts here; only a running task is
                // touched. A task with the same id is bound to the user's callback, and any other
                // task is cancelled.
                if (downloadTask != null && downloadTask.isDownloading()) {
                    if (downloadTask.isSameTask(downloadInfo.getTaskId())) {
                        Logger.warn("UpdateCheckController", "SameTask to update listener");
                        boolean flag = !downloadByUser && downloadInfo.getDownloadMode() == 1;
                        downloadTask.updateListener(flag, checkCallback);
                    } else {
                        Logger.warn("UpdateCheckController", "diff task to stop");
                        downloadTask.cancel(true, downloadInfo);
                    }
                }
            }
        }
    }

    /**
     * Acts only on successful infos. A URL that equals bitmapPath with a non-null bitmap skips
     * loading; an empty URL clears both fields. A failed load leaves bitmap null, so it is tried
     * again next time.
     */
    final void updateBitmap(DownloadInfo downloadInfo) {
        if (downloadInfo != null && downloadInfo.getResultCode() == 0) {
            if (!TextUtils.isEmpty(downloadInfo.getImageUrl())) {
                if (!downloadInfo.getImageUrl().equals(bitmapPath) || bitmap == null) {
                    bitmap = BitmapUtils.loadBitmap(downloadInfo.getImageUrl());
                    bitmapPath = downloadInfo.getImageUrl();
                }
            } else {
                bitmap = null;
                bitmapPath = null;
            }
        }
    }

    /**
     * Disabled returns false, and a delay of 0 minutes returns true at once. Otherwise the target
     * is networkConnectTime plus the delay. For example, a connection at time T with a 5-minute
     * delay gives T + 300000; at T + 120000 the task is posted for 180000 ms and false is
     * returned.
     */
    private boolean shouldPrepareDownload(DownloadInfo downloadInfo) {
        if (!downloadInfo.isPrepareDownloadEnabled()) {
            Logger.warn("UpdateCheckController", "Prepare Download closed");
            return false;
        }

        if (downloadInfo.getPrepareDownloadDelayMinutes() == 0) {
            return true;
        } else {
            long target = 0;
            if (networkConnectTime == 0) {
                Logger.warn("UpdateCheckController", "Network connect time is 0");
                return false;
            } else {
                // The 60000L literal makes the multiplication run in long, so large minute values
                // cannot overflow int.
                target = networkConnectTime + downloadInfo.getPrepareDownloadDelayMinutes() * 60000L;
            }
            long delay = target - System.currentTimeMillis();
            if (delay > 0) {
                Logger.warn("UpdateCheckController", "Prepare download delay time not arrive=" + delay + "ms");
                getWorkHandler().postDelayed(prepareDownloadTask, delay);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * maxPopupTimes of 0 or less means no cap. With a cap of 3 and a stored "puts" of 3, the
     * method returns false and clears popupPending. Otherwise the popup also waits until the time
     * under "npt" has passed.
     */
    private boolean shouldShowPopup(DownloadInfo downloadInfo) {
        if (downloadInfo.getMaxPopupTimes() > 0) {
            if (downloadInfo.getMaxPopupTimes() <= Prefs.getInstance().getInt("puts").intValue()) {
                popupPending = false;
                Logger.warn("UpdateCheckController", "Popup times use up");
                return false;
            }
        }

        long nextPopupTime = Prefs.getInstance().getLong("npt");
        if (nextPopupTime > System.currentTimeMillis()) {
            Logger.warn("UpdateCheckController", "Next popup time not arrive=" + TimeUtils.format(nextPopupTime));
            return false;
        }
        return true;
    }

    /**
     * Re-enters with needConsiderShowTiming false, so the listener is not called again and the
     * popup and prepare logic run directly.
     */
    public void showUpdateByApp() {
        Logger.info("UpdateCheckController", "showUpdateByApp downloadInfo=" + downloadInfo);
        DownloadInfo downloadInfo = this.downloadInfo;
        if (downloadInfo != null) {
            updateDownloadInfo(downloadInfo, false);
        }
    }

    /**
     * Only the first call queues DelayedRecheckTask; later calls return immediately.
     */
    public void setReady() {
        if (ready) {
            return;
        }

        ready = true;
        Logger.info("UpdateCheckController", "setReady true");
        executor.execute(new DelayedRecheckTask(this));
    }

    public void showPendingUpdate() {
        if (downloadInfo != null) {
            executor.execute(new EnableDownloadTask(this));
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because context is the application context, not an
     * Activity; the info travels as the "download_info" extra.
     */
    public synchronized void launchUpdateActivity(DownloadInfo downloadInfo) {
        Intent intent = new Intent(context, UpdateCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (downloadInfo != null) {
            intent.putExtra("download_info", downloadInfo);
        }
        context.startActivity(intent);
    }

    /**
     * Removes any pending prepareDownloadTask before validation, so even invalid input cancels a
     * scheduled prepare download. A task with the same id is reused: its listener is refreshed,
     * and it returns early while downloading. A different id cancels the old task and builds a new
     * one with the current callback. Both non-running paths queue ApplyUpdateTask.
     */
    public void download(DownloadInfo downloadInfo, boolean taskFlag) {
        synchronized (downloadLock) {
            Logger.info("UpdateCheckController", "download isDownloadByUser=" + downloadByUser);
            getWorkHandler().removeCallbacks(prepareDownloadTask);
            if (downloadInfo == null || !downloadInfo.isValid()) {
                Logger.warn("UpdateCheckController", "downloadInfo is invalid");
                return;
            }

            boolean flag = !downloadByUser && downloadInfo.getDownloadMode() == 1;
            if (downloadTask != null && downloadTask.isSameTask(downloadInfo.getTaskId())) {
                downloadTask.updateListener(flag, checkCallback);
                if (downloadTask.isDownloading()) {
                    Logger.warn("UpdateCheckController", "downloading,return");
                    return;
                }
            } else {
                if (downloadTask != null) {
                    downloadTask.cancel(true, downloadInfo);
                }
                downloadTask = new DownloadTask(context, downloadInfo, flag, checkCallback);
            }
            executor.execute(new ApplyUpdateTask(this, downloadInfo, taskFlag));
        }
    }

    /**
     * Automatic checks are dropped while a user check is active. A user call stores its flag and
     * callback even when a query is already running, so the query in flight is handled in user
     * mode.
     */
    public synchronized void checkUpdate(CheckCallback checkCallback, boolean isCheckFromUser) {
        Logger.info("UpdateCheckController", "checkUpdate isCheckForeground=" + isCheckFromUser);
        if (checkFromUser && !isCheckFromUser) {
            Logger.warn("UpdateCheckController", "user check activity is foreground,return");
            return;
        }

        if (isCheckFromUser) {
            checkFromUser = isCheckFromUser;
            this.checkCallback = checkCallback;
        }

        if (checking) {
            Logger.warn("UpdateCheckController", "checking,return");
            return;
        }

        checking = true;
        executor.execute(new UpdateQueryTask(this, isCheckFromUser));
    }

    public void setCheckFromUser(boolean checkFromUser) {
        this.checkFromUser = checkFromUser;
    }

    /**
     * Returns false for null info and for task ids that saveTaskResult never recorded.
     */
    public boolean getTaskFlag(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        } else {
            return taskResults.containsKey(downloadInfo.getTaskId()) ?
                    taskResults.get(downloadInfo.getTaskId()) :
                    false;
        }
    }

    /**
     * Reads the field once, so the info and its flag passed to ReportManager come from the same
     * object.
     */
    public void reportUpdateResult(String checkResult) {
        DownloadInfo downloadInfo = this.downloadInfo;
        ReportManager.getInstance().reportCheckResult(downloadInfo, checkResult, getTaskFlag(downloadInfo));
    }

    /**
     * The flag can only be raised here, since false is ignored; installApk clears it. The download
     * call then does nothing for a null or invalid info.
     */
    public void setDownloadByUser(boolean downloadByUser) {
        if (downloadByUser) {
            this.downloadByUser = downloadByUser;
        }
        DownloadInfo downloadInfo = this.downloadInfo;
        download(downloadInfo, getTaskFlag(downloadInfo));
    }

    /**
     * Shared by every queued task: 3 core threads, up to 5 in total, and a queue of 10. When all
     * are busy, CallerRunsPolicy runs the task on the submitting thread, which may be the main
     * thread.
     */
    public static ExecutorService executor = new ThreadPoolExecutor(3, 5, 0L,
            TimeUnit.SECONDS, new ArrayBlockingQueue(10),
            new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * Runs only while "isovs" is above 0. A match between the installed and target versions
     * reports success, deletes the download directory and removes only "isovs", so reportActive
     * still has its data. Without a match, failure is reported only after the 30-minute window,
     * and then all keys are cleared.
     */
    public void reportInstall() {
        if (Prefs.getInstance().getInt("isovs").intValue() > 0) {
            DownloadInfo downloadInfo = loadDownloadInfo();
            boolean flag = Prefs.getInstance().getBoolean("isct");
            if (isPackageVersion(downloadInfo.getPackageName(), downloadInfo.getVersionCode())) {
                Logger.info("UpdateCheckController", "reportInstall success:" + downloadInfo.getPackageName());
                ReportManager.getInstance().reportInstall(downloadInfo, true, "", flag);

                FileUtils.deleteDownloadDir(context);
                Prefs.getInstance().remove("isovs");
            } else if (isReportDue()) {
                Logger.info("UpdateCheckController", "reportInstall fail:" + downloadInfo.getPackageName());
                ReportManager.getInstance().reportInstall(downloadInfo, false, "", flag);
                Prefs.getInstance().remove("isovs");
                clearPrefs();
            }
        }
    }

    /**
     * Same pattern keyed on "isovsa", which is set only when the target was the host app; both
     * success and timeout clear every key.
     */
    public void reportActive() {
        if (Prefs.getInstance().getInt("isovsa").intValue() > 0) {
            DownloadInfo downloadInfo = loadDownloadInfo();
            boolean flag = Prefs.getInstance().getBoolean("isct");
            if (isPackageVersion(downloadInfo.getPackageName(), downloadInfo.getVersionCode())) {
                Logger.info("UpdateCheckController", "reportActive success:" + downloadInfo.getPackageName());
                ReportManager.getInstance().reportActive(downloadInfo, true, flag);
                clearPrefs();
            } else if (isReportDue()) {
                Logger.info("UpdateCheckController", "reportActive fail:" + downloadInfo.getPackageName());
                ReportManager.getInstance().reportActive(downloadInfo, false, flag);
                clearPrefs();
            }
        }
    }

    /**
     * Requires a non-empty file at the info's path. State is saved before the installer launches,
     * so reporting survives a process death, and resumeTask is posted afterwards. The finally
     * block resets the user flags and installPending on every path, including early exits and
     * exceptions.
     */
    public void installApk() {
        try {
            InstallHelper.prepare(context);
            if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFilePath())) {
                Logger.warn("UpdateCheckController", "install file path is null");
            } else {
                File installFile = new File(downloadInfo.getFilePath());
                if (installFile.length() == 0) {
                    Logger.warn("UpdateCheckController", "install file is null");
                } else {
                    getWorkHandler().removeCallbacks(prepareDownloadTask);
                    saveDownloadState(downloadInfo);
                    AppUtils.installApk(context, installFile);
                    //30分钟未上报，任务失效
                    getWorkHandler().postDelayed(resumeTask, 1800000);
                }
            }
        } catch (Exception e) {
            Logger.error("UpdateCheckController", e);
        } finally {
            checkFromUser = false;
            downloadByUser = false;
            installPending = false;
        }
    }

    public boolean isDownloadByUser() {
        return downloadByUser;
    }

    /**
     * A pending install takes precedence over a pending popup, so at most one task is queued per
     * call.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        Logger.info("UpdateCheckController", "setForeground isForeground=" + this.foreground);
        if (this.foreground && installPending) {
            executor.execute(new DelayedCheckTask(this));
        } else if (this.foreground && popupPending) {
            executor.execute(new DelayedDownloadTask(this));
        }
    }

    /**
     * Result 10 is dropped before the callback sees it; every other result goes to the callback
     * first and is then reported.
     */
    final void onDownloadResult(int result, DownloadInfo downloadInfo, boolean isForeground) {
        Logger.info("UpdateCheckController", "downloadResult taskid=" + downloadInfo.getTaskId() + " result=" + result + " isDownloadByUser=" + downloadByUser);
        if (result == 10) {
            return;
        }

        CheckCallback checkCallback = this.checkCallback;
        if (checkCallback != null) {
            checkCallback.onDownloadState(result);
        }

        switch (result) {
            // For a user download: installs now when in the foreground, and otherwise starts
            // UpdateCheckService with a package-scoped action, using startForegroundService on API
            // 26 and above as the platform requires for background starts.
            case 1:
                ReportManager.getInstance().reportDownload(downloadInfo, true, Prefs.getInstance().getLong("dlct"), "", isForeground);
                if (downloadByUser) {
                    installPending = true;
                    if (foreground) {
                        Logger.info("UpdateCheckController", "start package installer");
                        installApk();
                    } else {
                        Logger.info("UpdateCheckController", "startForegroundService");
                        Intent installService = new Intent(context, UpdateCheckService.class);
                        installService.setPackage(context.getPackageName());
                        installService.setAction(context.getPackageName() + ".updatecheck.start.installer");
                        if (Build.VERSION.SDK_INT >= 26) {
                            context.startForegroundService(installService);
                        } else {
                            context.startService(installService);
                        }
                    }
                }
                break;
            case 11:
                ReportManager.getInstance().reportDownloadStart(downloadInfo, isForeground);
                break;
            // Fall-through chain: 8 sets needsReset, then 8 and 12 register the network receiver,
            // and every remaining code is reported as a failure with the code as text.
            case 8:
                this.needsReset = true;
                // fall through
            case 12:
                NotifyManager.getInstance().registerNetworkReceiver(context);
                // fall through
            default:
                ReportManager.getInstance().reportDownload(downloadInfo, false, Prefs.getInstance().getLong("dlct"), result + "", isForeground);
                break;
        }
    }

    public void setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    /**
     * Records only true values for non-zero task ids, also saving true under "uict"; false is
     * never stored, so getTaskFlag's default covers it.
     */
    public void saveTaskResult(DownloadInfo downloadInfo, boolean isDownloadByUser) {
        if (downloadInfo != null && downloadInfo.getTaskId() != 0 && isDownloadByUser) {
            taskResults.put(downloadInfo.getTaskId(), isDownloadByUser);
            Prefs.getInstance().put("uict", isDownloadByUser);
        }
    }

    /**
     * loadDownloadInfo never returns null, so matching rests on the package name, which must not
     * be null. The result is reported at once, with no 30-minute wait; afterwards the package
     * receiver is unregistered and every key is cleared.
     */
    public void onInstallResult(String packageName) {
        DownloadInfo downloadInfo = loadDownloadInfo();
        if (downloadInfo != null && packageName.equals(downloadInfo.getPackageName())) {
            boolean flag = Prefs.getInstance().getBoolean("isct");
            if (isPackageVersion(downloadInfo.getPackageName(), downloadInfo.getVersionCode())) {
                Logger.info("UpdateCheckController", "installResult success:" + packageName);
                ReportManager.getInstance().reportInstall(downloadInfo, true, "", flag);

                FileUtils.deleteDownloadDir(context);
            } else {
                Logger.info("UpdateCheckController", "installResult fail:" + packageName);
                ReportManager.getInstance().reportInstall(downloadInfo, false, "", flag);
            }
            NotifyManager.getInstance().unregisterPackageReceiver(context);
            clearPrefs();
        }
    }

    /**
     * Requires exact equality: a target of 120 with 119 installed gives false, and an empty
     * package name gives false without a lookup.
     */
    private boolean isPackageVersion(String packageName, int versionCode) {
        boolean result = true;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        int vc = AppUtils.getVersionCode(context.getPackageManager(), packageName);
        if (vc != versionCode) {
            result = false;
        }
        return result;
    }
}

/*
 * Runs one apk download on the calling thread. start() guards against overlap and always resets
 * its flags and records elapsed time. download() first returns early when the file is already
 * complete or the network does not allow the download, then streams into a ".tmp" sibling file,
 * resuming from its length. Finally it renames the file into place and verifies it. stop(),
 * cancel() and updateListener() are meant to be called from other threads, which is why the shared
 * fields are volatile.
 */
package com.dalrira.updatecheck.download;

import android.content.Context;

import com.dalrira.updatecheck.callback.CheckCallback;
import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.Logger;
import com.dalrira.updatecheck.util.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk of one DownloadInfo into its file path, resuming a partial ".tmp" file with a
 * range request, and checks the MD5 before the file is moved into place. start() blocks until the
 * download ends and returns one of the RESULT_ codes; the time it took is stored under "dlct".
 */
public class DownloadTask {
    private static final String TAG = "DownloadTask";

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_HASH_MISMATCH = 2;
    public static final int RESULT_FAILED = 3;
    /** A Wi-Fi-only download found no Wi-Fi. */
    public static final int RESULT_WAIT_WIFI = 8;
    /** Stopped or cancelled; not reported. */
    public static final int RESULT_STOPPED = 10;
    public static final int RESULT_NO_NETWORK = 12;

    private final Context context;
    private final DownloadInfo downloadInfo;
    /**
     * Read before and during the transfer, so a change through updateListener() applies to the
     * download that is already running.
     */
    private volatile boolean wifiOnly;
    private volatile CheckCallback callback;
    private volatile boolean downloading = false;
    private volatile boolean stopped = false;
    /**
     * Holds the open connection so stop(true) on another thread can disconnect it and unblock a
     * pending read.
     */
    private volatile HttpURLConnection connection;

    public DownloadTask(Context context, DownloadInfo downloadInfo, boolean wifiOnly, CheckCallback callback) {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.wifiOnly = wifiOnly;
        this.callback = callback;
    }

    public boolean isSameTask(long taskId) {
        return downloadInfo.getTaskId() == taskId;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void updateListener(boolean wifiOnly, CheckCallback callback) {
        this.wifiOnly = wifiOnly;
        this.callback = callback;
    }

    /**
     * Makes a running start() return RESULT_STOPPED; with interrupt the connection is closed at
     * once instead of at the next block read.
     */
    public void stop(boolean interrupt) {
        stopped = true;
        HttpURLConnection conn = connection;
        if (interrupt && conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Stops, and drops the partial file unless the new info is for the same file.
     */
    public void cancel(boolean interrupt, DownloadInfo newInfo) {
        stop(interrupt);
        // The partial file is kept only when the new offer has the same file hash, compared
        // case-insensitively, so a new offer for the same apk resumes where the old one stopped.
        if (newInfo == null || downloadInfo.getFileHash() == null
                || !downloadInfo.getFileHash().equalsIgnoreCase(newInfo.getFileHash())) {
            new File(downloadInfo.getFilePath() + ".tmp").delete();
        }
    }

    public int start() {
        // The check and the set happen together under the lock, so two threads calling start()
        // cannot both begin. The later caller gets RESULT_STOPPED.
        synchronized (this) {
            if (downloading) {
                return RESULT_STOPPED;
            }
            downloading = true;
            stopped = false;
        }
        long begin = System.currentTimeMillis();
        try {
            return download();
        } finally {
            downloading = false;
            connection = null;
            // The elapsed time is stored for every outcome, including early returns and stops.
            Prefs.getInstance().put("dlct", System.currentTimeMillis() - begin);
        }
    }

    private int download() {
        File file = new File(downloadInfo.getFilePath());
        // A file already in place that passes the check counts as done without any network use,
        // and progress jumps to 100.
        if (AppUtils.isApkDownloaded(file, downloadInfo.getFileHash())) {
            notifyProgress(100);
            return RESULT_SUCCESS;
        }
        if (wifiOnly && !AppUtils.isWifiConnected(context)) {
            return RESULT_WAIT_WIFI;
        }
        if (!AppUtils.isNetworkConnected(context)) {
            return RESULT_NO_NETWORK;
        }
        File tmp = new File(downloadInfo.getFilePath() + ".tmp");
        File dir = tmp.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            // Existing bytes of the ".tmp" file decide the Range header. For example, 500,000
            // bytes already saved send "bytes=500000-".
            long done = tmp.isFile() ? tmp.length() : 0;
            conn = (HttpURLConnection) new URL(downloadInfo.getDownloadUrl()).openConnection();
            connection = conn;
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            boolean append;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                done = 0;
            } else {
                Logger.warn(TAG, "http code " + code);
                // 416 with a partial file means the range starts past the end of the file. Any
                // other status is a plain failure.
                if (code == 416 && done > 0) {
                    // The partial file already holds every byte; move it into place or drop it.
                    file.delete();
                    if (tmp.renameTo(file) && AppUtils.isApkDownloaded(file, downloadInfo.getFileHash())) {
                        notifyProgress(100);
                        return RESULT_SUCCESS;
                    }
                    file.delete();
                    tmp.delete();
                }
                return RESULT_FAILED;
            }
            long length = conn.getContentLength();
            // On resume the content length covers only the remaining bytes, so the total adds what
            // is already saved. For example, 500,000 done plus 1,500,000 left gives 2,000,000.
            // With an unknown length, the size from the offer is used.
            long total = length > 0 ? done + length : downloadInfo.getFileSize();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp, append);
            try {
                byte[] buf = new byte[16 * 1024];
                int n;
                int lastPercent = -1;
                while ((n = in.read(buf)) != -1) {
                    // Checked per block, so stop(false) takes effect after the next read. The
                    // partial file stays for a later resume.
                    if (stopped) {
                        return RESULT_STOPPED;
                    }
                    if (wifiOnly && !AppUtils.isWifiConnected(context)) {
                        return RESULT_WAIT_WIFI;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Progress is reported only when the whole percent changes. With the
                        // totals above, the first block after resuming reports 25.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stop that came in after the last block still wins over renaming the file.
            if (stopped) {
                return RESULT_STOPPED;
            }
            // An old file in place is removed first, because renameTo does not always replace an
            // existing target.
            file.delete();
            // A failed rename and a failed check both give RESULT_HASH_MISMATCH, and in both cases
            // the file is deleted so the next try downloads it again.
            if (!tmp.renameTo(file) || !AppUtils.isApkDownloaded(file, downloadInfo.getFileHash())) {
                Logger.warn(TAG, "file hash mismatch");
                file.delete();
                return RESULT_HASH_MISMATCH;
            }
            return RESULT_SUCCESS;
        } catch (IOException e) {
            Logger.error(TAG, e);
            // A disconnect caused by stop(true) shows up here as an IOException and is reported as
            // a stop, not as an error. Other errors are split into no network and plain failure.
            if (stopped) {
                return RESULT_STOPPED;
            }
            return AppUtils.isNetworkConnected(context) ? RESULT_FAILED : RESULT_NO_NETWORK;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void notifyProgress(int percent) {
        // The callback is read once into a local, because updateListener() may replace it from
        // another thread.
        CheckCallback cb = callback;
        if (cb != null) {
            cb.onProgress(percent);
        }
    }
}

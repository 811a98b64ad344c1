package com.dalrira.updatecheck.callback;

import com.dalrira.updatecheck.model.DownloadInfo;

/**
 * Receives the result of a check and the state of the download that follows it.
 */
public interface CheckCallback {
    void onCheckResult(boolean hasUpdate, DownloadInfo info);

    /**
     * The download result; 1 means the apk is ready to install.
     */
    void onDownloadState(int state);

    void onCheckFinished();

    /**
     * Percent, 0 to 100.
     */
    void onProgress(int progress);
}

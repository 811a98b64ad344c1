package com.dalrira.updatecheck.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One answer of the update server: the offered package and how it is to be shown and downloaded.
 * A result code of 0 means an update is offered; 120001 and 120002 mean none (any more). It is
 * passed to UpdateCheckActivity as the "download_info" extra, hence Serializable.
 */
public class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int resultCode;
    private long taskId;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String title;
    private String updateContent;
    private long fileSize;
    private String fileHash;
    private String downloadUrl;
    private String filePath;
    private String signature;
    private String imageUrl;
    private int updateType;
    private int forceUpdate;
    private boolean forcePopup;
    private int maxPopupTimes;
    private int popupInterval;
    private boolean prepareDownloadEnabled;
    private int prepareDownloadDelayMinutes;
    private int downloadMode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The release notes, lines separated by '|'.
     */
    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * MD5 of the apk, hex.
     */
    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Where the apk is (to be) stored.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * MD5 of the signing certificate the package must have.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 1: title, 2: title and close icon, 3: poster, 4: poster and close icon.
     */
    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate == 1;
    }

    /**
     * Popup even when the popup limits say no.
     */
    public boolean isForcePopup() {
        return forcePopup;
    }

    public void setForcePopup(boolean forcePopup) {
        this.forcePopup = forcePopup;
    }

    /**
     * 0 or less: no limit.
     */
    public int getMaxPopupTimes() {
        return maxPopupTimes;
    }

    public void setMaxPopupTimes(int maxPopupTimes) {
        this.maxPopupTimes = maxPopupTimes;
    }

    /**
     * Minutes between two popups.
     */
    public int getPopupInterval() {
        return popupInterval;
    }

    public void setPopupInterval(int popupInterval) {
        this.popupInterval = popupInterval;
    }

    public boolean isPrepareDownloadEnabled() {
        return prepareDownloadEnabled;
    }

    public void setPrepareDownloadEnabled(boolean prepareDownloadEnabled) {
        this.prepareDownloadEnabled = prepareDownloadEnabled;
    }

    /**
     * Minutes after the network came up before a pre-download starts.
     */
    public int getPrepareDownloadDelayMinutes() {
        return prepareDownloadDelayMinutes;
    }

    public void setPrepareDownloadDelayMinutes(int prepareDownloadDelayMinutes) {
        this.prepareDownloadDelayMinutes = prepareDownloadDelayMinutes;
    }

    /**
     * 1: a download the user did not start runs on Wi-Fi only.
     */
    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    /**
     * A successful answer with something to download and a place to put it.
     */
    public boolean isValid() {
        return resultCode == 0 && !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(filePath)
                && !TextUtils.isEmpty(fileHash);
    }

    public boolean hasUpdate() {
        return isValid();
    }

    @Override
    public String toString() {
        return "DownloadInfo{code=" + resultCode + ", taskId=" + taskId + ", pkg=" + packageName
                + ", vc=" + versionCode + ", vn=" + versionName + "}";
    }
}

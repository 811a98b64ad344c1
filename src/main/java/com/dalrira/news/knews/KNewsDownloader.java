/*
 * Queues one download of an installer file with the system download manager and logs the id it
 * returns. The single shared instance holds no state.
 */
package com.dalrira.news.knews;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.dalrira.news.utils.NewsLogger;

/**
 * Downloads the K news installer through the system download manager.
 */
public class KNewsDownloader {
    private static final String TAG = "KNewsDownloader";

    private static final KNewsDownloader INSTANCE = new KNewsDownloader();

    public static KNewsDownloader getInstance() {
        return INSTANCE;
    }

    public void startDownload(Context context, String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        // The file goes under one fixed name into the app's own downloads folder on external
        // storage, and its notification stays visible after completion.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "knews.apk");
        long id = manager.enqueue(request);
        NewsLogger.debug(TAG, "download %d: %s", id, url);
    }
}

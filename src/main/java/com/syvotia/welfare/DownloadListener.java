/*
 * Callbacks through which a file download reports progress, the resulting file or a failure.
 */
package com.syvotia.welfare;

import java.io.File;

public interface DownloadListener {

    void onSuccess(File file);

    void onFailure(Exception ex);

    void onProgress(int progress);

}

/*
 * Receives whether an upload succeeded, and the returned sign result.
 */
package com.syvotia.welfare.listener;

import com.syvotia.welfare.sign.bean.SignResult;

public interface OnUploadListener {
    void onUploadResult(boolean success, SignResult signResult);
}

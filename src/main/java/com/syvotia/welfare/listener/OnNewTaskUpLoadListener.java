/*
 * Callback for an upload, giving its success flag and the NovelWelfareVideoResult.
 */
package com.syvotia.welfare.listener;

import com.syvotia.welfare.withdraw.data.bean.NovelWelfareVideoResult;

public interface OnNewTaskUpLoadListener {
    void onUploadResult(boolean success, NovelWelfareVideoResult result);
}

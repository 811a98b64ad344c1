/*
 * Callback for an upload, giving its success flag and the DayResultBean.
 */
package com.syvotia.welfare.listener;

import com.syvotia.welfare.withdraw.data.bean.DayResultBean;

public interface OnDayWithUploadListener {
    void onUploadResult(boolean success, DayResultBean resultBean);
}

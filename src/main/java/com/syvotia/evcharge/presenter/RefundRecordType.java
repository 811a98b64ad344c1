/*
 * Gson TypeToken subclass whose getType() yields ResponseBaseBean<ResultRefundRecordBean>; the
 * constructor ignores its RefundRecordPresent argument.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.refund.ResultRefundRecordBean;
import com.google.gson.reflect.TypeToken;

public class RefundRecordType extends TypeToken<ResponseBaseBean<ResultRefundRecordBean>> {
    public RefundRecordType(RefundRecordPresent presenter) {}
}

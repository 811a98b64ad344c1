/*
 * Span click handler on the refund screen that opens a call dialog for the hotline in the refund
 * info captured at construction; the activity is reached through the holder's activity field.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.http.result.refund.ResultRefundInfoBean;
import com.syvotia.evcharge.manager.ClickableTextHelper;

public class RefundHotlineListener implements ClickableTextHelper.OnSpanClickListener {
    public final RefundActivityCallback holder;
    public final ResultRefundInfoBean refundInfo;

    public RefundHotlineListener(RefundActivityCallback holder, ResultRefundInfoBean refundInfo) {
        this.holder = holder;
        this.refundInfo = refundInfo;
    }

    @Override
    public void onAction() {
        RefundActivity.showCallDialog(this.holder.activity,refundInfo.getHotline());
    }
}

/*
 * Forwards a hotline call request from a refund record item to the activity's call dialog. It
 * reaches the activity through the activity field of the RefundRecordCallback it holds.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.RefundRecordAdapter;

public class RefundRecordItemCallback implements RefundRecordAdapter.OnHotlineCallListener {
    public final RefundRecordCallback callbackHost;

    public RefundRecordItemCallback(RefundRecordCallback callbackHost) {
        this.callbackHost = callbackHost;
    }

    @Override
    public void call(String number) {
        RefundRecordActivity.showCallDialog(callbackHost.activity, number);
    }
}

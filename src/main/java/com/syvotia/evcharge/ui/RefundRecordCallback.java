/*
 * Refund record view callback that only holds its activity; RefundRecordItemCallback reads that
 * field to reach the activity.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.RefundRecordPresent;

public class RefundRecordCallback implements RefundRecordPresent.RefundRecordView {
    public final RefundRecordActivity activity;

    public RefundRecordCallback(RefundRecordActivity activity) {
        this.activity = activity;
    }
}

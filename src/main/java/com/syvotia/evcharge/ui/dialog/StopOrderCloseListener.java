/*
 * Handles a close click by finishing the stop-order activity it holds; this class does no other
 * cleanup.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

/**
 * 停止订单关闭监听
 */
public class StopOrderCloseListener implements View.OnClickListener {
    public final StopOrderDialogActivity activity;

    /**
     * 构造函数
     *
     */
    public StopOrderCloseListener(StopOrderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}

/*
 * Close handler for RefundActivity. It always finishes the activity, and when the network is
 * unavailable it first shows a toast saying so.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class RefundCloseClickListener implements View.OnClickListener {
    public final RefundActivity activity;

    public RefundCloseClickListener(RefundActivity refundActivity) {
        activity = refundActivity;
    }

    @Override
    public void onClick(View v) {
        // Both branches finish, so the network check only decides whether the toast appears.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            EvchargeUtils.showToast(activity, R.string.evcharge_net_unavailable);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}

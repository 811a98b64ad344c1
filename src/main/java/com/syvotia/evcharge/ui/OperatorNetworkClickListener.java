/*
 * Click handler that asks OperatorActivity's helper for the charge status only when a network is
 * available; otherwise it shows a short network-unavailable toast and stops.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class OperatorNetworkClickListener implements View.OnClickListener {
    public final OperatorActivity activity;
    public OperatorNetworkClickListener(OperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Availability is checked with EasyHttp's context, while the toast and the request use the
        // activity's context.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(OperatorActivity.getContext(activity), R.string.evcharge_net_unavailable,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        OperatorActivity.getHelper(activity).requestChargeStatus(OperatorActivity.getContext(activity));
    }
}

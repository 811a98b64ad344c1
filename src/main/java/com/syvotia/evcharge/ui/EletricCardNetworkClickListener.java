/*
 * Retry handler for the electric card screen. It checks connectivity through EasyHttp's context,
 * then either shows the offline layout with a toast, or shows the online layout and asks the
 * activity's binder to load cards for its operator code.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class EletricCardNetworkClickListener implements View.OnClickListener {
    public final EletricCardActivity activity;

    public EletricCardNetworkClickListener(EletricCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check runs on every tap, so a tap after the network returns hides the offline layout
        // and triggers a fresh load.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            EletricCardActivity.getWithNetLayout(activity).setVisibility(View.GONE);
            EletricCardActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
            ToastUtils.showShort(activity.getResources().getString(R.string.evcharge_net_unavailable));
        } else {
            EletricCardActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            EletricCardActivity.getWithNetLayout(activity).setVisibility(View.VISIBLE);
            EletricCardActivity.getBinder(activity).loadEicCards(EletricCardActivity.getOperatorCode(activity));
        }
    }
}

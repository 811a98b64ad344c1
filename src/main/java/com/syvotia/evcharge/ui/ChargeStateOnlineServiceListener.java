/*
 * Opens the online customer service page when the attached view is clicked. It builds a profile
 * URL from the service address and starts CommonWebviewActivity with that URL, a localized title,
 * no close button and the local title flag set.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;

public class ChargeStateOnlineServiceListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateOnlineServiceListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = UserInfoManager.getInstance().buildProfileUrl(Constants.KF_SERVICE_URL);
        Intent intent = new Intent();
        intent.putExtra("targetUrl", url);
        intent.putExtra("title", activity.getResources().getString(R.string.evcharge_onlinecustomer_title));
        intent.putExtra("isShowClose", false);
        intent.putExtra("showLocalTille", true);
        intent.setClass(activity, CommonWebviewActivity.class);
        activity.startActivity(intent);
    }
}

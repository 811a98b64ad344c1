/*
 * Handles the main button on the sale-card scan screen and does nothing while the button is
 * disabled. When the mall is open, it opens the mall page in CommonWebviewActivity. Otherwise, in
 * the loading state, it calls the presenter's receiveSaleCard with the activity's code and shows
 * the loading view.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;

public class ScanSaleCardClickListener implements View.OnClickListener {
    public final ScanSaleCardActivity activity;

    public ScanSaleCardClickListener(ScanSaleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ScanSaleCardActivity.isButtonEnabled(activity)) {
            return;
        }
        if (ScanSaleCardActivity.isMallOpened(activity)) {
            // UserInfoManager builds the URL from MALL_H5_URL, and the extras ask the web screen
            // to show a close button and to return to main when closed.
            String url = UserInfoManager.getInstance().buildUserUrl(Constants.MALL_H5_URL);
            Intent intent = new Intent();
            intent.putExtra("targetUrl", url);
            intent.putExtra("title", activity.getResources().getString(R.string.evcharge_shop_mall));
            intent.putExtra("isShowClose", true);
            intent.putExtra("closeToMain", true);
            intent.setClass(activity, CommonWebviewActivity.class);
            activity.startActivity(intent);
        } else if (ScanSaleCardActivity.isLoading(activity)) {
            ScanSaleCardActivity.getPresenter(activity).receiveSaleCard(ScanSaleCardActivity.getCode(activity));
            ScanSaleCardActivity.getPromoteLayout(activity).setVisibility(View.VISIBLE);
            ScanSaleCardActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            ScanSaleCardActivity.getPromoteErrorText(activity).setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the empty layout and hides the card list when electric card binding fails. For error code
 * "-1000" it also shows a network-unavailable toast.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.EicCardPresent;

public class EletricCardCallback implements EicCardPresent.EletricCardView {
    public final EletricCardActivity activity;

    public EletricCardCallback(EletricCardActivity activity) {
        this.activity = activity;
    }

    public void onBindError(String code, String message) {
        // Any other code still switches the layouts but shows no toast.
        if (code.equals("-1000")) {
            ToastUtils.showShort(activity.getResources().getString(R.string.evcharge_net_unavailable));
        }
        EletricCardActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
        EletricCardActivity.getCardList(activity).setVisibility(View.GONE);
    }
}

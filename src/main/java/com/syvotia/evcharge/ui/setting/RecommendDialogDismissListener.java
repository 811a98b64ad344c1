/*
 * Closes the recommendation dialog when tapped, leaving the ad flag and the switch image
 * unchanged.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

public class RecommendDialogDismissListener implements View.OnClickListener {
    public final SettingRecomendFragment fragment;

    public RecommendDialogDismissListener(SettingRecomendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingRecomendFragment.getAdDialog(fragment).dismiss();
    }
}

/*
 * Opens the recommendation settings page when the settings item is tapped, by passing the host a
 * localized title and a newly built SettingRecomendFragment through navigateTo.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class RecommendItemClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;

    public RecommendItemClickListener(SettingMajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateTo(fragment.getResources().getString(R.string.evcharge_recommend_title), new SettingRecomendFragment());
    }
}

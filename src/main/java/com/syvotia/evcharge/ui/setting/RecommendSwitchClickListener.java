/*
 * Handles taps on the recommendation switch. When ads are on, the tap opens the ad dialog, so
 * turning them off goes through that dialog. When ads are off, the tap turns them on right away
 * and shows the on image.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class RecommendSwitchClickListener implements View.OnClickListener {
    public final SettingRecomendFragment fragment;

    public RecommendSwitchClickListener(SettingRecomendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SettingRecomendFragment.isAdOn(fragment)) {
            SettingRecomendFragment.showAdDialog(fragment);
        } else {
            SettingRecomendFragment.setAdOn(fragment, true);
            SettingRecomendFragment.getAdImage(fragment).setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.evcharge_user_open));
        }
    }
}

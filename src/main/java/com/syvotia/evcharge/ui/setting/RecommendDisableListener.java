/*
 * Turns recommendations off when confirmed. It clears the fragment's ad flag, switches the ad
 * image to off, and then closes the ad dialog, so the switch already reads off when the dialog
 * disappears.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class RecommendDisableListener implements View.OnClickListener {
    public final SettingRecomendFragment fragment;

    public RecommendDisableListener(SettingRecomendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingRecomendFragment.setAdOn(fragment, false);
        SettingRecomendFragment.getAdImage(fragment).setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.evcharge_user_off));
        SettingRecomendFragment.getAdDialog(fragment).dismiss();
    }
}

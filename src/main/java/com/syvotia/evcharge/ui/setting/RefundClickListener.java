/*
 * Starts RefundActivity from the main settings page when tapped, with no transition animation.
 */
package com.syvotia.evcharge.ui.setting;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.ui.RefundActivity;

public class RefundClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;

    public RefundClickListener(SettingMajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent refundIntent = new Intent();
        refundIntent.setClass(fragment.getActivity(), RefundActivity.class);
        // No launch flags are set here, so how repeated taps behave depends on RefundActivity's
        // declared launch mode.
        fragment.startActivity(refundIntent);
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}

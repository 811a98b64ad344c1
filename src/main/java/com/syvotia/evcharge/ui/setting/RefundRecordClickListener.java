/*
 * Starts RefundRecordActivity from the main settings page when tapped, with no transition
 * animation.
 */
package com.syvotia.evcharge.ui.setting;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.ui.RefundRecordActivity;

public class RefundRecordClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;

    public RefundRecordClickListener(SettingMajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent refundRecordIntent = new Intent();
        refundRecordIntent.setClass(fragment.getActivity(), RefundRecordActivity.class);
        // No launch flags are set here, so how repeated taps behave depends on
        // RefundRecordActivity's declared launch mode.
        fragment.startActivity(refundRecordIntent);
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}

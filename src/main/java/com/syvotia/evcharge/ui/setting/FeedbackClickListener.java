/*
 * Starts UserFeedbackActivity from the main settings page when tapped, with no transition
 * animation.
 */
package com.syvotia.evcharge.ui.setting;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.ui.UserFeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;

    public FeedbackClickListener(SettingMajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), UserFeedbackActivity.class);
        // SINGLE_TOP reuses an activity already on top rather than creating a duplicate. setFlags
        // also replaces any flags set earlier on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}

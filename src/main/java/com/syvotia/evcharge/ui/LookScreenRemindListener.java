/*
 * Dismisses the lock-screen reminder: it stores 4 as the remind count, requests a banner ad, hides
 * the reminder layout and shows the banner area along with the view passed at construction.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.RelativeLayout;

public class LookScreenRemindListener implements View.OnClickListener {
    public final LookScreenActivity activity;
    public final RelativeLayout layout;
    public final View view;

    public LookScreenRemindListener(LookScreenActivity activity, RelativeLayout layout, View view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        LookScreenActivity.getPrefs(activity).putInt("evcharge_lock_remind_count", 4);
        activity.requestBannerAd(activity);
        layout.setVisibility(View.GONE);
        LookScreenActivity.getBannerLayout(activity).setVisibility(View.VISIBLE);
        // This is the view given to the constructor, not the clicked view named by the parameter.
        this.view.setVisibility(View.VISIBLE);
    }
}

/*
 * Saves the personalized-ad switch state on each toggle and reports an event only when the switch
 * is turned off.
 */
package com.syvotia.main.ui;

import android.widget.CompoundButton;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.report.BReport;

class PrivacySwitchListener implements CompoundButton.OnCheckedChangeListener {

    final PrivacySetActiviy activity;

    PrivacySwitchListener(PrivacySetActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Stored before reporting, so the saved value always matches the switch, whichever way it
        // was turned.
        MmkvStore.getInstance().getMmkv().encode("base_ad_suggest_switch", isChecked);
        if (!isChecked) {
            BReport.get().onEvent(activity, 0, "main_close_personalized");
        }
    }
}

/*
 * Closes the lucky draw dialog and, on the first click only, shows the record dialog. A boolean in
 * shared preferences records that the record dialog was shown.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.utils.SharedPrefsHelper;

public class LuckDrawRecordClickListener implements View.OnClickListener {
    public final LuckDrawActivity activity;

    public LuckDrawRecordClickListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LuckDrawActivity.luckyDrawDialogOf(this.activity).dismiss();
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(LuckDrawActivity.contextOf(this.activity));
        // The flag defaults to false and is stored before the dialog is shown, so later clicks
        // only close the draw dialog.
        if (!helper.getPrefs().getBoolean("evcharge_lucky_record_show", false)) {
            helper.putBoolean("evcharge_lucky_record_show", true);
            LuckDrawActivity.showRecordDialog(this.activity);
        }
    }
}

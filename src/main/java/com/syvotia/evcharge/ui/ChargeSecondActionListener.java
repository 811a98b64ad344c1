/*
 * Clicking the bound view opens the note dialog through ChargeActivity's static showNoteDialog,
 * which is passed the activity held here.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeSecondActionListener implements View.OnClickListener {
    public final ChargeActivity activity;

    public ChargeSecondActionListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChargeActivity.showNoteDialog(activity);
    }
}

/*
 * Click listener that dismisses the ChargeNoteDialog it was built with, whichever view it is
 * attached to.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public class ChargeNoteDismissListener implements View.OnClickListener {

    @NonNull
    public final ChargeNoteDialog dialog;

    public ChargeNoteDismissListener(@NonNull ChargeNoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

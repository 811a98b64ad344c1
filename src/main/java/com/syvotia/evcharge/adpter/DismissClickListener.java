/*
 * Closes the adapter's amount-entry dialog on tap without reading or storing the typed amount.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ChargeTimeAdapter dialog;

    public DismissClickListener(ChargeTimeAdapter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.inputDialog.dismiss();
    }
}

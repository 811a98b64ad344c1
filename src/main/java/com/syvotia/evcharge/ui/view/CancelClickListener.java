/*
 * Closes the birthday popup when Cancel is clicked, without saving or sending anything.
 */
package com.syvotia.evcharge.ui.view;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final BirthdayPopupWindow dialog;
    
    public CancelClickListener(BirthdayPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

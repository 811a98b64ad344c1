/*
 * On click, empties the input field of the station number dialog and then dismisses that dialog.
 * Both views come from the StationNumberDialog holder passed in at construction, and the clicked
 * view itself is ignored.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class DialogClearClickListener implements View.OnClickListener {
    public final MySampleDialog.StationNumberDialog dialogViews;

    public DialogClearClickListener(MySampleDialog.StationNumberDialog dialogViews) {
        this.dialogViews = dialogViews;
    }

    @Override
    public void onClick(View v) {
        dialogViews.inputEditText.setText("");
        dialogViews.dialog.dismiss();
    }
}

/*
 * Click handler that only dismisses the dialog it was given; the search activity argument is not
 * kept.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class MySampleDialogDismissListener implements View.OnClickListener {

    public final MySampleDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    public MySampleDialogDismissListener(SearchActivity activity, MySampleDialog dialog) {
        this.dialog = dialog;
    }
}

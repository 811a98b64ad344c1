/*
 * Click handler whose only action is to close the given SexPopupWindow.
 */
package com.syvotia.evcharge.ui.view;

public class DialogDismissClickListener implements android.view.View.OnClickListener {

    public final SexPopupWindow dialog;

    public DialogDismissClickListener(SexPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        this.dialog.dismiss();
    }
}

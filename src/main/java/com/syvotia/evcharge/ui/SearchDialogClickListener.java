/*
 * Location dialog button on the search screen. It opens the location settings and then dismisses
 * the dialog it was built with.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SearchDialogClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final MySampleDialog dialog;

    @Override
    public void onClick(View v) {
        SearchActivity.openLocationSettingsOf(this.activity);
        this.dialog.dismiss();
    }

    public SearchDialogClickListener(SearchActivity activity, MySampleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}

/*
 * Click handler that closes the search screen by finishing the activity it was created with.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SearchCloseListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Retry button on the search screen. It sets the need-refresh flag and then reloads stations; the
 * flag is set first so that the reload sees it.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class SearchRetryClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchRetryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.setNeedRefreshData(this.activity, true);
        SearchActivity.refreshStationsOf(this.activity);
    }
}

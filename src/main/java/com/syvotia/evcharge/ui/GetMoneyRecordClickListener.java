/*
 * Click listener that, for any view it is attached to, calls GetMoneyRecordActivity.reloadContent
 * on the activity passed to its constructor.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class GetMoneyRecordClickListener implements View.OnClickListener {
    public final GetMoneyRecordActivity getMoneyRecordActivity;

    public GetMoneyRecordClickListener(GetMoneyRecordActivity getMoneyRecordActivity) {
        this.getMoneyRecordActivity = getMoneyRecordActivity;
    }

    @Override
    public void onClick(View v) {
        GetMoneyRecordActivity.reloadContent(getMoneyRecordActivity);
    }
}

/*
 * Forwards every click, whatever view was clicked, to ElectricCardDetailsActivity.requestRefresh,
 * passing the activity stored at construction.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class CardDetailsClickListener implements View.OnClickListener {
    public final ElectricCardDetailsActivity activity;

    public CardDetailsClickListener(ElectricCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ElectricCardDetailsActivity.requestRefresh(activity);
    }
}

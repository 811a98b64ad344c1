/*
 * Click listener bound to one details activity; it calls finish on that activity whenever its view
 * is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

// closes the electric card details page
public class ElectricCardBackListener implements View.OnClickListener {
    public final ElectricCardDetailsActivity activity;

    public ElectricCardBackListener(ElectricCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

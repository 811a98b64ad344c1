/*
 * Item click listener for the card list of TopUpActivity; it reaches the activity through the
 * TopUpCallback that created it.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class TopUpItemClickListener implements AdapterView.OnItemClickListener {

    public final TopUpCallback owner;

    public TopUpItemClickListener(final TopUpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is stored in the activity and as the adapter's selectedIndex, and
        // then the adapter redraws. Tapping the third card stores 2 in both places.
        TopUpActivity.setSelectedPosition(owner.activity, position);
        TopUpActivity.getTopUpCardAdapter(owner.activity).selectedIndex = position;
        Log.d(TopUpActivity.getTopUpCardAdapter(owner.activity).tag, "position = " + position);
        TopUpActivity.getTopUpCardAdapter(owner.activity).notifyDataSetChanged();
        TopUpActivity.getTopUpCardAdapter(owner.activity).notifyDataSetChanged();
    }
}

/*
 * Logs each drag event on the view and, when a drag ends, refreshes ChargeStatusAssessActivity's
 * arrow icons.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

public class ChargeStatusDragListener implements View.OnDragListener {
    public final ChargeStatusAssessActivity activity;

    public ChargeStatusDragListener(ChargeStatusAssessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDrag(View pView, DragEvent pDragEvent) {
        Log.d(ChargeStatusAssessActivity.TAG, "onDrag， action = "+pDragEvent.getAction());
        int action = pDragEvent.getAction();
        if (action == DragEvent.ACTION_DRAG_ENDED) {
            ChargeStatusAssessActivity.updateArrowIconsOf(activity);
        }
        // Every event is reported as not handled; the drag end is the only action this listener
        // acts on.
        return false;
    }
}

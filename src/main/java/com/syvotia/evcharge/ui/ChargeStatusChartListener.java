/*
 * Handles point selection on a chart in ChargeStatusAssessActivity by picking the matching entry
 * from the activity's evaluate-info list and refreshing one of two view groups. The selectStart
 * flag, fixed at construction, picks temperature or power, so each chart gets its own listener
 * instance. The entry's x value, truncated to int, is the list index. Deselection sets the chosen
 * info to null and refreshes the same group.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class ChargeStatusChartListener implements OnChartValueSelectedListener {

    public final ChargeStatusAssessActivity activity;
    /**
     * True sends selections to the temperature views; false sends them to the power views.
     */
    public final boolean selectStart;

    public ChargeStatusChartListener(final ChargeStatusAssessActivity host, final boolean selectStart) {
        activity = host;
        this.selectStart = selectStart;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // An x outside the list is ignored: x = 3.7 gives index 3, and with a three-item list the
        // method returns because 3 >= 3.
        if (e == null || (int) e.getX() >= ChargeStatusAssessActivity.getEvaluateInfoListOf(activity).size())
            return;
        Log.d(ChargeStatusAssessActivity.TAG, "onValueSelected = " + e);
        if (selectStart) {
            ChargeStatusAssessActivity.setLatestTempInfo(activity, ChargeStatusAssessActivity.getEvaluateInfoListOf(activity).get((int) e.getX()));
            ChargeStatusAssessActivity.updateTempViewsOf(activity);
        } else {
            ChargeStatusAssessActivity.setLatestPowerInfo(activity, ChargeStatusAssessActivity.getEvaluateInfoListOf(activity).get((int) e.getX()));
            ChargeStatusAssessActivity.updatePowerViewsOf(activity);
        }
    }

    @Override
    public void onNothingSelected() {
        if (selectStart) {
            ChargeStatusAssessActivity.setLatestTempInfo(activity, null);
            ChargeStatusAssessActivity.updateTempViewsOf(activity);
        } else {
            ChargeStatusAssessActivity.setLatestPowerInfo(activity, null);
            ChargeStatusAssessActivity.updatePowerViewsOf(activity);
        }
    }
}

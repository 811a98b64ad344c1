/*
 * Receives gesture callbacks from the charting library for ChargeStatusAssessActivity. The two
 * overloads that take a ChartGesture log a fixed message under the activity's TAG. The overload
 * taking a MotionEvent and two float deltas asks the activity to refresh its arrow icons, and
 * every other callback does nothing.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.b_2;

public class ChargeAssessChartListener implements b_2 {
    public final ChargeStatusAssessActivity activity;

    public ChargeAssessChartListener(ChargeStatusAssessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.d(ChargeStatusAssessActivity.TAG, "onChartGestureStart.");
    }

    @Override
    public void b(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.d(ChargeStatusAssessActivity.TAG, "onChartGestureEnd.");
    }

    @Override
    public void a(MotionEvent me, float dX, float dY) {
        // The deltas dX and dY are not passed on; only the activity reference reaches
        // updateArrowIconsOf.
        ChargeStatusAssessActivity.updateArrowIconsOf(activity);
    }

    @Override
    public void a(MotionEvent me) {
    }

    @Override
    public void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void b(MotionEvent me) {
    }

    @Override
    public void b(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void c(MotionEvent me) {
    }
}

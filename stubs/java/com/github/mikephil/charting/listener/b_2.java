// Stand-in for MPAndroidChart (not served, names as the app calls them): the chart gesture listener.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface b_2 {
    /** A gesture starts. */
    void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A gesture ends. */
    void b(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** Long press. */
    void a(MotionEvent me);

    /** Double tap. */
    void b(MotionEvent me);

    /** Single tap. */
    void c(MotionEvent me);

    /** Fling. */
    void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** Scale. */
    void b(MotionEvent me, float scaleX, float scaleY);

    /** The chart was dragged by dX, dY. */
    void a(MotionEvent me, float dX, float dY);
}

// Stand-in for MPAndroidChart (not served, names as the app calls them): the chart's visible window over its content.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    float mScaleX = 1f;
    float mTransX;

    /** How far the content is scrolled horizontally, in px (0 at the start). */
    public float x() {
        return mTransX;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
    }

    public void setTransX(float transX) {
        mTransX = transX;
    }
}

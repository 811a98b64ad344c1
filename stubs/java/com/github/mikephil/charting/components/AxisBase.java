// Stand-in for MPAndroidChart (not served, names as the app calls them): common axis settings: label formatter, label count, limits, grid line style.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    ValueFormatter mFormatter = new ValueFormatter();
    int mLabelCount = 6;
    boolean mForceLabels;
    boolean mDrawGridLines = true;
    boolean mDrawAxisLine = true;
    boolean mDrawLabels = true;
    DashPathEffect mGridDashPathEffect;
    int mTextColor = Color.DKGRAY;
    float mTextSizeSp = 10f;
    float mGranularity;
    boolean mGranularityEnabled;
    Float mAxisMinimum;
    Float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    /** Draws the grid lines of this axis. */
    public void d(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** Dash effect of the grid lines. */
    public void b(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    /** Draws the axis line itself. */
    public void c(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** Lowest value of the axis. */
    public void h(float min) {
        mAxisMinimum = min;
    }

    /** Highest value of the axis. */
    public void f(float max) {
        mAxisMaximum = max;
    }

    /** Label text size in sp. */
    public void a(float sizeSp) {
        mTextSizeSp = sizeSp;
    }

    /** Label text colour. */
    public void a(int color) {
        mTextColor = color;
    }

    /** Smallest step between labels. */
    public void i(float granularity) {
        mGranularity = granularity;
    }

    /** Whether the step is kept to the granularity. */
    public void i(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /** Draws the labels. */
    public void h(boolean enabled) {
        mDrawLabels = enabled;
    }

    public ValueFormatter getValueFormatter() {
        return mFormatter;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSizeSp() {
        return mTextSizeSp;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    public Float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getGranularity() {
        return mGranularityEnabled ? mGranularity : 0f;
    }
}

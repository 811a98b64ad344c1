// Stand-in for MPAndroidChart (not served, names as the app calls them): one series of a line chart with its look.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private List<Entry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private List<Integer> mColors;
    private float mLineWidth = 2.5f;
    private float mCircleRadius = 4f;
    private boolean mDrawCircles = true;
    private float mValueTextSize = 9f;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<Entry>() : entries;
        mLabel = label;
    }

    /** Replaces the points. */
    public void d(List<Entry> entries) {
        mEntries = entries;
    }

    /** Colour of the line and its points. */
    public void j(int color) {
        mColor = color;
        mColors = null;
    }

    /** Line width in dp. */
    public void h(float width) {
        mLineWidth = width;
    }

    /** Point radius in dp. */
    public void j(float radius) {
        mCircleRadius = radius;
    }

    /** Whether points are drawn as small circles. */
    public void i(boolean enabled) {
        mDrawCircles = enabled;
    }

    /** Value text size in sp. */
    public void a(float size) {
        mValueTextSize = size;
    }

    /** Style switch the simple renderer ignores. */
    public void h(boolean enabled) {
    }

    /** Style switch the simple renderer ignores. */
    public void d(boolean enabled) {
    }

    /** Style switch the simple renderer ignores. */
    public void j(boolean enabled) {
    }

    /** Style switch the simple renderer ignores. */
    public void c(boolean enabled) {
    }

    /** One colour per point, given as colour resource ids. */
    public void b(int[] colorRes, Context context) {
        mColors = new ArrayList<>();
        for (int res : colorRes) {
            mColors.add(ContextCompat.getColor(context, res));
        }
    }

    /** Colour of the selection cross. */
    public void k(int color) {
        mHighLightColor = color;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public String getLabel() {
        return mLabel;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public List<Entry> getEntries() {
        return mEntries;
    }

    @Override
    public int getColor(int index) {
        if (mColors == null || mColors.isEmpty()) {
            return mColor;
        }
        return mColors.get(Math.min(index, mColors.size() - 1));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }
}

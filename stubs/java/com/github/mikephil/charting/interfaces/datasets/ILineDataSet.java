// Stand-in for MPAndroidChart (not served, names as the app calls them): a series a line chart can draw.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    /** Colour of the line from point index to the next one. */
    int getColor(int index);

    float getLineWidth();

    int getHighLightColor();
}

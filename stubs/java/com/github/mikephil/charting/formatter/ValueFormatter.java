// Stand-in for MPAndroidChart (not served, names as the app calls them): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

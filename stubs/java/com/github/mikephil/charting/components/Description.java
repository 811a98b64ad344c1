// Stand-in for MPAndroidChart (not served, names as the app calls them): the chart's description text (the simple chart draws none).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

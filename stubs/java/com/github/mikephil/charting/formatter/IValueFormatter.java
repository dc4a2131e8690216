// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): turns a bar's
// value into the text drawn above it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;

public interface IValueFormatter {
    /**
     * MPAndroidChart's method also takes a ViewPortHandler.
     */
    String getFormattedValue(float value, BarEntry entry, int dataSetIndex);
}

// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): shortens large
// numbers with a suffix: 1500 -> "1.5k", 2000000 -> "2m".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat mFormat = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value, BarEntry entry, int dataSetIndex) {
        return makePretty(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return makePretty(value);
    }

    /**
     * Divides by 1000 once per suffix and rounds to one decimal: 1234567 becomes 1234.567, then
     * 1.234567, giving "1.2m". MPAndroidChart instead formats the number in engineering notation
     * and trims the result to at most five characters.
     */
    private String makePretty(double number) {
        int i = 0;
        while (Math.abs(number) >= 1000 && i < SUFFIX.length - 1) {
            number /= 1000;
            i++;
        }
        return mFormat.format(number) + SUFFIX[i];
    }
}

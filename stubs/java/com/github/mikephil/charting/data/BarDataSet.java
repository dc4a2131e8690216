// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): one series of
// bars with its colour and legend label.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private float mFormSize = Float.NaN;

    /**
     * Only stores the list, without copying it. MPAndroidChart's BarDataSet constructor also works
     * out the value range and the bar stacks.
     */
    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    /** 柱顶数值不画（见 BarData.setDrawValues） */
    public void setDrawValues(boolean enabled) {
    }

    /** 图例只画方块，没有线宽 */
    public void setFormLineWidth(float formLineWidth) {
    }

    /** 图例方块的边长（dp），NaN 用图例的默认值 */
    public void setFormSize(float formSize) {
        mFormSize = formSize;
    }

    public float getFormSize() {
        return mFormSize;
    }
}

// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): the series
// of a bar chart, bar width (x units), value labels and side-by-side grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public void addDataSet(BarDataSet d) {
        mDataSets.add(d);
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    /** 应用总是关掉柱顶数值，这个替身不画数值，所以数值的格式器、开关和字号都不起作用 */
    public void setValueFormatter(IValueFormatter f) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setValueTextSize(float size) {
    }

    /** 一组（每个数据集一根）柱子占的 x 宽度 */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /**
     * 把各数据集同一下标的柱子并排成一组：第 i 组从 fromX + i * 组宽开始，两边各留 groupSpace/2，
     * 柱子之间留 barSpace；改写每根柱子的 x 为其中心
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Grouping a single data set is allowed here, while MPAndroidChart throws a
        // RuntimeException when it holds fewer than two.
        int maxEntryCount = 0;
        for (BarDataSet set : mDataSets) {
            maxEntryCount = Math.max(maxEntryCount, set.getEntryCount());
        }
        for (int i = 0; i < maxEntryCount; i++) {
            float x = fromX + i * getGroupWidth(groupSpace, barSpace) + groupSpace / 2f;
            for (BarDataSet set : mDataSets) {
                x += barSpace / 2f + mBarWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntries().get(i).setX(x);
                }
                x += mBarWidth / 2f + barSpace / 2f;
            }
        }
    }
}

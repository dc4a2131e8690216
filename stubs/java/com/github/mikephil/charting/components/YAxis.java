// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): a y axis:
// its range is the data range plus space above and below (percent of the range).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    /** true 时轴从 0 开始，false 时按数据最小值留白 */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    /** 按数据范围算出轴的上下限 */
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        float range = Math.abs(max - min);
        if (!mCustomAxisMin) {
            mAxisMinimum = min - range / 100f * mSpaceBottom;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = max + range / 100f * mSpaceTop;
        }
    }
}

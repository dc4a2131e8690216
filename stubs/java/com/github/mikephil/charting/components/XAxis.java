// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): the x axis
// (drawn below the bars).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** 只实现了轴在底部 */
    public enum XAxisPosition {
        BOTTOM
    }

    private boolean mCenterAxisLabels = false;

    public void setPosition(XAxisPosition pos) {
    }

    /** 标签画在两个刻度中间（分组柱状图用） */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }
}

/*
 * Read-only chart group: name is the axis label, and dataList carries the bar values for that
 * group.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 德育柱状图的一组柱子：名称（X轴标签）和各类型的值
 */
public class EduSumDataListInChartsBean {
    private String name;
    private List<EduSumDataListValueBean> dataList;

    public String getName() {
        return name;
    }

    public List<EduSumDataListValueBean> getDataList() {
        return dataList;
    }
}

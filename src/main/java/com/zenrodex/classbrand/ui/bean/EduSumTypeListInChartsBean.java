/*
 * Holds only the legend name of one bar type.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 德育柱状图的一种柱子（图例名）
 */
public class EduSumTypeListInChartsBean {
    private String name;

    public String getName() {
        return name;
    }
}

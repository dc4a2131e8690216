/*
 * One report card entry: an id for lookup and a name for display.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 综合素质报告单
 */
public class QualityTableListBean {
    private String qualityId;
    private String qualityName;

    public String getQualityId() {
        return qualityId;
    }

    public String getQualityName() {
        return qualityName;
    }
}

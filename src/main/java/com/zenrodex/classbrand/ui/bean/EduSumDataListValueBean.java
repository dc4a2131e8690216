/*
 * Holds a single display string given at construction; unlike most beans here, the setter can
 * replace it later.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 德育表格/图表的一个值
 */
public class EduSumDataListValueBean {
    private String valueName;

    public EduSumDataListValueBean(String valueName) {
        this.valueName = valueName;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}

/*
 * Holds only the text of one table column header.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 德育表格的列标题
 */
public class EduSumTypeListInTableBean {
    private String name;

    public String getName() {
        return name;
    }
}

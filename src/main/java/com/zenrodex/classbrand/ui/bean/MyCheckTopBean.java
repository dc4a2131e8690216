/*
 * Holds one header column name. The middle attendance table uses the size of the header list as
 * its column count.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 我的考勤：表头的考勤类型
 */
public class MyCheckTopBean {
    private String name;

    public String getName() {
        return name;
    }
}

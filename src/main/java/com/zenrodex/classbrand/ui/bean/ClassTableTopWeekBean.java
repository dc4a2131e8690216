/*
 * Holds a single header label for the timetable's day columns.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 课表表头：工作日名称
 */
public class ClassTableTopWeekBean {
    private String dayName;

    public String getDayName() {
        return dayName;
    }
}

/*
 * Wraps one date string given at construction. There is no setter, so the date cannot change
 * afterwards.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 一周中的一天（DateUtil.getWeekData 的元素）
 */
public class DayBean {
    private String time;//日期

    public DayBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}

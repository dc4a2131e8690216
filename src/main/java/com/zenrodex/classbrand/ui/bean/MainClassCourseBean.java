/*
 * All five values are strings with no setters. status holds its code as text, so checks must
 * compare against "1" or "2", not numbers.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 班级当前课程：name 本节课，nextName 下节课，status 1 上课中 / 2 即将上课。
 */
public class MainClassCourseBean {
    private String name;
    private String nextName;
    private String status;
    private String teacherName;
    private String time;

    public String getName() {
        return name;
    }

    public String getNextName() {
        return nextName;
    }

    public String getStatus() {
        return status;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTime() {
        return time;
    }
}

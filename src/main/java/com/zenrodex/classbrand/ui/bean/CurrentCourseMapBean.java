/*
 * Holds the current lesson's name, time text, teacher name and an avatar address as read-only
 * strings for class mode.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 上课模式：当前课
 */
public class CurrentCourseMapBean {
    private String courseName;
    private String time;
    private String teacherName;
    private String headUrl;

    public String getCourseName() {
        return courseName;
    }

    public String getTime() {
        return time;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}

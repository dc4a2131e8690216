/*
 * The next lesson shown in class mode: course name, time and teacher, each as a display string.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 上课模式：下一节课
 */
public class NextCourseMapBean {
    private String courseName;
    private String time;
    private String teacherName;

    public String getCourseName() {
        return courseName;
    }

    public String getTime() {
        return time;
    }

    public String getTeacherName() {
        return teacherName;
    }
}

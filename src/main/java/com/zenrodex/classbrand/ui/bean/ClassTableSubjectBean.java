/*
 * Read-only pair of strings for one timetable cell, with no constructor or setters to fill it in
 * code.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 课表单元格：课程名和任课老师
 */
public class ClassTableSubjectBean {
    private String name;
    private String teacherName;

    public String getName() {
        return name;
    }

    public String getTeacherName() {
        return teacherName;
    }
}

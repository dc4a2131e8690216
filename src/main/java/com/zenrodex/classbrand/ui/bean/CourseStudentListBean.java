/*
 * Holds one student's name, avatar address and attendance type string for class mode, using the
 * same codes as the per-type count bean.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 上课模式：班级学生及其考勤状态（type 同 CourseTypeListBean）
 */
public class CourseStudentListBean {
    private String studentName;
    private String headUrl;
    private String type;

    public String getStudentName() {
        return studentName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getType() {
        return type;
    }
}

/*
 * Holds one student's name for an attendance detail, exposed only through a getter.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 考勤详情中的一名学生
 */
public class ClassCheckDetailBean {
    private String studentName;

    public String getStudentName() {
        return studentName;
    }
}

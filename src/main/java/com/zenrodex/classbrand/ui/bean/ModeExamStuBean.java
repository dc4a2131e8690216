/*
 * One exam seat: the student's name and avatar address with the seat and exam numbers. All are
 * kept as strings, so numeric sorting needs parsing first.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 考试模式：考场座位上的学生
 */
public class ModeExamStuBean {
    private String studentName;
    private String headUrl;
    private String seatNo;
    private String examNo;

    public String getStudentName() {
        return studentName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getExamNo() {
        return examNo;
    }
}

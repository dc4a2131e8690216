/*
 * Describes one exam sitting in a classroom: ids, course name, start and end times, invigilators,
 * seat grid bounds, a selection flag and the list of student records. Every value except the flag
 * is kept as a String or list reference exactly as given, so any numeric or time use must parse
 * it.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class ModeExamCourseBean {

    private String courseId;
    private String resultId;
    private String classroomName;
    private String courseName;
    private String startTime;
    private String endTime;
    private String invigilators;
    /**
     * The seat grid bounds are Strings, so a caller sizing a grid from columnMax and rowMax must
     * parse them and handle null or non-numeric text.
     */
    private String columnMax;
    private String rowMax;
    /**
     * Selection state for the UI, false by default from the no-argument constructor; the accessors
     * are named isSel and setSel, so bean-style property lookup sees the name sel.
     */
    private boolean isSel;//是否被选中
    private List<ModeExamStuBean> studentList;

    /**
     * Takes eleven values in field order; with nine Strings in a row, swapping two arguments still
     * compiles, so callers must match the order exactly.
     */
    public ModeExamCourseBean(String courseId, String resultId, String classroomName, String courseName, String startTime, String endTime, String invigilators, String columnMax, String rowMax, boolean isSel, List<ModeExamStuBean> studentList) {
        this.courseId = courseId;
        this.resultId = resultId;
        this.classroomName = classroomName;
        this.courseName = courseName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.invigilators = invigilators;
        this.columnMax = columnMax;
        this.rowMax = rowMax;
        this.isSel = isSel;
        this.studentList = studentList;
    }

    public ModeExamCourseBean() {
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getInvigilators() {
        return invigilators;
    }

    public void setInvigilators(String invigilators) {
        this.invigilators = invigilators;
    }

    public String getColumnMax() {
        return columnMax;
    }

    public void setColumnMax(String columnMax) {
        this.columnMax = columnMax;
    }

    public String getRowMax() {
        return rowMax;
    }

    public void setRowMax(String rowMax) {
        this.rowMax = rowMax;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public List<ModeExamStuBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<ModeExamStuBean> studentList) {
        this.studentList = studentList;
    }
}

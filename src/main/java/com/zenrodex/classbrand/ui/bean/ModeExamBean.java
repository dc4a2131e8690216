/*
 * Pairs one classroom name with the exam course records held for it as ModeExamCourseBean items;
 * the list reference passed in is stored and handed back as is, not copied.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class ModeExamBean {

    private String classroomName;//教室名
    private List<ModeExamCourseBean> courseList;

    public ModeExamBean(String classroomName, List<ModeExamCourseBean> courseList) {
        this.classroomName = classroomName;
        this.courseList = courseList;
    }

    public ModeExamBean() {
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public List<ModeExamCourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ModeExamCourseBean> courseList) {
        this.courseList = courseList;
    }
}

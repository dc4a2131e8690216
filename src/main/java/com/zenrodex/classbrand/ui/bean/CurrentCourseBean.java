/*
 * Gathers a total count, the current and next course beans, a student list and a type list. The
 * five-argument constructor or the setters fill them, and each is null until set.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/*当前学生 当前课*/
public class CurrentCourseBean {

    /**
     * allNum :
     * currentCourseMap : {}
     * nextCourseMap : {}
     * studentList : []
     * typeList : []
     */

    private String allNum;
    /**
     * The current and next course use two distinct types, so passing one where the other belongs
     * fails at compile time.
     */
    private CurrentCourseMapBean currentCourseMap;
    private NextCourseMapBean nextCourseMap;
    /**
     * Both lists are stored by reference, so edits made through the getters change this bean's
     * data.
     */
    private List<CourseStudentListBean> studentList;
    private List<CourseTypeListBean> typeList;

    public CurrentCourseBean() {
    }

    public CurrentCourseBean(String allNum, CurrentCourseMapBean currentCourseMap, NextCourseMapBean nextCourseMap, List<CourseStudentListBean> studentList, List<CourseTypeListBean> typeList) {
        this.allNum = allNum;
        this.currentCourseMap = currentCourseMap;
        this.nextCourseMap = nextCourseMap;
        this.studentList = studentList;
        this.typeList = typeList;
    }
    /**
     * The count is a string, not an int, so parse it before comparing or adding.
     */
    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public CurrentCourseMapBean getCurrentCourseMap() {
        return currentCourseMap;
    }

    public void setCurrentCourseMap(CurrentCourseMapBean currentCourseMap) {
        this.currentCourseMap = currentCourseMap;
    }

    public NextCourseMapBean getNextCourseMap() {
        return nextCourseMap;
    }

    public void setNextCourseMap(NextCourseMapBean nextCourseMap) {
        this.nextCourseMap = nextCourseMap;
    }

    public List<CourseStudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<CourseStudentListBean> studentList) {
        this.studentList = studentList;
    }

    public List<CourseTypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<CourseTypeListBean> typeList) {
        this.typeList = typeList;
    }
}

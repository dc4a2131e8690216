/*
 * Groups a class's intro text, slogan and list of award entries, each read and written through its
 * own getter and setter. The list is stored by reference, so the caller's list and this bean share
 * later changes. All three fields are null until set.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class ClassDefaultPageBean {

    private String classInfo;   //班级群简介
    private String classSlogan; //班级口号
    private List<ClassDefaultPageAwardBean> awardList;  //获奖成就

    public ClassDefaultPageBean() {
    }

    public ClassDefaultPageBean(String classInfo, String classSlogan, List<ClassDefaultPageAwardBean> awardList) {
        this.classInfo = classInfo;
        this.classSlogan = classSlogan;
        this.awardList = awardList;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public String getClassSlogan() {
        return classSlogan;
    }

    public void setClassSlogan(String classSlogan) {
        this.classSlogan = classSlogan;
    }

    public List<ClassDefaultPageAwardBean> getAwardList() {
        return awardList;
    }

    public void setAwardList(List<ClassDefaultPageAwardBean> awardList) {
        this.awardList = awardList;
    }
}

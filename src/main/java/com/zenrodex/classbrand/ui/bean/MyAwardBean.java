/*
 * One award: student and class names, title, message text and a list of image addresses. The list
 * has no setter and stays null unless filled from data, so check it before iterating.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 我的奖励
 */
public class MyAwardBean {
    private String studentName;
    private String className;
    private String title;
    private String msg;
    private List<String> list;//奖状图片

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getList() {
        return list;
    }
}

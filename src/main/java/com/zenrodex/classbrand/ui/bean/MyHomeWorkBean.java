package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 我的作业（rank 批阅等级 "0".."5"）
 */
public class MyHomeWorkBean {
    private String title;
    private String teacherName;
    private String detail;
    private String completeDate;
    private String rank;
    private List<ClassStatusUrlListBean> urlList;

    public String getTitle() {
        return title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getDetail() {
        return detail;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public String getRank() {
        return rank;
    }

    public List<ClassStatusUrlListBean> getUrlList() {
        return urlList;
    }
}

/*
 * Holds one class homework entry: title, teacher, detail text, completion date and a list of
 * picture addresses, each read through a getter. The bean that adds a rank extends it and reuses
 * all of these fields.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 班级作业
 */
public class ClassHomeWorkBean {
    private String title;
    private String teacherName;
    private String detail;
    private String completeDate;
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

    public List<ClassStatusUrlListBean> getUrlList() {
        return urlList;
    }
}

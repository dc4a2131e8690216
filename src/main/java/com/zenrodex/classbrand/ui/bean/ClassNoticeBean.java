/*
 * Holds a class notice's title, creation date, message text and url. Each is read through a plain
 * getter, and the class has no setters.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 班级公告（首页轮播），titile 与接口字段同名。
 */
public class ClassNoticeBean {
    private String titile;
    private String createDate;
    private String noticeMsg;
    private String url;

    public String getTitile() {
        return titile;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * A big-screen notice with title, text, time and its images as MainImgUrlBean objects;
 * NoticeListBean2 carries the same text fields but plain URL strings.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 大屏公告
 */
public class NoticeListBean {
    private String noticeTitle;
    private String noticeMsg;
    private String noticeTime;
    private List<MainImgUrlBean> urlList;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public List<MainImgUrlBean> getUrlList() {
        return urlList;
    }
}

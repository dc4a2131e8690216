/*
 * A notice whose images are bare URL strings rather than MainImgUrlBean objects, plus a
 * noticePerson field that NoticeListBean lacks; nothing in the class changes a value once it is
 * set.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 通知公告（图片为地址字符串）
 */
public class NoticeListBean2 {
    private String noticeTitle;
    private String noticeMsg;
    private String noticeTime;
    private String noticePerson;
    private List<String> urlList;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getNoticePerson() {
        return noticePerson;
    }

    public List<String> getUrlList() {
        return urlList;
    }
}

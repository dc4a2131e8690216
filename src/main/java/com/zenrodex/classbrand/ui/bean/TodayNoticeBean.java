/*
 * A notice scheduled for today, with a display window, a template and images. Serializing it also
 * serializes urlList, so MainImgUrlBean must be Serializable too. The window strings fit
 * DateUtil.getDate, so belongCalendar can test whether the current time lies inside the window.
 */
package com.zenrodex.classbrand.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 今日大屏公告；startTime/endTime 为 "HH:mm"。Serializable 以便随列表放进 Intent。
 */
public class TodayNoticeBean implements Serializable {
    private String startTime;
    private String endTime;
    private String noticeTitle;
    private String noticeMsg;
    private String templateName;
    private String noticeTime;
    private String templateUrl;
    private List<MainImgUrlBean> urlList;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public List<MainImgUrlBean> getUrlList() {
        return urlList;
    }
}

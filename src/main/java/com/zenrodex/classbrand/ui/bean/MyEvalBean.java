/*
 * Holds one evaluation record: its id, the chosen rank, title, message, creation date, teacher
 * name and a list of attached photos as MyEvalPhotoBean items. All values are stored exactly as
 * given, with no parsing or checks.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class MyEvalBean {

    private String evaluateId;
    /**
     * The chosen rank is kept as a String, not a number or enum, so comparisons with it must be
     * string comparisons.
     */
    private String selEvaluateRank;//点击的评价
    private String evaluateTitle;
    private String msg;
    private String createDate;//时间
    private String teacherName;//评价人
    /**
     * Photo records for this evaluation; the list passed in is stored by reference, so it may be
     * null when built with the no-argument constructor.
     */
    private List<MyEvalPhotoBean> urlList;//评价图片

    /**
     * Takes the seven values in field order; the six String parameters can be swapped without a
     * compile error.
     */
    public MyEvalBean(String evaluateId, String selEvaluateRank, String evaluateTitle, String msg, String createDate, String teacherName, List<MyEvalPhotoBean> urlList) {
        this.evaluateId = evaluateId;
        this.selEvaluateRank = selEvaluateRank;
        this.evaluateTitle = evaluateTitle;
        this.msg = msg;
        this.createDate = createDate;
        this.teacherName = teacherName;
        this.urlList = urlList;
    }

    public MyEvalBean() {
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getSelEvaluateRank() {
        return selEvaluateRank;
    }

    public void setSelEvaluateRank(String selEvaluateRank) {
        this.selEvaluateRank = selEvaluateRank;
    }

    public String getEvaluateTitle() {
        return evaluateTitle;
    }

    public void setEvaluateTitle(String evaluateTitle) {
        this.evaluateTitle = evaluateTitle;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<MyEvalPhotoBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<MyEvalPhotoBean> urlList) {
        this.urlList = urlList;
    }
}

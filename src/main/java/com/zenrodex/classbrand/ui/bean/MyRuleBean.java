/*
 * Holds one rule record: its id and date, a note, the teacher name, attached photos as
 * MyRulePhotoBean items and the list of score item types as MyRuleTypeBean items. Every value is
 * stored exactly as given.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class MyRuleBean {

    private String ruleId;
    private String ruleDate;
    private String msg;//备注
    private String teacherName;//老师名称
    private List<MyRulePhotoBean> urlList;//照片列表
    /**
     * The item list is kept by reference and is null on an object built with the no-argument
     * constructor.
     */
    private List<MyRuleTypeBean> types;//加分、减分项目详细列表

    /**
     * Takes the six values in field order; the first four are Strings, so swapped arguments still
     * compile.
     */
    public MyRuleBean(String ruleId, String ruleDate, String msg, String teacherName, List<MyRulePhotoBean> urlList, List<MyRuleTypeBean> types) {
        this.ruleId = ruleId;
        this.ruleDate = ruleDate;
        this.msg = msg;
        this.teacherName = teacherName;
        this.urlList = urlList;
        this.types = types;
    }

    public MyRuleBean() {
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleDate() {
        return ruleDate;
    }

    public void setRuleDate(String ruleDate) {
        this.ruleDate = ruleDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<MyRulePhotoBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<MyRulePhotoBean> urlList) {
        this.urlList = urlList;
    }

    public List<MyRuleTypeBean> getTypes() {
        return types;
    }

    public void setTypes(List<MyRuleTypeBean> types) {
        this.types = types;
    }
}

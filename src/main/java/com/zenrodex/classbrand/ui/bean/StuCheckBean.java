/*
 * Carries one student check record as six strings (photo URL, name, card, status, status text and
 * type), set through the constructor or setters with no checks.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 接送信息通知Bean
 */

public class StuCheckBean {

    private String studentHeadUrl;
    private String studentName;
    private String studentCard;
    private String checkStatus;
    private String checkStatusInfo;
    private String type;

    /**
     * Leaves every field null until the setters run.
     */
    public StuCheckBean() {
    }

    /**
     * All six parameters are Strings, so arguments given in the wrong order still compile. The
     * order is photo URL, name, card, status, status text, type.
     */
    public StuCheckBean(String studentHeadUrl, String studentName, String studentCard, String checkStatus, String checkStatusInfo, String type) {
        this.studentHeadUrl = studentHeadUrl;
        this.studentName = studentName;
        this.studentCard = studentCard;
        this.checkStatus = checkStatus;
        this.checkStatusInfo = checkStatusInfo;
        this.type = type;
    }

    public String getStudentHeadUrl() {
        return studentHeadUrl;
    }

    public void setStudentHeadUrl(String studentHeadUrl) {
        this.studentHeadUrl = studentHeadUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentCard() {
        return studentCard;
    }

    public void setStudentCard(String studentCard) {
        this.studentCard = studentCard;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckStatusInfo() {
        return checkStatusInfo;
    }

    public void setCheckStatusInfo(String checkStatusInfo) {
        this.checkStatusInfo = checkStatusInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

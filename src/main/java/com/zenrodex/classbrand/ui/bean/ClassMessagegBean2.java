/*
 * Carries two parallel sets of three strings each: a name, a head URL and a message count, with
 * the second set marked by a trailing underscore. Each field has its own getter and setter, and
 * nothing ties the two sets together.
 */
package com.zenrodex.classbrand.ui.bean;

/*班级留言数*/
public class ClassMessagegBean2 {
    private String studentName;
    private String headUrl;
    /**
     * The count is text and must be parsed before doing arithmetic with it.
     */
    private String msgNum;

    private String studentName_;
    private String headUrl_;
    private String msgNum_;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }

    public String getStudentName_() {
        return studentName_;
    }

    public void setStudentName_(String studentName_) {
        this.studentName_ = studentName_;
    }

    public String getHeadUrl_() {
        return headUrl_;
    }

    public void setHeadUrl_(String headUrl_) {
        this.headUrl_ = headUrl_;
    }

    public String getMsgNum_() {
        return msgNum_;
    }

    public void setMsgNum_(String msgNum_) {
        this.msgNum_ = msgNum_;
    }
}

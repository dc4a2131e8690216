/*
 * One attendance cell. The status is a string code, so it must be compared as text, for example
 * against "1".
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 我的考勤：一格考勤（时间、状态 "1" 正常）
 */
public class MyCheckItemBean {
    private String checkTime;
    private String checkStatus;

    public String getCheckTime() {
        return checkTime;
    }

    public String getCheckStatus() {
        return checkStatus;
    }
}

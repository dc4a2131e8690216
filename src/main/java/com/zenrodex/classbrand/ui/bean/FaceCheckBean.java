/*
 * Read-only face attendance result: the person's name and code plus the status text, all as
 * display strings.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 人脸考勤结果（saveUserFaceCheckV600）：姓名、编号、考勤状态说明。
 */
public class FaceCheckBean {
    private String name;
    private String code;
    private String checkStatusInfo;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCheckStatusInfo() {
        return checkStatusInfo;
    }
}

/*
 * One user for face sync: school and class ids, class name, face image address, name, talkId and a
 * one-letter userType, all read-only strings. With no setters or constructor, a missing field
 * stays null rather than empty.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 人脸同步用户（synUserInfoV600 的 userLists）。userType：T 老师，S 学生，P 家长。
 */
public class MainFaceSysInfo {
    private String schoolId;
    private String classId;
    private String className;
    private String faceUrl;
    private String name;
    private String talkId;
    private String userType;

    public String getSchoolId() {
        return schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getName() {
        return name;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getUserType() {
        return userType;
    }
}

/*
 * Read-only holder for one student's profile on the personal page; with no setters, its fields
 * stay null until a reflective mapper such as Gson fills them.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 个人中心：学生信息
 */
public class MyInfoBean {
    private String name;
    private String studentId;
    private String parentId;
    private String classId;
    private String url;//头像

    public String getName() {
        return name;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getClassId() {
        return classId;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Immutable pair of class id and class name, built in code through the constructor and without
 * setters.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 德育打分的班级
 */
public class EduSumSelClassBean {
    private String classId;
    private String className;

    public EduSumSelClassBean(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}

/*
 * Adds only a rank string to the inherited homework fields.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 我的作业：班级作业加批阅等级 rank（"0".."5"）
 */
public class MyHomeWorkBean extends ClassHomeWorkBean {
    private String rank;

    public String getRank() {
        return rank;
    }
}

/*
 * Holds the id and name of one moral education item as read-only strings.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 品学管理：德育项目
 */
public class EduSumMoralBean {
    private String moralId;
    private String moralName;

    public String getMoralId() {
        return moralId;
    }

    public String getMoralName() {
        return moralName;
    }
}

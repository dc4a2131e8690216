/*
 * A scored project heading with its name and total score, kept as strings.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 品学管理：项目得分
 */
public class MyMoralDetailTitleBean {
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}

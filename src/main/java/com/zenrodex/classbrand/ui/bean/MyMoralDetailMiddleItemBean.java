/*
 * One score-breakdown line: a name and its score, the score held as text.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 品学管理：得分明细的一条
 */
public class MyMoralDetailMiddleItemBean {
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}

/*
 * Exam type option: msg is the label, and typeSel is the mutable selected flag, false until set.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 成绩筛选：考试类型
 */
public class HomeAchievementSelTypeBean {
    private String msg;
    private boolean typeSel;

    public String getMsg() {
        return msg;
    }

    public boolean isTypeSel() {
        return typeSel;
    }

    public void setTypeSel(boolean typeSel) {
        this.typeSel = typeSel;
    }
}

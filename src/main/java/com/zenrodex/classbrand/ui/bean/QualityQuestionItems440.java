/*
 * One answer option, Serializable so it can travel in an Intent; check is the only field that can
 * change, through setCheck.
 */
package com.zenrodex.classbrand.ui.bean;

import java.io.Serializable;

/**
 * 题目选项，check 为已选
 */
public class QualityQuestionItems440 implements Serializable {
    private String option;
    private boolean check;

    public String getOption() {
        return option;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * A bonus or deduction category with its name, total score and detail lines as strings; list stays
 * null if never filled.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 我的违纪：加分、减分项目及其明细
 */
public class MyRuleTypeBean {
    private String name;
    private String score;
    private List<String> list;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public List<String> getList() {
        return list;
    }
}

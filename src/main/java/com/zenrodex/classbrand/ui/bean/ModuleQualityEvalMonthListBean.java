/*
 * Groups quality evaluation detail records under one month name; the list reference is stored and
 * returned without copying, so changes through either side are shared.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class ModuleQualityEvalMonthListBean {

    private String monthName;
    private List<ModuleQualityEvalMonthListDetailsBean> list;

    public ModuleQualityEvalMonthListBean(String monthName, List<ModuleQualityEvalMonthListDetailsBean> list) {
        this.monthName = monthName;
        this.list = list;
    }

    public ModuleQualityEvalMonthListBean() {
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<ModuleQualityEvalMonthListDetailsBean> getList() {
        return list;
    }

    public void setList(List<ModuleQualityEvalMonthListDetailsBean> list) {
        this.list = list;
    }
}

/*
 * Groups a list of ThreeDetailContentBean entries under one createDate string, storing both
 * exactly as given.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 三大评比学生详情Bean
 */

public class ThreeDetailBean {

    private String createDate;
    private List<ThreeDetailContentBean> list;

    public ThreeDetailBean() {
    }

    /**
     * The list is kept by reference, not copied, and null is accepted.
     */
    public ThreeDetailBean(String createDate, List<ThreeDetailContentBean> list) {
        this.createDate = createDate;
        this.list = list;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<ThreeDetailContentBean> getList() {
        return list;
    }

    public void setList(List<ThreeDetailContentBean> list) {
        this.list = list;
    }
}

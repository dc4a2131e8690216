/*
 * Pairs a title string with a list of attendance row records, each a MyCheckRowListBean; both are
 * stored and returned as given.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class MyCheckBean {
    private String atabtitle;
    private List<MyCheckRowListBean> rowlist;

    public MyCheckBean(String atabtitle, List<MyCheckRowListBean> rowlist) {
        this.atabtitle = atabtitle;
        this.rowlist = rowlist;
    }

    public MyCheckBean() {
    }

    public String getAtabtitle() {
        return atabtitle;
    }

    public void setAtabtitle(String atabtitle) {
        this.atabtitle = atabtitle;
    }

    public List<MyCheckRowListBean> getRowlist() {
        return rowlist;
    }

    public void setRowlist(List<MyCheckRowListBean> rowlist) {
        this.rowlist = rowlist;
    }
}

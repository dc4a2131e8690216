/*
 * Pairs a title string with a list of row beans, one timetable per instance. Both are null until
 * set by the constructor or the setters.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/*班级课表*/
public class ClassTableBean {

    /**
     * atabtitle :
     * rowlist:[]
     */

    private String atabtitle;
    /**
     * Stored by reference, not copied.
     */
    private List<ClassTableRowListBean> rowlist;

    public ClassTableBean() {
    }

    public ClassTableBean(String atabtitle, List<ClassTableRowListBean> rowlist) {
        this.atabtitle = atabtitle;
        this.rowlist = rowlist;
    }

    public String getAtabtitle() {
        return atabtitle;
    }

    public void setAtabtitle(String atabtitle) {
        this.atabtitle = atabtitle;
    }

    public List<ClassTableRowListBean> getRowlist() {
        return rowlist;
    }

    public void setRowlist(List<ClassTableRowListBean> rowlist) {
        this.rowlist = rowlist;
    }
}

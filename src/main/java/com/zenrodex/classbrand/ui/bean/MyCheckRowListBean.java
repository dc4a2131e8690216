/*
 * Describes one attendance row: a pitchName, a course name and the list of per-entry status items
 * for that row, all stored and returned without copying.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class MyCheckRowListBean {

    private String pitchName;
    private String courseName;
    /**
     * Holds MyCheckItemBean entries; the reference given is kept, so a caller changing the list
     * afterwards changes what this row returns.
     */
    private List<MyCheckItemBean> checkStatuList;

    public MyCheckRowListBean(String pitchName, String courseName, List<MyCheckItemBean> checkStatuList) {
        this.pitchName = pitchName;
        this.courseName = courseName;
        this.checkStatuList = checkStatuList;
    }

    public MyCheckRowListBean() {
    }

    public String getPitchName() {
        return pitchName;
    }

    public void setPitchName(String pitchName) {
        this.pitchName = pitchName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<MyCheckItemBean> getCheckStatuList() {
        return checkStatuList;
    }

    public void setCheckStatuList(List<MyCheckItemBean> checkStatuList) {
        this.checkStatuList = checkStatuList;
    }
}

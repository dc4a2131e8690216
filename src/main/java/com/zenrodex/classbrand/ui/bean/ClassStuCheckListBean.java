/*
 * Holds the figures for one check type: its name, an id and three counts kept as ints. These are
 * set through the five-argument constructor or the setters.
 */
package com.zenrodex.classbrand.ui.bean;

public class ClassStuCheckListBean {
    private String checkTypeName;
    /**
     * An int, so it reads 0 when never set, and the code cannot tell an unset id from a real 0.
     */
    private int checkingId;
    private int intoSchNo;
    private int noCheckNo;
    private int outSchNo;

    public ClassStuCheckListBean() {
    }

    /**
     * Arguments come in the same order as the fields, with the three int counts after the id.
     * Swapping two counts still compiles.
     */
    public ClassStuCheckListBean(String checkTypeName, int checkingId, int intoSchNo, int noCheckNo, int outSchNo) {
        this.checkTypeName = checkTypeName;
        this.checkingId = checkingId;
        this.intoSchNo = intoSchNo;
        this.noCheckNo = noCheckNo;
        this.outSchNo = outSchNo;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public int getCheckingId() {
        return checkingId;
    }

    public void setCheckingId(int checkingId) {
        this.checkingId = checkingId;
    }

    public int getIntoSchNo() {
        return intoSchNo;
    }

    public void setIntoSchNo(int intoSchNo) {
        this.intoSchNo = intoSchNo;
    }

    public int getNoCheckNo() {
        return noCheckNo;
    }

    public void setNoCheckNo(int noCheckNo) {
        this.noCheckNo = noCheckNo;
    }

    public int getOutSchNo() {
        return outSchNo;
    }

    public void setOutSchNo(int outSchNo) {
        this.outSchNo = outSchNo;
    }
}

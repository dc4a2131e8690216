/*
 * Pairs a total student count with a list of per-type check rows.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

//考勤
public class ClassStuCheckBean {

    /**
     * allStudentNo : integer
     * inOrOutSchlist : array
     */

    private int allStudentNo;
    /**
     * Each ClassStuCheckListBean carries the counts for one check type. The list is stored by
     * reference and is null until set.
     */
    private List<ClassStuCheckListBean> inOrOutSchlist;

    public ClassStuCheckBean() {
    }

    public ClassStuCheckBean(int allStudentNo, List<ClassStuCheckListBean> inOrOutSchlist) {
        this.allStudentNo = allStudentNo;
        this.inOrOutSchlist = inOrOutSchlist;
    }

    /**
     * Returns 0 when the bean was built with the no-argument constructor and never set.
     */
    public int getAllStudentNo() {
        return allStudentNo;
    }

    public void setAllStudentNo(int allStudentNo) {
        this.allStudentNo = allStudentNo;
    }

    public List<ClassStuCheckListBean> getInOrOutSchlist() {
        return inOrOutSchlist;
    }

    public void setInOrOutSchlist(List<ClassStuCheckListBean> inOrOutSchlist) {
        this.inOrOutSchlist = inOrOutSchlist;
    }
}

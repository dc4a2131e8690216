/*
 * Holds one course row of an exam result: course grade rank, grade, rank, course name and a
 * remark, all kept as Strings exactly as given.
 */
package com.zenrodex.classbrand.ui.bean;

public class MyScoreRankChildBean {
    private String courseGradeRank;
    private String grade;
    private String rank;
    private String tcourseName;
    /**
     * Public, unlike the other fields, so it can be set directly as well as through
     * setSingleRemark.
     */
    public String singleRemark;//单科备注

    /**
     * Takes five Strings in field order; the compiler cannot flag two swapped arguments.
     */
    public MyScoreRankChildBean(String courseGradeRank, String grade, String rank, String tcourseName, String singleRemark) {
        this.courseGradeRank = courseGradeRank;
        this.grade = grade;
        this.rank = rank;
        this.tcourseName = tcourseName;
        this.singleRemark = singleRemark;
    }

    public MyScoreRankChildBean() {
    }

    public String getCourseGradeRank() {
        return courseGradeRank;
    }

    public void setCourseGradeRank(String courseGradeRank) {
        this.courseGradeRank = courseGradeRank;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTcourseName() {
        return tcourseName;
    }

    public void setTcourseName(String tcourseName) {
        this.tcourseName = tcourseName;
    }

    public String getSingleRemark() {
        return singleRemark;
    }

    public void setSingleRemark(String singleRemark) {
        this.singleRemark = singleRemark;
    }
}

/*
 * Holds one exam result: class and grade rank, exam time, a grade-rank display flag, remark,
 * result id, total score, exam type and type name, plus per-course results as MyScoreRankChildBean
 * items. All values are Strings or a list reference stored as given, with no parsing or checks.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class MyScoreRankBean {
    private String classRank;//班级排名
    private String examTime;//考试时间
    private String gradeRank;//年级排名
    /**
     * The display flag is a String, not a boolean, so callers must compare its text.
     */
    private String isShowGradeRank;//是否显示年级排名
    private String remark;//备注
    private String resultId;
    private String totalScore;//总分
    private String type;//考试类型
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getTypeName and setTypeName.
     */
    public String typeName;//考试类型名称
    /**
     * Per-course results, stored by reference; null on an object built with the no-argument
     * constructor.
     */
    private List<MyScoreRankChildBean> resultList;

    /**
     * Takes ten values in field order; with nine Strings first, a swap of two arguments compiles
     * without warning.
     */
    public MyScoreRankBean(String classRank, String examTime, String gradeRank, String isShowGradeRank, String remark, String resultId, String totalScore, String type, String typeName, List<MyScoreRankChildBean> resultList) {
        this.classRank = classRank;
        this.examTime = examTime;
        this.gradeRank = gradeRank;
        this.isShowGradeRank = isShowGradeRank;
        this.remark = remark;
        this.resultId = resultId;
        this.totalScore = totalScore;
        this.type = type;
        this.typeName = typeName;
        this.resultList = resultList;
    }

    public MyScoreRankBean() {
    }

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(String gradeRank) {
        this.gradeRank = gradeRank;
    }

    public String getIsShowGradeRank() {
        return isShowGradeRank;
    }

    public void setIsShowGradeRank(String isShowGradeRank) {
        this.isShowGradeRank = isShowGradeRank;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<MyScoreRankChildBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<MyScoreRankChildBean> resultList) {
        this.resultList = resultList;
    }
}

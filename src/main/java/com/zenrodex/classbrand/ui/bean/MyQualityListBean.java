/*
 * One comprehensive-evaluation record with a title, creation date, score and two score-type
 * fields. All are strings with no setters, so they stay null until a reflective mapper fills them.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 综合评价记录
 */
public class MyQualityListBean {
    private String titleName;
    private String createDate;
    private String scoreType;
    private String scoreTypeFlag;
    private String score;

    public String getTitleName() {
        return titleName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getScoreTypeFlag() {
        return scoreTypeFlag;
    }

    public String getScore() {
        return score;
    }
}

/*
 * Fields of one evaluation question, inherited by the first- and second-level heading beans so
 * that every node of the tree can also act as a question. All values are strings, including scores
 * and counts.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 评价详情：一道题（三级标题；一、二级标题也带这些字段）
 */
public class QualityQuestionChildListDefault440 {
    private String name;
    private String titleId;
    private String questionType;
    private String result;
    /**
     * Raw JSON text, not a list: its elements have the shape of QualityQuestionItems440, so it
     * must be parsed before options can be shown or checked.
     */
    private String items;//选项 JSON 字符串 [{option}]
    private String statsNum;
    private String allStatsNum;
    private String evaluate;
    private String description;
    private String url;
    private String highestScore;
    private String realScore;

    public String getName() {
        return name;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getResult() {
        return result;
    }

    public String getItems() {
        return items;
    }

    public String getStatsNum() {
        return statsNum;
    }

    public String getAllStatsNum() {
        return allStatsNum;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public String getRealScore() {
        return realScore;
    }
}

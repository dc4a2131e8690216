/*
 * Holds a moral detail summary for a date range: start and end dates, a day score and class rank,
 * plus two lists of title and middle-section records. Every value is stored as given, with no
 * parsing of dates or numbers.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class MyMoralDetailBean {
    private String startDate;
    private String endDate;
    /**
     * Score and rank are Strings, so sorting or arithmetic on them needs parsing first.
     */
    private String dayScore;
    private String classRank;
    /**
     * Both lists are kept by reference and are null on an object built with the no-argument
     * constructor.
     */
    private List<MyMoralDetailTitleBean> titleList;
    private List<MyMoralDetailMiddleBean> middleList;

    public MyMoralDetailBean(String startDate, String endDate, String dayScore, String classRank, List<MyMoralDetailTitleBean> titleList, List<MyMoralDetailMiddleBean> middleList) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.dayScore = dayScore;
        this.classRank = classRank;
        this.titleList = titleList;
        this.middleList = middleList;
    }

    public MyMoralDetailBean() {
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDayScore() {
        return dayScore;
    }

    public void setDayScore(String dayScore) {
        this.dayScore = dayScore;
    }

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public List<MyMoralDetailTitleBean> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<MyMoralDetailTitleBean> titleList) {
        this.titleList = titleList;
    }

    public List<MyMoralDetailMiddleBean> getMiddleList() {
        return middleList;
    }

    public void setMiddleList(List<MyMoralDetailMiddleBean> middleList) {
        this.middleList = middleList;
    }
}

/*
 * Holds one child question entry: its id, type, name, text answer, counts, option list, scores,
 * image data and several UI flags. Each value is stored and returned exactly as given, with no
 * parsing or checks, so scores and counts stay strings. The class is Serializable, and toString
 * prints every field except isFirstRank.
 */
package com.zenrodex.classbrand.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure, and any field change alters it.
 */
public class QualityQuestionListShowChild440 implements Serializable{
    private String titleId;
    private String questionType;
    private String name;
    private String result;
    /**
     * Counts are kept as text, and no arithmetic is done on them here.
     */
    private String statsNum;
    private String allStatsNum;
    private String items;
    private String evaluate;
    private String url;
    private String description;//文本框输入的标题描述

    /**
     * The question number is held as a String, so it is never compared or sorted as a number in
     * this class.
     */
    private String index;//子标题题号
    private boolean isHaveUrl;//标题是否包含图片
    /**
     * isDel and isAddNew start false and change only through their setters.
     */
    private boolean isDel;
    private boolean isAddNew;
    private String imgName;
    /**
     * Read and written through getmSelectPath and setmSelectPath. The setter stores the caller's
     * list itself, so later changes to that list show up here.
     */
    private ArrayList<String> mLocalSelectPath;//本次要添加的选择的本地图片
    /**
     * The setter keeps the given list reference as is and accepts null.
     */
    private List<QualityQuestionItems440> optionList;//问题的打勾选项
    /**
     * Both scores are strings with no range check, so realScore may hold any text a caller sets.
     */
    private String highestScore; //单项选择 问题的分值
    private String realScore;  //单项选择 问题的得分
    private boolean isCheck;

    /**
     * The accessors for isFirstRank come before its field declaration below, which Java allows.
     * The flag defaults to false.
     */
    public boolean isFirstRank() {
        return isFirstRank;
    }

    public void setFirstRank(boolean firstRank) {
        isFirstRank = firstRank;
    }

    private boolean isFirstRank;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatsNum() {
        return statsNum;
    }

    public void setStatsNum(String statsNum) {
        this.statsNum = statsNum;
    }

    public String getAllStatsNum() {
        return allStatsNum;
    }

    public void setAllStatsNum(String allStatsNum) {
        this.allStatsNum = allStatsNum;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isHaveUrl() {
        return isHaveUrl;
    }

    public void setHaveUrl(boolean haveUrl) {
        isHaveUrl = haveUrl;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    public void setAddNew(boolean addNew) {
        isAddNew = addNew;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    /**
     * The accessor names use mSelectPath while the field is mLocalSelectPath, and toString also
     * labels it mSelectPath.
     */
    public ArrayList<String> getmSelectPath() {
        return mLocalSelectPath;
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mLocalSelectPath = mSelectPath;
    }

    public List<QualityQuestionItems440> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<QualityQuestionItems440> optionList) {
        this.optionList = optionList;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(String highestScore) {
        this.highestScore = highestScore;
    }

    public String getRealScore() {
        return realScore;
    }

    public void setRealScore(String realScore) {
        this.realScore = realScore;
    }

    /**
     * String fields print in single quotes, and null ones appear as 'null'. Lists print through
     * their own toString, and isFirstRank is left out.
     */
    @Override
    public String toString() {
        return "QualityQuestionListShowChild440{" +
                "titleId='" + titleId + '\'' +
                ", questionType='" + questionType + '\'' +
                ", name='" + name + '\'' +
                ", result='" + result + '\'' +
                ", statsNum='" + statsNum + '\'' +
                ", allStatsNum='" + allStatsNum + '\'' +
                ", items='" + items + '\'' +
                ", evaluate='" + evaluate + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", index='" + index + '\'' +
                ", isHaveUrl=" + isHaveUrl +
                ", isDel=" + isDel +
                ", isAddNew=" + isAddNew +
                ", imgName='" + imgName + '\'' +
                ", mSelectPath=" + mLocalSelectPath +
                ", optionList=" + optionList +
                ", highestScore='" + highestScore + '\'' +
                ", realScore='" + realScore + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}

/*
 * Collects what the class home screen shows, per its key list: class and school names, a school
 * icon URL, banner images, a module list, announcement lines, today's schedule and homework, and
 * several text fields such as the notice and slogan. Each field has a plain getter and setter. The
 * ten-argument constructor fills ten of the fourteen fields.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 班级首页bean
 */
public class MainBean {

    /**
     * className : string  班名
     * bigImg : [] 大图
     * functions : [] bottom 模块列表
     * newsList : [] 今日班级公告
     * todayCompetition : [] 今日课程安排
     * todayMap : {}今日作业
     * schoolName : 学校名 string
     * schoolUrl : 学校图标 string
     * isShowFlag : 是否显示公告信息 string
     * newNotice : string
     * bzrName:班主任姓名
     */
    private String className;
    /**
     * Not set by the ten-argument constructor, like faceSystem, classSlogan and honorName. These
     * four stay null until their setters run.
     */
    private String bzrName;
    /**
     * Each list is stored by reference, so the caller's list and this bean share later edits.
     */
    private List<MainImgUrlBean> bigImg;
    private List<MainBottonModuleBean> functions;
    /**
     * Holds plain strings, unlike the other lists, which hold beans.
     */
    private List<String> newsList;
    private List<MainMiddleTodayCompetitionBean> todayCompetition;
    /**
     * A single bean, not a list.
     */
    private MainMiddleTodayMapBean todayMap;
    private String schoolName;
    private String schoolUrl;
    /**
     * A string, not a boolean, so callers compare its text rather than test it directly.
     */
    private String isShowFlag;
    private String newNotice;
    private String faceSystem;
    private String classSlogan;
    private String honorName;

    /**
     * Leaves every field null.
     */
    public MainBean() {
    }

    /**
     * Takes className, bigImg, functions, newsList, todayCompetition and todayMap, then four
     * strings. Two adjacent strings passed in swapped order still compile, so watch the order.
     */
    public MainBean(String className, List<MainImgUrlBean> bigImg, List<MainBottonModuleBean> functions, List<String> newsList, List<MainMiddleTodayCompetitionBean> todayCompetition, MainMiddleTodayMapBean todayMap, String schoolName, String schoolUrl, String isShowFlag, String newNotice) {
        this.className = className;
        this.bigImg = bigImg;
        this.functions = functions;
        this.newsList = newsList;
        this.todayCompetition = todayCompetition;
        this.todayMap = todayMap;
        this.schoolName = schoolName;
        this.schoolUrl = schoolUrl;
        this.isShowFlag = isShowFlag;
        this.newNotice = newNotice;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<MainImgUrlBean> getBigImg() {
        return bigImg;
    }

    public void setBigImg(List<MainImgUrlBean> bigImg) {
        this.bigImg = bigImg;
    }

    public List<MainBottonModuleBean> getFunctions() {
        return functions;
    }

    public void setFunctions(List<MainBottonModuleBean> functions) {
        this.functions = functions;
    }

    public List<String> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<String> newsList) {
        this.newsList = newsList;
    }

    public List<MainMiddleTodayCompetitionBean> getTodayCompetition() {
        return todayCompetition;
    }

    public void setTodayCompetition(List<MainMiddleTodayCompetitionBean> todayCompetition) {
        this.todayCompetition = todayCompetition;
    }

    public MainMiddleTodayMapBean getTodayMap() {
        return todayMap;
    }

    public void setTodayMap(MainMiddleTodayMapBean todayMap) {
        this.todayMap = todayMap;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolUrl() {
        return schoolUrl;
    }

    public void setSchoolUrl(String schoolUrl) {
        this.schoolUrl = schoolUrl;
    }

    public String getIsShowFlag() {
        // Returns null until set; nothing here checks its value.
        return isShowFlag;
    }

    public void setIsShowFlag(String isShowFlag) {
        this.isShowFlag = isShowFlag;
    }

    public String getNewNotice() {
        return newNotice;
    }

    public void setNewNotice(String newNotice) {
        this.newNotice = newNotice;
    }

    /**
     * The accessors for the four fields the constructor skips follow from here.
     */
    public String getBzrName() {
        return bzrName;
    }

    public void setBzrName(String bzrName) {
        this.bzrName = bzrName;
    }

    public String getClassSlogan() {
        return classSlogan;
    }

    public void setClassSlogan(String classSlogan) {
        this.classSlogan = classSlogan;
    }

    public String getFaceSystem() {
        return faceSystem;
    }

    public void setFaceSystem(String faceSystem) {
        this.faceSystem = faceSystem;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }
}

/*
 * Holds one detail entry: a name, a message, a list of ThreeDetailContentTitlesBean rows and a
 * list of ClassStatusUrlListBean links, all stored as given.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 三大评比学生详情内容Bean
 */

public class ThreeDetailContentBean {

    private String name;
    private String msg;
    private List<ThreeDetailContentTitlesBean> titles;
    private List<ClassStatusUrlListBean> urlList;

    public ThreeDetailContentBean() {
    }

    /**
     * Both lists are stored by reference, so changes the caller makes to them later show through
     * the getters. Null is accepted for either.
     */
    public ThreeDetailContentBean(String name, String msg, List<ThreeDetailContentTitlesBean> titles, List<ClassStatusUrlListBean> urlList) {
        this.name = name;
        this.msg = msg;
        this.titles = titles;
        this.urlList = urlList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ThreeDetailContentTitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<ThreeDetailContentTitlesBean> titles) {
        this.titles = titles;
    }

    public List<ClassStatusUrlListBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<ClassStatusUrlListBean> urlList) {
        this.urlList = urlList;
    }
}

/*
 * Describes one middle section of a moral detail view: a title, its score string and the item
 * records under it.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

public class MyMoralDetailMiddleBean {

    private String titleName;
    private String score;
    /**
     * The item list reference is stored and returned without copying.
     */
    private List<MyMoralDetailMiddleItemBean> item;

    public MyMoralDetailMiddleBean(String titleName, String score, List<MyMoralDetailMiddleItemBean> item) {
        this.titleName = titleName;
        this.score = score;
        this.item = item;
    }

    public MyMoralDetailMiddleBean() {
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<MyMoralDetailMiddleItemBean> getItem() {
        return item;
    }

    public void setItem(List<MyMoralDetailMiddleItemBean> item) {
        this.item = item;
    }
}

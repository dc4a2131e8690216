/*
 * Holds one class status entry: a creation date, message text, a teacher name, an isNet flag and a
 * list of URL beans. These are filled either by the five-argument constructor or by the setters.
 * The date is kept as a string, with no parsing here.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/*班级动态bean*/
public class ClassStatusBean {


    /**
     * createDate :
     * msg :
     * newsTeacherName :
     * urlList:[]//图片集合
     */


    private String createDate;
    private String msg;
    private String newsTeacherName;
    /**
     * Under JavaBean naming, its accessors isNet and setNet expose a property called net, not
     * isNet. It defaults to false.
     */
    private boolean isNet;
    /**
     * Stored by reference and null until set.
     */
    private List<ClassStatusUrlListBean> urlList;

    public ClassStatusBean() {
    }

    public ClassStatusBean(String createDate, String msg, String newsTeacherName, boolean isNet, List<ClassStatusUrlListBean> urlList) {
        this.createDate = createDate;
        this.msg = msg;
        this.newsTeacherName = newsTeacherName;
        this.isNet = isNet;
        this.urlList = urlList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNewsTeacherName() {
        return newsTeacherName;
    }

    public void setNewsTeacherName(String newsTeacherName) {
        this.newsTeacherName = newsTeacherName;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean isNet) {
        this.isNet = isNet;
    }

    public List<ClassStatusUrlListBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<ClassStatusUrlListBean> urlList) {
        this.urlList = urlList;
    }
}

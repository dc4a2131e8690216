/*
 * Holds one news item: an id, a date, a content string, a teacher name, and three image URLs for
 * the head, the list thumbnail and the detail image. Every value is a string, the date included.
 * Each field has a getter and setter, and the class has only the implicit constructor.
 */
package com.zenrodex.classbrand.ui.bean;

//班级新闻
public class MainClassNewsBean {

    /**
     * newsId : string
     * date : 时间 string
     * headUrl : 新闻图片 string
     * newContent : 新闻内容 string
     * teacherName : 老师名 string
     */

    private String newsId;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String date;
    private String headUrl;
    private String newContent;
    private String teacherName;

    /**
     * Separate from headUrl. Each URL field is set and read on its own, and none falls back to
     * another.
     */
    private String newsThumUrl;//新闻列表 小图
    private String newsBigUrl;//新闻详情 大图

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewContent() {
        return newContent;
    }

    public void setNewContent(String newContent) {
        this.newContent = newContent;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNewsThumUrl() {
        return newsThumUrl;
    }

    public void setNewsThumUrl(String newsThumUrl) {
        this.newsThumUrl = newsThumUrl;
    }

    public String getNewsBigUrl() {
        return newsBigUrl;
    }

    public void setNewsBigUrl(String newsBigUrl) {
        this.newsBigUrl = newsBigUrl;
    }
}

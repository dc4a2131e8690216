/*
 * One parent message in which every field, the time included, is a plain string, so no date
 * parsing happens here.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 家长留言
 */
public class MyParentMessageBean {
    private String parentName;//留言家长
    private String msg;//留言内容
    private String createDate;//留言时间

    public String getParentName() {
        return parentName;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateDate() {
        return createDate;
    }
}

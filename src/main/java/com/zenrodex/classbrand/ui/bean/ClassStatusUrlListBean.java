/*
 * Holds a pair of picture addresses. The competition detail adapter puts realUrl, not url, into
 * its picture grids.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 图片地址：url 缩略图，realUrl 原图
 */
public class ClassStatusUrlListBean {
    private String url;
    private String realUrl;

    public String getUrl() {
        return url;
    }

    public String getRealUrl() {
        return realUrl;
    }
}

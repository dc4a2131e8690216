/*
 * One campus showcase item: url is the picture path, name the caption and content the description
 * text.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 校园风采/校园景观的一项：图片、名称、介绍
 */
public class SchoolDataBean {
    private String url;
    private String name;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Holds a single image address string and nothing else.
 */
package com.zenrodex.classbrand.ui.bean;

import java.io.Serializable;

/**
 * 图片地址（大图轮播、公告图片），Serializable 以便随公告列表放进 Intent。
 */
public class MainImgUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}

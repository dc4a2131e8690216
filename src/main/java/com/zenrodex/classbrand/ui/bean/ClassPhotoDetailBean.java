/*
 * Holds one photo's address and the photo count, both as strings, so the count must be parsed
 * before any arithmetic.
 */
package com.zenrodex.classbrand.ui.bean;

import java.io.Serializable;

/**
 * 相册里的一张照片；picCount 为相册照片总数。Serializable 以便放进 Intent。
 */
public class ClassPhotoDetailBean implements Serializable {
    private String url;
    private String picCount;

    public String getUrl() {
        return url;
    }

    public String getPicCount() {
        return picCount;
    }
}

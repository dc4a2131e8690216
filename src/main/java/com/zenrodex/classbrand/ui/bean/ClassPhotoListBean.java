/*
 * Holds an album's id together with the title and cover address shown for it, all as read-only
 * strings.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 相册：封面、名称
 */
public class ClassPhotoListBean {
    private String photoId;
    private String title;
    private String url;

    public String getPhotoId() {
        return photoId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

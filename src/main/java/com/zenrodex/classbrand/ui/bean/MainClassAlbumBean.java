/*
 * Home page album entry: id, title, the thumUrl and bigUrl addresses, and a picture count kept as
 * a string, all read-only.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 首页班级相册
 */
public class MainClassAlbumBean {
    private String photoId;
    private String title;
    private String thumUrl;
    private String bigUrl;
    private String picNum;

    public String getPhotoId() {
        return photoId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumUrl() {
        return thumUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public String getPicNum() {
        return picNum;
    }
}

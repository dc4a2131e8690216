/*
 * Holds a photo's thumbnail and large image URLs plus an int position. It implements Serializable,
 * so it can travel wherever Java serialization is used, such as Bundle extras.
 */
package com.zenrodex.classbrand.ui.bean;

import java.io.Serializable;

public class MainClassPhotosBean implements Serializable {
    private String thumUrl;
    private String bigUrl;
    private int pos;//位置记录

    public MainClassPhotosBean() {
    }


    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getThumUrl() {
        return thumUrl;
    }

    public void setThumUrl(String thumUrl) {
        this.thumUrl = thumUrl;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}

/*
 * Pairs an image url with its evaluateImgId, both plain strings.
 */
package com.zenrodex.classbrand.ui.bean;

public class MyEvalPhotoBean {
    private String url;
    private String evaluateImgId;

    public MyEvalPhotoBean(String url, String evaluateImgId) {
        this.url = url;
        this.evaluateImgId = evaluateImgId;
    }

    public MyEvalPhotoBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEvaluateImgId() {
        return evaluateImgId;
    }

    public void setEvaluateImgId(String evaluateImgId) {
        this.evaluateImgId = evaluateImgId;
    }
}

/*
 * Pairs an image url with its ruleImgId, both plain strings.
 */
package com.zenrodex.classbrand.ui.bean;

public class MyRulePhotoBean {
    private String url;
    private String ruleImgId;

    /**
     * The second argument, whatever its parameter name, is what getRuleImgId later returns.
     */
    public MyRulePhotoBean(String url, String evaluateImgId) {
        this.url = url;
        this.ruleImgId = evaluateImgId;
    }

    public MyRulePhotoBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRuleImgId() {
        return ruleImgId;
    }

    public void setRuleImgId(String ruleImgId) {
        this.ruleImgId = ruleImgId;
    }
}

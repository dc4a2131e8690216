/*
 * Carries one set of picture settings. These are integer brightness, sharpness, contrast, hue and
 * backlight, the colour temperature, picture mode and solution enums from ISDKPictureHelper, and
 * the picHorizon, picVertical, picClock and picPhase values. Every setter returns this so settings
 * can be chained in one expression. No setter checks ranges.
 */
package com.renvivex.sdk.model;

import com.renvivex.sdk.interfaces.ISDKPictureHelper;

public class SDKPictureInfo {
    /**
     * Integer fields read as 0 until set, so a getter cannot tell an unset value from a real 0.
     */
    private int mBrightness;
    private int mSharpness;
    private int mContrast;
    private int mHue;

    /**
     * Fields with and without the m prefix behave the same way. For the unprefixed ones, the
     * setter parameter shares the field name, so this. is needed for the assignment to land on the
     * field.
     */
    private int backLight;
    /**
     * These enum fields are null until set, and their getters return null in that case.
     */
    private ISDKPictureHelper.SDKColorTemp colorTemp;
    private ISDKPictureHelper.SDKPictureMode pictureMode;
    private ISDKPictureHelper.SDKSolution mSolution;

    private int picHorizon;
    private int picVertical;
    private int picClock;
    private int picPhase;

    public int getBrightness() {
        return mBrightness;
    }

    public SDKPictureInfo setBrightness(int brightness) {
        mBrightness = brightness;
        return this;
    }

    public int getSharpness() {
        return mSharpness;
    }

    public SDKPictureInfo setSharpness(int sharpness) {
        mSharpness = sharpness;
        return this;
    }

    public int getContrast() {
        return mContrast;
    }

    public SDKPictureInfo setContrast(int contrast) {
        mContrast = contrast;
        return this;
    }

    public int getHue() {
        return mHue;
    }

    public SDKPictureInfo setHue(int hue) {
        mHue = hue;
        return this;
    }

    public int getBackLight() {
        return backLight;
    }

    public SDKPictureInfo setBackLight(int backLight) {
        this.backLight = backLight;
        return this;
    }

    public ISDKPictureHelper.SDKColorTemp getColorTemp() {
        return colorTemp;
    }

    public SDKPictureInfo setColorTemp(ISDKPictureHelper.SDKColorTemp colorTemp) {
        this.colorTemp = colorTemp;
        return this;
    }

    public ISDKPictureHelper.SDKPictureMode getPictureMode() {
        return pictureMode;
    }

    public SDKPictureInfo setPictureMode(ISDKPictureHelper.SDKPictureMode pictureMode) {
        this.pictureMode = pictureMode;
        return this;
    }

    public ISDKPictureHelper.SDKSolution getSolution() {
        return mSolution;
    }

    /**
     * The parameter is named solution while the field is mSolution, so here this. is optional.
     */
    public SDKPictureInfo setSolution(ISDKPictureHelper.SDKSolution solution) {
        this.mSolution = solution;
        return this;
    }

    public int getPicHorizon() {
        return picHorizon;
    }

    public SDKPictureInfo setPicHorizon(int picHorizon) {
        this.picHorizon = picHorizon;
        return this;
    }

    public int getPicVertical() {
        return picVertical;
    }

    public SDKPictureInfo setPicVertical(int picVertical) {
        this.picVertical = picVertical;
        return this;
    }

    public int getPicClock() {
        return picClock;
    }

    public SDKPictureInfo setPicClock(int picClock) {
        // picClock and picPhase are plain ints with no relation enforced between them or to the
        // other settings.
        this.picClock = picClock;
        return this;
    }

    public int getPicPhase() {
        return picPhase;
    }

    public SDKPictureInfo setPicPhase(int picPhase) {
        // Like every setter in the class, it returns this so the chain can continue.
        this.picPhase = picPhase;
        return this;
    }
}

/*
 * Collects one HardwareInfo result per component plus the kind of switch chip fitted, so they can
 * be reported together. Each setter stores whatever it is given, null included, and returns this
 * so calls can be chained. Every HardwareInfo getter goes through checkNull. As a result, a field
 * that was never set, or was set to null, reads back as NOT_DEFINE with empty info rather than
 * null. getSwitchType is the one getter without that step and can return null.
 */
package com.renvivex.sdk.model;

public class SDKHardwareInfo {

    /**
     * Names which switch part is present. It is kept apart from the HardwareInfo entries and has
     * no NOT_DEFINE fallback.
     */
    public enum SwitchType {
        SII9777,
        EP9461,
    }

    /**
     * Each HardwareInfo field stays null until its setter runs. Null is the not-reported state
     * that the getters turn into NOT_DEFINE.
     */
    private HardwareInfo mHDCP1;
    private HardwareInfo mHDCP2;
    private HardwareInfo mPS175Version;
    private HardwareInfo mPS176Version;
    private SwitchType mSwitchType;
    private HardwareInfo mSwitch1Version;
    private HardwareInfo mSwitch2Version;
    private HardwareInfo mArrayMicVersion;
    private HardwareInfo mRTC;
    private HardwareInfo mLightSensor;
    private HardwareInfo mNFC;
    private HardwareInfo mVGA1EDID;
    private HardwareInfo mVGA2EDID;
    private HardwareInfo mEDIDChecksum;
    private HardwareInfo mInsideCameraVersion;
    private HardwareInfo mEmrVersion;
    private HardwareInfo mIC6MX0Version;
    private HardwareInfo mSmartHubMceVersion;
    private HardwareInfo mUsbHubMceVersion;
    private HardwareInfo mCapButtonPanelVersion;
    private HardwareInfo mPs186DpVersion;
    private HardwareInfo mPs186TypeCVersion;
    private HardwareInfo mFl7102TypeC1Version;
    private HardwareInfo mFl7102TypeC2Version;

    /**
     * When the field is unset, each call returns a new NOT_DEFINE object. Changing that object
     * does not update this instance; call the setter to record a result.
     */
    public HardwareInfo getHDCP1() { return checkNull(mHDCP1); }
    /**
     * Passing null is allowed and makes the entry read back as NOT_DEFINE again.
     */
    public SDKHardwareInfo setHDCP1(HardwareInfo HDCP1) {
        this.mHDCP1 = HDCP1;
        return this;
    }

    public HardwareInfo getHDCP2() { return checkNull(mHDCP2); }
    public SDKHardwareInfo setHDCP2(HardwareInfo HDCP2) {
        this.mHDCP2 = HDCP2;
        return this;
    }

    public HardwareInfo getPS175Version() { return checkNull(mPS175Version); }
    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field and not the parameter itself.
     */
    public SDKHardwareInfo setPS175Version(HardwareInfo mPS175Version) {
        this.mPS175Version = mPS175Version;
        return this;
    }

    public HardwareInfo getPS176Version() { return checkNull(mPS176Version); }
    public SDKHardwareInfo setPS176Version(HardwareInfo mPS176Version) {
        this.mPS176Version = mPS176Version;
        return this;
    }

    /**
     * Returns null when no switch type has been set, unlike every HardwareInfo getter in this
     * class.
     */
    public SwitchType getSwitchType() { return mSwitchType; }
    public SDKHardwareInfo setSwitchType(SwitchType switchType) {
        this.mSwitchType = switchType;
        return this;
    }

    /**
     * The two switch version entries are stored independently of mSwitchType. Nothing here checks
     * that they agree with it.
     */
    public HardwareInfo getSwitch1Version() { return checkNull(mSwitch1Version); }
    public SDKHardwareInfo setSwitch1Version(HardwareInfo switch1Version) {
        this.mSwitch1Version = switch1Version;
        return this;
    }

    public HardwareInfo getSwitch2Version() { return checkNull(mSwitch2Version); }
    public SDKHardwareInfo setSwitch2Version(HardwareInfo switch2Version) {
        this.mSwitch2Version = switch2Version;
        return this;
    }

    public HardwareInfo getArrayMicVersion() { return checkNull(mArrayMicVersion); }
    public SDKHardwareInfo setArrayMicVersion(HardwareInfo arrayMicVersion) {
        this.mArrayMicVersion = arrayMicVersion;
        return this;
    }

    public HardwareInfo getRTC() { return checkNull(mRTC); }
    public SDKHardwareInfo setRTC(HardwareInfo rtc) {
        this.mRTC = rtc;
        return this;
    }

    public HardwareInfo getLightSensor() { return checkNull(mLightSensor); }
    public SDKHardwareInfo setLightSensor(HardwareInfo lightSensor) {
        this.mLightSensor = lightSensor;
        return this;
    }

    public HardwareInfo getNFC() { return checkNull(mNFC); }
    public SDKHardwareInfo setNFC(HardwareInfo nfc) {
        this.mNFC = nfc;
        return this;
    }

    public HardwareInfo getVGA1EDID() { return checkNull(mVGA1EDID); }
    public SDKHardwareInfo setVGA1EDID(HardwareInfo VGA1EDID) {
        this.mVGA1EDID = VGA1EDID;
        return this;
    }

    public HardwareInfo getVGA2EDID() { return checkNull(mVGA2EDID); }
    public SDKHardwareInfo setVGA2EDID(HardwareInfo VGA2EDID) {
        this.mVGA2EDID = VGA2EDID;
        return this;
    }

    public HardwareInfo getEDIDChecksum() { return checkNull(mEDIDChecksum); }
    public SDKHardwareInfo setEDIDChecksum(HardwareInfo EDIDChecksum) {
        this.mEDIDChecksum = EDIDChecksum;
        return this;
    }

    public HardwareInfo getInsideCameraVersion() { return checkNull(mInsideCameraVersion); }
    public SDKHardwareInfo setInsideCameraVersion(HardwareInfo InsideCameraVersion) {
        this.mInsideCameraVersion = InsideCameraVersion;
        return this;
    }

    public HardwareInfo getEmrVersion() { return checkNull(mEmrVersion); }
    public SDKHardwareInfo setEmrVersion(HardwareInfo EmrVersion) {
        this.mEmrVersion = EmrVersion;
        return this;
    }

    public HardwareInfo getIC6MX0Version() { return checkNull(mIC6MX0Version); }
    public SDKHardwareInfo setIC6MX0Version(HardwareInfo IC6MX0Version) {
        this.mIC6MX0Version = IC6MX0Version;
        return this;
    }

    public HardwareInfo getSmartHubMceVersion() { return checkNull(mSmartHubMceVersion); }
    /**
     * As with the other setters whose parameter repeats the field name, dropping this. would leave
     * the field unchanged.
     */
    public SDKHardwareInfo setSmartHubMceVersion(HardwareInfo mSmartHubMceVersion) {
        this.mSmartHubMceVersion = mSmartHubMceVersion;
        return this;
    }

    public HardwareInfo getUsbHubMceVersion() { return checkNull(mUsbHubMceVersion); }
    public SDKHardwareInfo setUsbHubMceVersion(HardwareInfo mUsbHubMceVersion) {
        this.mUsbHubMceVersion = mUsbHubMceVersion;
        return this;
    }

    public HardwareInfo getCapButtonPanelVersion() { return checkNull(mCapButtonPanelVersion); }
    public SDKHardwareInfo setCapButtonPanelVersion(HardwareInfo mCapButtonPanelVersion) {
        this.mCapButtonPanelVersion = mCapButtonPanelVersion;
        return this;
    }

    public HardwareInfo getPs186DpVersion() { return checkNull(mPs186DpVersion); }
    public SDKHardwareInfo setPs186DpVersion(HardwareInfo mPs186DpVersion) {
        this.mPs186DpVersion = mPs186DpVersion;
        return this;
    }

    public HardwareInfo getPs186TypeCVersion() { return checkNull(mPs186TypeCVersion); }
    public SDKHardwareInfo setPs186TypeCVersion(HardwareInfo mPs186TypeCVersion) {
        this.mPs186TypeCVersion = mPs186TypeCVersion;
        return this;
    }

    public HardwareInfo getFl7102TypeC1Version() { return checkNull(mFl7102TypeC1Version); }
    public SDKHardwareInfo setFl7102TypeC1Version(HardwareInfo mFl7102TypeC1Version) {
        this.mFl7102TypeC1Version = mFl7102TypeC1Version;
        return this;
    }

    /**
     * Same fallback as the getters above: unset reads as NOT_DEFINE.
     */
    public HardwareInfo getFl7102TypeC2Version() { return checkNull(mFl7102TypeC2Version); }
    public SDKHardwareInfo setFl7102TypeC2Version(HardwareInfo mFl7102TypeC2Version) {
        this.mFl7102TypeC2Version = mFl7102TypeC2Version;
        return this;
    }

    /**
     * Builds a new HardwareInfo on every call through the one-argument constructor, so info is
     * empty. Nothing is cached in the field, so two reads of an unset entry give two distinct
     * objects.
     */
    private HardwareInfo checkNull(HardwareInfo info) {
        return (info == null) ? new HardwareInfo(HardwareInfo.HardwareStatus.NOT_DEFINE) : info;
    }
}

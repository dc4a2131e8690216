/*
 * Pairs a PASS, FAIL or NOT_DEFINE status with a free-text info string.
 */
package com.renvivex.sdk.model;

public class HardwareInfo {

    public enum HardwareStatus {
        PASS,
        FAIL,
        NOT_DEFINE
    }

    public HardwareInfo(HardwareStatus status) {
        this(status, "");
    }

    public HardwareInfo(HardwareStatus status, String info) {
        this();
        // The constructors turn a null status into FAIL and null info into an empty string. The
        // setters below store nulls exactly as given.
        this.mStatus = status == null ? HardwareInfo.HardwareStatus.FAIL : status;
        this.mInfo = info == null ? "" : info;
    }

    private HardwareInfo() {}

    public HardwareStatus getStatus() {
        return mStatus;
    }

    public void setStatus(HardwareStatus status) {
        mStatus = status;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    private HardwareStatus mStatus;
    private String mInfo;
}

/*
 * Read-only queries for the board's model, firmware and component versions, HDCP data, board type
 * and live readings. Each getter passes its own method name to MethodCall and picks the typed
 * helper to match its return type: string for versions and names, bool for the writing flag,
 * integer for the temperature. The class keeps no fields, so every call goes straight through with
 * nothing cached.
 */
package com.renvivex.sdk;

/**
 * Versions and identity of the board.
 */
public class SDKSystemInfoHelper {
    /**
     * Shared instance that callers use; with no state held, it behaves the same as any other
     * instance.
     */
    public static final SDKSystemInfoHelper I = new SDKSystemInfoHelper();

    public String getProductModel() { return MethodCall.string("getProductModel"); }

    public String getProductVersion() { return MethodCall.string("getProductVersion"); }

    public String getPanelVersion() { return MethodCall.string("getPanelVersion"); }

    public String getReleaseVersion() { return MethodCall.string("getReleaseVersion"); }

    public String getBootVersion() { return MethodCall.string("getBootVersion"); }

    public String getMainCodeVersion() { return MethodCall.string("getMainCodeVersion"); }

    public String getMcuVersion() { return MethodCall.string("getMcuVersion"); }

    public String getTouchVersion() { return MethodCall.string("getTouchVersion"); }

    public String getHDCP1() { return MethodCall.string("getHDCP1"); }

    public String getHDCP2() { return MethodCall.string("getHDCP2"); }

    public String getBoardType() { return MethodCall.string("getBoardType"); }

    public String getEncryptedDeviceName() { return MethodCall.string("getEncryptedDeviceName"); }

    public String getOpenSDKServiceVersion() { return MethodCall.string("getOpenSDKServiceVersion"); }

    /**
     * The only boolean query here, so it goes through MethodCall.bool rather than string.
     */
    public boolean isMultiPointsWriting() { return MethodCall.bool("isMultiPointsWriting"); }

    /**
     * Goes through MethodCall.integer, so the reading arrives as a whole number with no fraction.
     */
    public int getCpuTemperature() { return MethodCall.integer("getCpuTemperature"); }
}

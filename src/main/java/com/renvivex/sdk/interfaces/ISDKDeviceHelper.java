/*
 * Board hardware state: screen, RS232, USB devices, Wi-Fi module, light sensor, power state and
 * HDMI-out encryption.
 */
package com.renvivex.sdk.interfaces;

import com.renvivex.sdk.model.SDKUsbItem;

import java.util.List;

public interface ISDKDeviceHelper {
    void setScreenStatus(boolean status);

    /**
     * Flips the current screen state instead of setting a given one, so calling it twice returns
     * the screen to where it started.
     */
    void switchScreenStatus();

    boolean isScreenOn();

    boolean isRS232Enable();

    void setRS232Status(boolean status);

    List<SDKUsbItem> getUsbItems();

    boolean hasWifiModule();

    int getCurrentLuxSensorValue();

    void setPowerState(SDKPowerState state);

    SDKPowerState getPowerState();

    void setHdmiOutEncryptionEnabled(boolean isOn);

    boolean getHdmiOutEncryptionEnabled();

    /**
     * The two values that setPowerState accepts and getPowerState returns.
     */
    enum SDKPowerState {
        ON, OFF
    }
}

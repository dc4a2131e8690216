/*
 * Sets the board's power state to the ON or OFF value it carries.
 */
package com.renvivex.sdk.internal.command.device;

import com.renvivex.sdk.interfaces.ISDKDeviceHelper;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetPowerState implements SDKParsable {
    public ISDKDeviceHelper.SDKPowerState powerState;

    public CmdSetPowerState(ISDKDeviceHelper.SDKPowerState powerState) {
        this.powerState = powerState;
    }
}

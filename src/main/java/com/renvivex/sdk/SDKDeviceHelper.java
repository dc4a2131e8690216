/*
 * Exposes device-control operations from ISDKDeviceHelper, covering screen power, RS232, USB
 * listing, the Wi-Fi module, the lux sensor, power state and HDMI-out encryption. Each operation
 * sends one command object through OpenSDK.getInstance().sendCommand. Setters drop the response.
 * Getters decode it either by mapping JSON onto a response class or through ParseUtil's boolean
 * and int helpers. The helper keeps no state of its own.
 */
package com.renvivex.sdk;

import com.renvivex.sdk.interfaces.ISDKDeviceHelper;
import com.renvivex.sdk.internal.command.device.CmdGetHdmiOutEncryptionEnabled;
import com.renvivex.sdk.internal.command.device.CmdGetLuxSensorValue;
import com.renvivex.sdk.internal.command.device.CmdGetPowerState;
import com.renvivex.sdk.internal.command.device.CmdGetRs232Status;
import com.renvivex.sdk.internal.command.device.CmdGetScreenStatus;
import com.renvivex.sdk.internal.command.device.CmdGetUsbItemList;
import com.renvivex.sdk.internal.command.device.CmdHasWifiModule;
import com.renvivex.sdk.internal.command.device.CmdSetHdmiOutEncryptionEnabled;
import com.renvivex.sdk.internal.command.device.CmdSetPowerState;
import com.renvivex.sdk.internal.command.device.CmdSetRs232Status;
import com.renvivex.sdk.internal.command.device.CmdSetScreenStatus;
import com.renvivex.sdk.internal.command.device.CmdSwitchScreenStatus;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.common.RespBooleanResult;
import com.renvivex.sdk.internal.response.device.RespGetPowerState;
import com.renvivex.sdk.internal.response.device.RespGetUsbItemList;
import com.renvivex.sdk.model.SDKUsbItem;
import com.renvivex.sdk.util.ParseUtil;

import java.util.List;

public class SDKDeviceHelper implements ISDKDeviceHelper {

    /**
     * Shared instance; with no fields, any instance behaves the same.
     */
    public static final SDKDeviceHelper I = new SDKDeviceHelper();

    @Override
    public void setScreenStatus(final boolean status) {
        // Passes the desired on/off value in the command; nothing is returned to confirm it.
        OpenSDK.getInstance().sendCommand(new CmdSetScreenStatus(status));
    }

    @Override
    public void switchScreenStatus() {
        // Sends a toggle without reading the current screen state first, so the result depends
        // only on the device's state at that moment.
        OpenSDK.getInstance().sendCommand(new CmdSwitchScreenStatus());
    }

    @Override
    public boolean isScreenOn() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdGetScreenStatus());
        // Decoded through RespBooleanResult, while isRS232Enable uses decodeBooleanResponse for
        // the same kind of answer.
        return ParseUtil.decodeJSON(result, RespBooleanResult.class).getResult();
    }

    @Override
    public boolean isRS232Enable() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdGetRs232Status());
        return ParseUtil.decodeBooleanResponse(result);
    }

    @Override
    public void setRS232Status(final boolean status) {
        OpenSDK.getInstance().sendCommand(new CmdSetRs232Status(status));
    }


    @Override
    public List<SDKUsbItem> getUsbItems() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdGetUsbItemList());
        // The list field of the decoded response is returned directly, without a copy.
        return ParseUtil.decodeJSON(result, RespGetUsbItemList.class).list;
    }

    @Override
    public boolean hasWifiModule() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdHasWifiModule());
        return ParseUtil.decodeJSON(result, RespBooleanResult.class).getResult();
    }

    /**
     * get the current value of the Lux sensor.
     */
    @Override
    public int getCurrentLuxSensorValue() {
        SDKResponse response = OpenSDK.getInstance().sendCommand(new CmdGetLuxSensorValue());
        // The reading arrives as an int through decodeIntResponse; any scaling or units come from
        // the device side.
        return ParseUtil.decodeIntResponse(response);
    }

    @Override
    public void setPowerState(SDKPowerState state) {
        OpenSDK.getInstance().sendCommand(new CmdSetPowerState(state));
    }

    @Override
    public SDKPowerState getPowerState() {
        SDKResponse response = OpenSDK.getInstance().sendCommand(new CmdGetPowerState());
        // The power state is read from the powerState field of the decoded RespGetPowerState.
        return ParseUtil.decodeJSON(response, RespGetPowerState.class).powerState;
    }

    @Override
    public void setHdmiOutEncryptionEnabled(boolean isOn) {
        OpenSDK.getInstance().sendCommand(new CmdSetHdmiOutEncryptionEnabled(isOn));
    }

    @Override
    public boolean getHdmiOutEncryptionEnabled() {
        SDKResponse response = OpenSDK.getInstance().sendCommand(new CmdGetHdmiOutEncryptionEnabled());
        // The boolean is decoded by decodeBooleanResponse rather than by mapping onto a response
        // class.
        return ParseUtil.decodeBooleanResponse(response);
    }


}

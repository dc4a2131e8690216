/*
 * Wraps the SDK's configuration commands: each method builds a command object, passes it to
 * OpenSDK.getInstance().sendCommand, and getters turn the returned SDKResponse into a typed value
 * through ParseUtil. Setters ignore the response. Toolbar state has two routes: deprecated
 * ordinal-based calls with dedicated command classes, and enum-based calls built with
 * CmdConfigure.obtain and an SDKConfigureType. Free-form key/value settings also go through
 * CmdConfigure.
 */
package com.renvivex.sdk;

import com.renvivex.sdk.internal.command.configure.CmdConfigure;
import com.renvivex.sdk.internal.command.configure.CmdGetAutoUpgrade;
import com.renvivex.sdk.internal.command.configure.CmdGetDeviceAliasName;
import com.renvivex.sdk.internal.command.configure.CmdGetMachineSN;
import com.renvivex.sdk.internal.command.configure.CmdGetToolBarState;
import com.renvivex.sdk.internal.command.configure.CmdSetAutoUpgrade;
import com.renvivex.sdk.internal.command.configure.CmdSetDeviceAliasName;
import com.renvivex.sdk.internal.command.configure.CmdSetToolBarState;
import com.renvivex.sdk.internal.command.configure.SDKConfigureType;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.common.RespBooleanResult;
import com.renvivex.sdk.internal.response.common.RespStringResult;
import com.renvivex.sdk.internal.response.configure.RespGetToolBarState;
import com.renvivex.sdk.internal.response.configure.RespGetToolbarType;
import com.renvivex.sdk.model.SDKToolBarState;
import com.renvivex.sdk.model.SDKToolbarType;
import com.renvivex.sdk.util.ParseUtil;
import com.renvivex.sdk.util.RLog;

public class SDKConfigureHelper {
    /**
     * Shared instance; the class has no fields, so every call depends only on OpenSDK and its
     * arguments.
     */
    public static final SDKConfigureHelper I = new SDKConfigureHelper();

    public void setAutoUpgrade(boolean update) {
        // The response is discarded, so a caller cannot tell from this method whether the device
        // applied the change.
        OpenSDK.getInstance().sendCommand(new CmdSetAutoUpgrade(update));
    }

    public boolean isAutoUpgradeEnable() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdGetAutoUpgrade());
        // The response JSON is decoded into RespBooleanResult and only its result is returned.
        return ParseUtil.decodeJSON(result, RespBooleanResult.class).getResult();
    }

    public String getDeviceAliasName() {
        SDKResponse response = OpenSDK.getInstance().sendCommand(new CmdGetDeviceAliasName());
        return ParseUtil.decodeJSON(response, RespStringResult.class).getResult();
    }

    public void setDeviceAliasName(String deviceAliasName) {
        OpenSDK.getInstance().sendCommand(new CmdSetDeviceAliasName(deviceAliasName));
    }

    public String getMachineSN() {
        SDKResponse response = OpenSDK.getInstance().sendCommand(new CmdGetMachineSN());
        return ParseUtil.decodeJSON(response, RespStringResult.class).getResult();
    }

    /**
     * @deprecated use {@link SDKConfigureHelper#getToolbarType()} instead of it
     */
    @Deprecated
    public int getToolBarCallValue() {
        SDKResponse response = OpenSDK.getInstance().sendCommand(new CmdGetToolBarState());
        // The value returned is the enum ordinal, so it follows SDKToolBarState's declaration
        // order; for example, the third constant yields 2.
        return ParseUtil.decodeJSON(response, RespGetToolBarState.class).toolBarState.ordinal();
    }

    /**
     * @deprecated use {@link SDKConfigureHelper#setToolbarType(SDKToolbarType)} instead of it
     */
    @Deprecated
    public void setToolBarCallValue(String flag) {
        try {
            // The flag is parsed as a decimal int and used as an index into
            // SDKToolBarState.values(), so "1" selects the second constant. A non-numeric or null
            // flag throws NumberFormatException, and a negative or too-large index throws
            // ArrayIndexOutOfBoundsException.
            OpenSDK.getInstance().sendCommand(new CmdSetToolBarState(SDKToolBarState.values()[Integer.valueOf(flag)]));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // Either failure is logged and swallowed, and no command is sent.
            RLog.e(SDKConfigureHelper.class.getSimpleName(), e);
        }
    }

    public void setToolbarType(SDKToolbarType toolbarType) {
        // The toolbar enum travels as the single payload of a SET_TOOL_BAR_TYPE configure command.
        OpenSDK.getInstance().sendCommand(CmdConfigure.obtain(SDKConfigureType.SET_TOOL_BAR_TYPE, toolbarType));
    }

    /**
     * @return the type of ToolBar
     */
    public SDKToolbarType getToolbarType() {
        SDKResponse response = OpenSDK.getInstance().sendCommand(CmdConfigure.obtain(SDKConfigureType.GET_TOOL_BAR_TYPE));
        return ParseUtil.decodeJSON(response, RespGetToolbarType.class).toolbarType;
    }

    /**
     * @return whether sdk execute successfully
     */
    public boolean setConfiguration(String key, String value) {
        // Key and value are packed into a two-element array in that order.
        SDKResponse response = OpenSDK.getInstance().sendCommand(CmdConfigure.obtain(SDKConfigureType.SET_CONFIGURATION, new String[]{key, value}));
        return ParseUtil.decodeBooleanResponse(response);
    }

    /**
     * @return get the value of key
     */
    public String getConfiguration(String key) {
        // Only the key is sent; the value comes back as a string decoded by decodeStringResponse.
        SDKResponse response = OpenSDK.getInstance().sendCommand(CmdConfigure.obtain(SDKConfigureType.GET_CONFIGURATION, key));
        return ParseUtil.decodeStringResponse(response);
    }
}

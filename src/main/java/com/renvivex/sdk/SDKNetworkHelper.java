/*
 * Queries network status by sending IP, MAC and cable-connection commands through
 * OpenSDK.getInstance().sendCommand and decoding each SDKResponse with ParseUtil. The instance
 * holds no state.
 */
package com.renvivex.sdk;

import com.renvivex.sdk.internal.command.network.CmdGetIP;
import com.renvivex.sdk.internal.command.network.CmdGetMac;
import com.renvivex.sdk.internal.command.network.CmdIsCableNetworkConnected;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.common.RespBooleanResult;
import com.renvivex.sdk.internal.response.common.RespStringResult;
import com.renvivex.sdk.util.ParseUtil;

public class SDKNetworkHelper {
    public static final SDKNetworkHelper I = new SDKNetworkHelper();

    public boolean isCableNetworkConnected() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdIsCableNetworkConnected());
        // The cable link state is decoded by mapping the response onto RespBooleanResult.
        return ParseUtil.decodeJSON(result, RespBooleanResult.class).getResult();
    }

    public String getIP() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdGetIP());
        // The IP string uses decodeStringResponse, while getMac maps the response onto
        // RespStringResult instead.
        return ParseUtil.decodeStringResponse(result);
    }

    public String getMac() {
        SDKResponse result = OpenSDK.getInstance().sendCommand(new CmdGetMac());
        // The MAC is returned as the result field of RespStringResult.
        return ParseUtil.decodeJSON(result, RespStringResult.class).getResult();
    }
}

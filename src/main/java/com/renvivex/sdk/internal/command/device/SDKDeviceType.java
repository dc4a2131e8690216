/*
 * Lists five device command kinds as an enum, so each can be used wherever an SDKParsable is
 * expected.
 */
package com.renvivex.sdk.internal.command.device;

import com.renvivex.sdk.internal.model.SDKParsable;

public enum SDKDeviceType implements SDKParsable {
    SET_LED_STATUS,
    GET_PANEL_MARGIN,
    GET_PANEL_NEIGHBORS,
    SET_DATA_FOR_NEIGHBORS,
    GET_DATA_FOR_NEIGHBORS,
}

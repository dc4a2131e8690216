/*
 * Selects which toolbar or configuration operation a CmdConfigure carries.
 */
package com.renvivex.sdk.internal.command.configure;

public enum SDKConfigureType {
    SET_TOOL_BAR_TYPE, GET_TOOL_BAR_TYPE, SET_CONFIGURATION, GET_CONFIGURATION
}

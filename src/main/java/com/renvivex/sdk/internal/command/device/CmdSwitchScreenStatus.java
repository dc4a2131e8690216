/*
 * Toggles the screen between on and off.
 */
package com.renvivex.sdk.internal.command.device;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSwitchScreenStatus implements SDKParsable {
}

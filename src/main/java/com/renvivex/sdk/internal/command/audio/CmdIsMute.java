/*
 * Request for the current mute state.
 */
package com.renvivex.sdk.internal.command.audio;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdIsMute implements SDKParsable {
}

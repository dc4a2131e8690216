/*
 * Request for whether the wired network is connected.
 */
package com.renvivex.sdk.internal.command.network;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdIsCableNetworkConnected implements SDKParsable {
}

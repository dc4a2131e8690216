/*
 * Request for the device alias name.
 */
package com.renvivex.sdk.internal.command.configure;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdGetDeviceAliasName implements SDKParsable {
}

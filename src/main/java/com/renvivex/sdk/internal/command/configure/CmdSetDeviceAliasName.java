/*
 * Sets the device alias name to the given string.
 */
package com.renvivex.sdk.internal.command.configure;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetDeviceAliasName implements SDKParsable {
    public String aliasName;

    public CmdSetDeviceAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}

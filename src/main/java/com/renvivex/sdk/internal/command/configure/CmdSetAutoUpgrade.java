/*
 * Turns the board's auto-upgrade on or off.
 */
package com.renvivex.sdk.internal.command.configure;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetAutoUpgrade implements SDKParsable {
    public boolean enable;

    public CmdSetAutoUpgrade(boolean enable) {
        this.enable = enable;
    }
}

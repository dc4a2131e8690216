/*
 * Turns the RS232 port on or off.
 */
package com.renvivex.sdk.internal.command.device;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetRs232Status implements SDKParsable {
    public boolean enable;

    public CmdSetRs232Status(boolean enable) {
        this.enable = enable;
    }
}

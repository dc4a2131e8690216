/*
 * Turns HDMI-out encryption on or off.
 */
package com.renvivex.sdk.internal.command.device;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetHdmiOutEncryptionEnabled implements SDKParsable {
    public boolean enable;

    public CmdSetHdmiOutEncryptionEnabled(boolean enable) {
        this.enable = enable;
    }
}

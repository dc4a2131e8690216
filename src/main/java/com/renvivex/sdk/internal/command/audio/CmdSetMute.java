/*
 * Mute request; the second flag controls whether the volume popup is shown.
 */
package com.renvivex.sdk.internal.command.audio;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetMute implements SDKParsable {
    public boolean mute;
    public boolean enableVolumePopupHint;

    public CmdSetMute(boolean mute, boolean enableVolumePopupHint) {
        this.mute = mute;
        this.enableVolumePopupHint = enableVolumePopupHint;
    }
}

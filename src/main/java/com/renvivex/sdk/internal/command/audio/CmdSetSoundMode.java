/*
 * Request to switch to the given sound mode, which travels as its enum value.
 */
package com.renvivex.sdk.internal.command.audio;

import com.renvivex.sdk.interfaces.ISDKAudioHelper;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetSoundMode implements SDKParsable {
    public ISDKAudioHelper.SDKSoundMode soundMode;

    public CmdSetSoundMode(ISDKAudioHelper.SDKSoundMode soundMode) {
        this.soundMode = soundMode;
    }
}

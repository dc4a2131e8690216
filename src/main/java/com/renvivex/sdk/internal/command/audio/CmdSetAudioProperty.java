/*
 * Write request that carries one audio property and its new int value.
 */
package com.renvivex.sdk.internal.command.audio;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetAudioProperty implements SDKParsable {
    public AudioPropertyType type;
    public int value;

    public CmdSetAudioProperty(AudioPropertyType type, int value) {
        this.type = type;
        this.value = value;
    }
}

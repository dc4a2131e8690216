/*
 * Read request for the single audio property named by type.
 */
package com.renvivex.sdk.internal.command.audio;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdGetAudioProperty implements SDKParsable {
    public AudioPropertyType type;

    public CmdGetAudioProperty(AudioPropertyType type) {
        this.type = type;
    }
}

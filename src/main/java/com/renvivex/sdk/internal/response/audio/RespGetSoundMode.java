/*
 * Response that carries the current sound mode.
 */
package com.renvivex.sdk.internal.response.audio;

import com.renvivex.sdk.interfaces.ISDKAudioHelper;
import com.renvivex.sdk.internal.model.SDKParsable;

public class RespGetSoundMode implements SDKParsable {
    public ISDKAudioHelper.SDKSoundMode soundMode;
}

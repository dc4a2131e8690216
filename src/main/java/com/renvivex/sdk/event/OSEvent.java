/*
 * Both events carry no fields, so a handler tells them apart by their class alone.
 */
package com.renvivex.sdk.event;

import com.renvivex.sdk.internal.model.SDKParsable;

/**
 * Events the board service sends.
 */
public class OSEvent {
    public static class VolumeChanged implements SDKParsable {
    }

    public static class BackLightChanged implements SDKParsable {
    }
}

/*
 * Selects which audio property a get or set command addresses.
 */
package com.renvivex.sdk.internal.command.audio;

public enum AudioPropertyType {
    VOLUME, BASS, TREBLE, BALANCE
}

/*
 * Receives one SP20 command from the SDK as a raw byte array.
 */
package com.renvivex.sdk.pcremotesp20;

public interface ISDKPcRemoteSp20CommandCallback {
    void onHandleSp20Command(byte[] command);
}

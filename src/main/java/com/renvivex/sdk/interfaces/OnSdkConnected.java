/*
 * Called once the SDK has connected to the board service.
 */
package com.renvivex.sdk.interfaces;

public interface OnSdkConnected {
    void onSdkConnected();
}

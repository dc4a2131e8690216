/*
 * Receives each touch report from the SDK as a TouchData object.
 */
package com.renvivex.sdk.touch;

public interface ISDKTouchCallback {
    void onGetTouchData(TouchData touchData);
}

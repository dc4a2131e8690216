/*
 * Input sources, and the listener told of a switch between them.
 */
package com.renvivex.sdk.interfaces;

public interface ISDKSourceHelper {
    enum SDKSourceItem {
        ANDROID, HDMI1
    }

    interface OnSourceChanged {
        void onSourceChanged(SDKSourceItem sourceItem);
    }
}

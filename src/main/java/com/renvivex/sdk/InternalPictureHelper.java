/*
 * Each method sends its own name to the board through MethodCall, with the shot type as the only
 * argument for setShotType. Set and restore are separate calls, so a caller pairs each set with
 * its restore after the capture.
 */
package com.renvivex.sdk;

import com.renvivex.sdk.model.SDKShotType;

/**
 * Switches the board's screenshot and gallery types around a capture and restores them after.
 */
class InternalPictureHelper {
    static final InternalPictureHelper INSTANCE = new InternalPictureHelper();

    /**
     * @return whether the shot is taken in 4:3
     */
    boolean setShotType(SDKShotType shotType) { return MethodCall.bool("setShotType", shotType); }

    void setGalleryType() { MethodCall.send("setGalleryType"); }

    void restoreShotType() { MethodCall.send("restoreShotType"); }

    void restoreGalleryType() { MethodCall.send("restoreGalleryType"); }
}

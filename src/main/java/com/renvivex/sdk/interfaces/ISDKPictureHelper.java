/*
 * Picture-related types: mode, colour temperature and aspect choice, plus the listener for the VGA
 * auto-adjust run.
 */
package com.renvivex.sdk.interfaces;

public interface ISDKPictureHelper {
    enum SDKPictureMode {
        PICTURE_NORMAL
    }

    enum SDKColorTemp {
        MS_COLOR_TEMP_WARM
    }

    enum SDKSolution {
        SOLUTION_16_9, SOLUTION_4_3, SOLUTION_P2P
    }

    /**
     * A run calls autoStart first and then exactly one of the two end callbacks.
     */
    interface VGAAutoSetListener {
        void autoStart();

        void autoEndSucceed();

        void autoEndFailed();
    }
}

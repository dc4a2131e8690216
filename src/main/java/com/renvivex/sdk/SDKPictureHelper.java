/*
 * Each getter and setter sends its own name and arguments to the board through MethodCall and
 * decodes the reply as a boolean, int or enum name. Nothing is cached, so every call is a round
 * trip. Most settings come as a set: a check against a given source, a check against the current
 * source, then get and set. autoSetVGA is the one asynchronous call, and the short overloads only
 * widen to int.
 */
package com.renvivex.sdk;

import com.renvivex.sdk.interfaces.ISDKPictureHelper;
import com.renvivex.sdk.interfaces.ISDKSourceHelper.SDKSourceItem;
import com.renvivex.sdk.internal.callback.SDKBooleanCallback;
import com.renvivex.sdk.internal.model.ResponseCallback;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.model.SDKOrientation;
import com.renvivex.sdk.util.ParseUtil;

/**
 * Picture settings of the board (mode, brightness ... colour temperature, VGA, aspect, orientation).
 */
public class SDKPictureHelper {
    public static final SDKPictureHelper I = new SDKPictureHelper();

    /**
     * The board replies with the enum's name; a name the local enum lacks makes Enum.valueOf
     * throw.
     */
    public ISDKPictureHelper.SDKPictureMode getPictureMode() { return MethodCall.enumValue(ISDKPictureHelper.SDKPictureMode.class, "getPictureMode"); }
    
    public boolean setPictureMode(ISDKPictureHelper.SDKPictureMode mode) { return MethodCall.bool("setPictureMode", mode); }
    
    /**
     * The source is sent as the argument; the InCurrentSource form takes none and leaves the
     * source to the board.
     */
    public boolean isPictureModeSupported(SDKSourceItem source) { return MethodCall.bool("isPictureModeSupported", source); }
    
    public boolean isPictureModeSupportedInCurrentSource() { return MethodCall.bool("isPictureModeSupportedInCurrentSource"); }
    
    public boolean isBrightnessSupported(SDKSourceItem source) { return MethodCall.bool("isBrightnessSupported", source); }
    
    public boolean isBrightnessSupportedInCurrentSource() { return MethodCall.bool("isBrightnessSupportedInCurrentSource"); }
    
    public int getBrightness() { return MethodCall.integer("getBrightness"); }
    
    /**
     * The value goes to the board unchecked; any range limit applies there, not here.
     */
    public boolean setBrightness(int value) { return MethodCall.bool("setBrightness", value); }
    
    /**
     * Widens to int and calls the int overload, so both send the same method name.
     */
    @Deprecated
    public boolean setBrightness(short value) { return setBrightness((int) value); }
    
    public boolean isSharpnessSupported(SDKSourceItem source) { return MethodCall.bool("isSharpnessSupported", source); }
    
    public boolean isSharpnessSupportedInCurrentSource() { return MethodCall.bool("isSharpnessSupportedInCurrentSource"); }
    
    public int getSharpness() { return MethodCall.integer("getSharpness"); }
    
    public boolean setSharpness(int value) { return MethodCall.bool("setSharpness", value); }
    
    @Deprecated
    public boolean setSharpness(short value) { return setSharpness((int) value); }
    
    public boolean isContrastSupported(SDKSourceItem source) { return MethodCall.bool("isContrastSupported", source); }
    
    public boolean isContrastSupportedInCurrentSource() { return MethodCall.bool("isContrastSupportedInCurrentSource"); }
    
    public int getContrast() { return MethodCall.integer("getContrast"); }
    
    public boolean setContrast(int value) { return MethodCall.bool("setContrast", value); }
    
    @Deprecated
    public boolean setContrast(short value) { return setContrast((int) value); }
    
    public boolean isHueSupported(SDKSourceItem source) { return MethodCall.bool("isHueSupported", source); }
    
    public boolean isHueSupportedInCurrentSource() { return MethodCall.bool("isHueSupportedInCurrentSource"); }
    
    public int getHue() { return MethodCall.integer("getHue"); }
    
    public boolean setHue(int value) { return MethodCall.bool("setHue", value); }
    
    @Deprecated
    public boolean setHue(short value) { return setHue((int) value); }
    
    public boolean isColorTempSupported(SDKSourceItem source) { return MethodCall.bool("isColorTempSupported", source); }
    
    public boolean isColorTempSupportedInCurrentSource() { return MethodCall.bool("isColorTempSupportedInCurrentSource"); }
    
    /**
     * Decoded from the colour temperature's enum name, as with the picture mode.
     */
    public ISDKPictureHelper.SDKColorTemp getColorTemp() { return MethodCall.enumValue(ISDKPictureHelper.SDKColorTemp.class, "getColorTemp"); }
    
    public boolean setColorTemp(ISDKPictureHelper.SDKColorTemp colorTemp) { return MethodCall.bool("setColorTemp", colorTemp); }
    
    /**
     * Backlight and auto light have no per-source supported checks of their own in this class.
     */
    public int getBackLight() { return MethodCall.integer("getBackLight"); }
    
    public boolean setBackLight(int value) { return MethodCall.bool("setBackLight", value); }
    
    public boolean isAutoLightSupported() { return MethodCall.bool("isAutoLightSupported"); }
    
    public boolean isAutoLightEnabled() { return MethodCall.bool("isAutoLightEnabled"); }
    
    public boolean setAutoLightEnable(boolean enable) { return MethodCall.bool("setAutoLightEnable", enable); }
    
    /**
     * Horizontal, vertical, clock and phase all follow the same int get and boolean set pattern.
     */
    public int getPicHorizon() { return MethodCall.integer("getPicHorizon"); }
    
    public boolean setPicHorizon(int value) { return MethodCall.bool("setPicHorizon", value); }
    
    public int getPicVertical() { return MethodCall.integer("getPicVertical"); }
    
    public boolean setPicVertical(int value) { return MethodCall.bool("setPicVertical", value); }
    
    public int getPicClock() { return MethodCall.integer("getPicClock"); }
    
    public boolean setPicClock(int value) { return MethodCall.bool("setPicClock", value); }
    
    public int getPicPhase() { return MethodCall.integer("getPicPhase"); }
    
    public boolean setPicPhase(int value) { return MethodCall.bool("setPicPhase", value); }
    

    /**
     * Returns at once. The callback later gets the decoded boolean, and post's own result is not
     * passed on.
     */
    public void autoSetVGA(final SDKBooleanCallback callback) {
        MethodCall.post("autoSetVGA", new ResponseCallback() {
            @Override
            public void onCall(SDKResponse response) {
                callback.onCall(ParseUtil.decodeBooleanResponse(response));
            }
        });
    }

    @Deprecated
    public void autoSetVGA(final ISDKPictureHelper.VGAAutoSetListener listener) {
        // autoStart fires immediately on the caller's thread, before the command is posted.
        // Exactly one of autoEndSucceed or autoEndFailed follows when the reply comes.
        listener.autoStart();
        autoSetVGA(new SDKBooleanCallback() {
            @Override
            public void onCall(boolean result) {
                if (result) {
                    listener.autoEndSucceed();
                } else {
                    listener.autoEndFailed();
                }
            }
        });
    }

    public boolean isVgaAdjustSupported() { return MethodCall.bool("isVgaAdjustSupported"); }
    
    /**
     * The 16x9, 4x3 and P2p checks each come in a per-source form and a current-source form, like
     * the checks above.
     */
    public boolean isSolution16x9SupportedInCurrentSource() { return MethodCall.bool("isSolution16x9SupportedInCurrentSource"); }
    
    public boolean isSolution16x9Supported(SDKSourceItem source) { return MethodCall.bool("isSolution16x9Supported", source); }
    
    public boolean isSolution4x3SupportedInCurrentSource() { return MethodCall.bool("isSolution4x3SupportedInCurrentSource"); }
    
    public boolean isSolution4x3Supported(SDKSourceItem source) { return MethodCall.bool("isSolution4x3Supported", source); }
    
    public boolean isSolutionP2pSupportedInCurrentSource() { return MethodCall.bool("isSolutionP2pSupportedInCurrentSource"); }
    
    public boolean isSolutionP2pSupported(SDKSourceItem source) { return MethodCall.bool("isSolutionP2pSupported", source); }
    
    /**
     * Read back as an enum name, so it can be compared with the values accepted by setSolution.
     */
    public ISDKPictureHelper.SDKSolution getSolution() { return MethodCall.enumValue(ISDKPictureHelper.SDKSolution.class, "getSolution"); }
    
    public boolean setSolution(ISDKPictureHelper.SDKSolution solution) { return MethodCall.bool("setSolution", solution); }
    
    public boolean is4k2kResolution() { return MethodCall.bool("is4k2kResolution"); }
    
    /**
     * The orientation enum goes as the argument; getScreenOrientation decodes the name back.
     */
    public boolean setScreenOrientation(SDKOrientation orientation) { return MethodCall.bool("setScreenOrientation", orientation); }
    
    public SDKOrientation getScreenOrientation() { return MethodCall.enumValue(SDKOrientation.class, "getScreenOrientation"); }
}

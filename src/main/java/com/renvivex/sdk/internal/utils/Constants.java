/*
 * Holds the package, service class and service identifier strings the SDK refers to; the private
 * constructor stops the class from being instantiated.
 */
package com.renvivex.sdk.internal.utils;

public class Constants {

    public static final String MCUSERVICE_PACKAGE = "com.renvivex.mcuservice";
    public static final String SOCKET_PC_REMOTE_SP20_SERVICE = "pcremote_sp20";
    public static final String WATCH_DOG_SERVICE = "opensdk_watchdog";
    public static final String SDK_SERVICE = "opensdk";
    /**
     * This is MCUSERVICE_PACKAGE followed by the class simple name.
     */
    public static final String MCUSERVICE_SERVICE = "com.renvivex.mcuservice.McuService";
    public static final String SOCKET_TOUCH_SERVICE = "opensdk_socketTouch";

    private Constants() { }
}

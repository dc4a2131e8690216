/*
 * Stand-in for org.openni.OpenNI, the OpenNI2 Java binding of the Orbbec depth camera (native
 * OpenNI2 libraries). No depth camera is attached here: the calls set up nothing.
 */
package org.openni;

public class OpenNI {
    public static void setLogAndroidOutput(boolean on) {
    }

    public static void setLogMinSeverity(int severity) {
    }

    /**
     * Unlike OpenNI, this initializes no native driver.
     */
    public static void initialize() {
    }
}

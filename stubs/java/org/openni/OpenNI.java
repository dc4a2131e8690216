/*
 * Stand-in for org.openni.OpenNI, the OpenNI2 Java binding of the Orbbec depth camera (native
 * OpenNI2 libraries). No depth camera is attached here: the log settings are kept and initialize()
 * opens nothing.
 */
package org.openni;

public class OpenNI {
    private static boolean sLogAndroidOutput;
    private static int sLogMinSeverity;

    public static void setLogAndroidOutput(boolean on) {
        sLogAndroidOutput = on;
    }

    public static void setLogMinSeverity(int severity) {
        sLogMinSeverity = severity;
    }

    public static void initialize() {
    }
}

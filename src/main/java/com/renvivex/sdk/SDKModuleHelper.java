/*
 * Each call sends its own name, with no arguments, through MethodCall and returns the decoded
 * boolean reply. A failed call yields whatever ParseUtil gives for a failed boolean.
 */
package com.renvivex.sdk;

/**
 * The OPS PC module of the board.
 */
public class SDKModuleHelper {
    public static final SDKModuleHelper I = new SDKModuleHelper();

    public boolean hasPcModule() { return MethodCall.bool("hasPcModule"); }

    /**
     * @return whether the PC module is running
     */
    public boolean getPCStatus() { return MethodCall.bool("getPCStatus"); }

    public boolean startPc() { return MethodCall.bool("startPc"); }

    public boolean stopPc() { return MethodCall.bool("stopPc"); }
}

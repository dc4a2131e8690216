/*
 * Serves as the generic command: the name and the arguments stay in the order the facade passed
 * them.
 */
package com.renvivex.sdk.internal.command;

import com.renvivex.sdk.internal.model.SDKParsable;

/**
 * A facade call that has no command class of its own: the method name and its arguments.
 */
public class CmdMethodCall implements SDKParsable {
    public String method;
    /**
     * Stored as given and not copied; it may be null or empty for calls that take no arguments.
     */
    public Object[] args;

    public CmdMethodCall(String method, Object[] args) {
        this.method = method;
        this.args = args;
    }
}

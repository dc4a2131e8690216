/*
 * Both fields start out null.
 */
package com.renvivex.sdk.internal.model;

/**
 * One request to the board service: the command's class name and the command as JSON.
 */
public class SDKRequest implements SDKParsable {
    /**
     * Named after the command's class, so that the receiver can decide which type to parse
     * paramsJson into.
     */
    private String requestName;
    private String paramsJson;

    public String getRequestName() { return requestName; }
    public void setRequestName(String requestName) { this.requestName = requestName; }

    public String getParamsJson() { return paramsJson; }
    public void setParamsJson(String paramsJson) { this.paramsJson = paramsJson; }
}

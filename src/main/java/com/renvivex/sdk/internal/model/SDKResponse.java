/*
 * Holds a call's status together with a payload serialized to JSON by fastjson and the simple
 * class name of the payload type that produced that JSON. Every public constructor chains down to
 * the private one, which starts the status at SUCCESS. The status-only constructor leaves both
 * name and JSON as empty strings.
 */
package com.renvivex.sdk.internal.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * SDK Response
 * {@link #mStatus}: Call result
 * {@link #mParamsJson}: Params which response passed
 * {@link #mResponseName}: Response's class name
 */
public class SDKResponse implements SDKParsable {
    private SDKResponse() { mStatus = Status.SUCCESS; }

    public SDKResponse(Status status, String responseName, String paramsJson) {
        this();
        mStatus = status;
        mResponseName = responseName;
        mParamsJson = paramsJson;
    }

    public SDKResponse(String responseName, String paramsJson) {
        this(Status.SUCCESS, responseName, paramsJson);
    }

    public SDKResponse(Status status) {
        this(status, "", "");
    }

    /**
     * Uses the simple name, not the package-qualified one, so two payload classes with the same
     * simple name in different packages produce the same response name.
     */
    public SDKResponse(SDKParsable response) {
        this(response.getClass().getSimpleName(), JSON.toJSONString(response));
    }

    public enum Status {
        SUCCESS,
        HANDLER_NOT_FOUND,
        SERVICE_NOT_FOUND
    }

    public Status getStatus() { return mStatus; }
    public void setStatus(Status status) {
        mStatus = status;
    }

    public String getParamsJson() { return mParamsJson; }
    public void setParamsJson(String paramsJson) { mParamsJson = paramsJson; }

    public String getResponseName() { return mResponseName; }
    public void setResponseName(String responseName) { mResponseName = responseName; }

    @Override
    public String toString() {
        // TextUtils.isEmpty is true for both null and empty, so either case prints the JSON as {}.
        return "name = " + mResponseName + " json = " + (TextUtils.isEmpty(mParamsJson) ? "{}" : mParamsJson);
    }

    private Status mStatus;
    private String mParamsJson;
    private String mResponseName;
}

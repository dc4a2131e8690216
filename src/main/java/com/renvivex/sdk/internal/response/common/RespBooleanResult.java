/*
 * The no-argument constructor leaves result false; the other constructor sets it.
 */
package com.renvivex.sdk.internal.response.common;

import com.renvivex.sdk.internal.model.SDKParsable;

public class RespBooleanResult implements SDKParsable {
    public boolean result;

    public RespBooleanResult() {
    }

    public RespBooleanResult(boolean result) {
        this.result = result;
    }

    public boolean getResult() {
        return result;
    }
}

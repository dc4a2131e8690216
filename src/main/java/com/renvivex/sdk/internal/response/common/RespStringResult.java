/*
 * The no-argument constructor leaves result null.
 */
package com.renvivex.sdk.internal.response.common;

import com.renvivex.sdk.internal.model.SDKParsable;

public class RespStringResult implements SDKParsable {
    public String result;

    public RespStringResult() {
    }

    public RespStringResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}

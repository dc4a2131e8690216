/*
 * The no-argument constructor leaves result at 0.
 */
package com.renvivex.sdk.internal.response.common;

import com.renvivex.sdk.internal.model.SDKParsable;

public class RespIntegerResult implements SDKParsable {
    public int result;

    public RespIntegerResult() {
    }

    public RespIntegerResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}

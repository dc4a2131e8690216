/*
 * The getter returns the stored array itself, not a copy.
 */
package com.renvivex.sdk.internal.response.common;

import com.renvivex.sdk.internal.model.SDKParsable;

public class RespIntArrayResult implements SDKParsable {
    public int[] result;

    public RespIntArrayResult() {
    }

    public RespIntArrayResult(int[] result) {
        this.result = result;
    }

    public int[] getResult() {
        return result;
    }
}

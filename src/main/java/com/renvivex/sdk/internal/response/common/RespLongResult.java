/*
 * The no-argument constructor leaves result at 0L; the field has no getter.
 */
package com.renvivex.sdk.internal.response.common;

import com.renvivex.sdk.internal.model.SDKParsable;

public class RespLongResult implements SDKParsable {
    public long result;

    public RespLongResult() {
    }

    public RespLongResult(long result) {
        this.result = result;
    }
}

/*
 * The array starts out null; the field is public and has no getter.
 */
package com.renvivex.sdk.internal.response.common;

import com.renvivex.sdk.internal.model.SDKParsable;

public class RespByteArrayResult implements SDKParsable {
    public byte[] result;

    public RespByteArrayResult() {
    }

    public RespByteArrayResult(byte[] result) {
        this.result = result;
    }
}

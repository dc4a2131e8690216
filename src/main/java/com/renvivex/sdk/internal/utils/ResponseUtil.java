/*
 * Builds the JSON strings and callbacks that report SDK call results. Each typed encode helper
 * wraps its value in the matching response class and hands it to encodeResponse. encodeResponse
 * serializes the payload, stores that JSON inside an SDKResponse and serializes the SDKResponse
 * again. The two error helpers log a new HandlerNotFoundException and report HANDLER_NOT_FOUND
 * with an empty name and empty JSON. One does this through a callback and the other as a returned
 * string.
 */
package com.renvivex.sdk.internal.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renvivex.sdk.internal.model.ResponseCallback;
import com.renvivex.sdk.internal.model.SDKParsable;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.common.RespBooleanResult;
import com.renvivex.sdk.internal.response.common.RespByteArrayResult;
import com.renvivex.sdk.internal.response.common.RespIntArrayResult;
import com.renvivex.sdk.internal.response.common.RespIntegerResult;
import com.renvivex.sdk.internal.response.common.RespLongResult;
import com.renvivex.sdk.internal.response.common.RespStringResult;
import com.renvivex.sdk.internal.response.common.RespVoidResult;

public class ResponseUtil {
    private ResponseUtil() { }

    public static String encodeResponse(SDKParsable response) {
        // The payload is serialized twice. Its JSON becomes a String property of the SDKResponse,
        // so the output holds it as an escaped string value rather than as a nested object. The
        // result matches what the SDKResponse(SDKParsable) constructor would yield.
        SDKResponse sdkResponse = new SDKResponse(response.getClass().getSimpleName(), JSON.toJSONString(response));
        return JSON.toJSONString(sdkResponse);
    }

    public static String encodeIntArrayResponse(int[] result) {
        return encodeResponse(new RespIntArrayResult(result));
    }

    public static String encodeByteArrayResponse(byte[] result) {
        return encodeResponse(new RespByteArrayResult(result));
    }

    public static String encodeIntegerResponse(int result) {
        return encodeResponse(new RespIntegerResult(result));
    }

    public static String encodeLongResponse(long result) {
        return encodeResponse(new RespLongResult(result));
    }

    public static String encodeBooleanResponse(boolean result) {
        return encodeResponse(new RespBooleanResult(result));
    }

    public static String encodeStringResponse(String result) {
        return encodeResponse(new RespStringResult(result));
    }

    public static String encodeVoidResponse() {
        return encodeResponse(new RespVoidResult());
    }

    public static void errorCallback(ResponseCallback callback) {
        // A null callback returns at once and nothing is logged.
        if (callback == null) return;

        // The exception is created only to give the log entry a stack trace; it is never thrown
        // here.
        Log.e("ResponseUtil", "on error callback", new HandlerNotFoundException());
        callback.onCall(new SDKResponse(SDKResponse.Status.HANDLER_NOT_FOUND));
    }

    /**
     * Unlike errorCallback, this always logs, since it has no callback to check.
     */
    public static String errorReturn() {
        Log.e("ResponseUtil", "on error return", new HandlerNotFoundException());
        return JSON.toJSONString(new SDKResponse(SDKResponse.Status.HANDLER_NOT_FOUND));
    }

    public static class HandlerNotFoundException extends RuntimeException {
        public HandlerNotFoundException() { super("Handler not found!"); }
    }
}

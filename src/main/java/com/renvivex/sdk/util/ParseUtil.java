/*
 * Converts between SDK objects and fastjson text. Requests go out through encodeJSON. Responses
 * are decoded from their params JSON into a RespBooleanResult, RespIntegerResult or
 * RespStringResult wrapper, and the typed helpers then unwrap its result.
 */
package com.renvivex.sdk.util;

import com.alibaba.fastjson.JSON;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.internal.response.common.RespBooleanResult;
import com.renvivex.sdk.internal.response.common.RespIntegerResult;
import com.renvivex.sdk.internal.response.common.RespStringResult;

/**
 * JSON encoding of requests and decoding of responses. A null response or one whose status is not
 * SUCCESS decodes to null (objects), false (boolean), -1 (int) or null (String).
 */
public class ParseUtil {
    private ParseUtil() { }

    public static String getClassName(Object object) {
        // Returns only the simple name, without the package. A null object throws
        // NullPointerException.
        return object.getClass().getSimpleName();
    }

    public static String encodeJSON(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T decodeJSON(String json, Class<T> clazz) {
        // Null text returns null without calling the parser.
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public static <T> T decodeJSON(SDKResponse response, Class<T> clazz) {
        // The status is checked before the params JSON is read, so a failed response is never
        // parsed.
        if (response == null || response.getStatus() != SDKResponse.Status.SUCCESS) {
            return null;
        }
        return decodeJSON(response.getParamsJson(), clazz);
    }

    public static boolean decodeBooleanResponse(SDKResponse response) {
        RespBooleanResult result = decodeJSON(response, RespBooleanResult.class);
        // A successful response whose result is false also gives false, so false alone can't tell
        // failure apart from a real false.
        return result != null && result.getResult();
    }

    public static int decodeIntResponse(SDKResponse response) {
        RespIntegerResult result = decodeJSON(response, RespIntegerResult.class);
        // Failure gives -1, so a genuine result of -1 looks the same as a failure.
        return result == null ? -1 : result.getResult();
    }

    public static String decodeStringResponse(SDKResponse response) {
        RespStringResult result = decodeJSON(response, RespStringResult.class);
        return result == null ? null : result.getResult();
    }
}

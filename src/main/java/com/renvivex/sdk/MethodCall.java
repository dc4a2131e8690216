/*
 * Every helper method goes through send, which waits for the reply, or post, which hands the reply
 * to a callback later. The typed helpers differ only in how ParseUtil decodes that reply.
 */
package com.renvivex.sdk;

import com.alibaba.fastjson.JSON;
import com.renvivex.sdk.internal.command.CmdMethodCall;
import com.renvivex.sdk.internal.model.ResponseCallback;
import com.renvivex.sdk.internal.model.SDKResponse;
import com.renvivex.sdk.util.ParseUtil;

import java.util.List;

/**
 * Sends the facade calls that have no command class of their own as CmdMethodCall and decodes
 * the reply (see ParseUtil for the values of a failed call). Enums and lists come back as a
 * string: the enum's name or a JSON array.
 */
final class MethodCall {
    private MethodCall() { }

    static SDKResponse send(String method, Object... args) {
        return OpenSDK.getInstance().sendCommand(new CmdMethodCall(method, args));
    }

    /**
     * The returned boolean is what postCommand reports; the call's own result arrives later in
     * callback.
     */
    static boolean post(String method, ResponseCallback callback, Object... args) {
        return OpenSDK.getInstance().postCommand(new CmdMethodCall(method, args), callback);
    }

    static boolean bool(String method, Object... args) {
        return ParseUtil.decodeBooleanResponse(send(method, args));
    }

    static int integer(String method, Object... args) {
        return ParseUtil.decodeIntResponse(send(method, args));
    }

    static String string(String method, Object... args) {
        return ParseUtil.decodeStringResponse(send(method, args));
    }

    static <E extends Enum<E>> E enumValue(Class<E> type, SDKResponse response) {
        String name = ParseUtil.decodeStringResponse(response);
        // Enum.valueOf throws IllegalArgumentException when the board returns a name the local
        // enum lacks; a null string gives null.
        return name == null ? null : Enum.valueOf(type, name);
    }

    static <E extends Enum<E>> E enumValue(Class<E> type, String method, Object... args) {
        return enumValue(type, send(method, args));
    }

    static <T> List<T> list(Class<T> type, String method, Object... args) {
        String json = string(method, args);
        // A null reply string gives null, not an empty list; otherwise fastjson parses the string
        // as a JSON array of type.
        return json == null ? null : JSON.parseArray(json, type);
    }
}

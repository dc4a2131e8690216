/*
 * Receives a yes/no result from an asynchronous call.
 */
package com.renvivex.sdk.internal.callback;

public interface SDKBooleanCallback {
    void onCall(boolean result);
}

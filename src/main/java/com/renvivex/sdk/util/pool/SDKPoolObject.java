/*
 * Pooled command objects implement this. recycle is their only hand-back hook.
 */
package com.renvivex.sdk.util.pool;

/**
 * A command taken from a pool; OpenSDK hands it back with recycle() once it is sent.
 */
public interface SDKPoolObject {
    void recycle();
}

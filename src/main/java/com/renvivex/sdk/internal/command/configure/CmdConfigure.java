/*
 * Pooled configure command. obtain takes an object from the front of the shared pool, or makes a
 * new one when the pool is empty, and sets type and value. recycle clears both fields and appends
 * the object to the end of the pool.
 */
package com.renvivex.sdk.internal.command.configure;

import com.renvivex.sdk.internal.model.SDKParsable;
import com.renvivex.sdk.util.pool.SDKPoolObject;

import java.util.LinkedList;

/**
 * One configure command: the type and its value (a toolbar type, a key, or {key, value}). Taken
 * from a pool with obtain and given back by recycle.
 */
public class CmdConfigure implements SDKParsable, SDKPoolObject {
    private static final LinkedList<CmdConfigure> sPool = new LinkedList<CmdConfigure>();

    public SDKConfigureType type;
    public Object value;

    public static CmdConfigure obtain(SDKConfigureType type) {
        return obtain(type, null);
    }

    public static CmdConfigure obtain(SDKConfigureType type, Object value) {
        CmdConfigure cmd;
        synchronized (sPool) {
            // Only the pool access is locked; the object removed from the pool belongs to this
            // caller alone, so setting its fields needs no lock.
            cmd = sPool.isEmpty() ? new CmdConfigure() : sPool.removeFirst();
        }
        cmd.type = type;
        cmd.value = value;
        return cmd;
    }

    @Override
    public void recycle() {
        // Clearing the fields stops a pooled object from holding on to an old value.
        type = null;
        value = null;
        synchronized (sPool) {
            // Call this once for each obtain, and stop using the object afterwards. A second call
            // would add it to the pool twice, and two later obtain calls would then hand out the
            // same object.
            sPool.addLast(this);
        }
    }
}

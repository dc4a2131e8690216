/*
 * A single static pass-through. SystemProperties returns def when the key has no value.
 */
package com.renvivex.sdk.util;

import android.os.SystemProperties;

/**
 * Reads board system properties (hidden android.os.SystemProperties).
 */
public class SystemPropertiesInternal {
    private SystemPropertiesInternal() { }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}

/*
 * Thin static wrappers over android.util.Log. The Throwable overload logs the exception's message
 * together with its stack trace.
 */
package com.renvivex.sdk.util;

import android.util.Log;

public class RLog {
    private RLog() { }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String tag, Throwable e) { Log.e(tag, e.getMessage(), e); }
}

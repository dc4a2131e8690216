/*
 * Reads and writes string and boolean settings in one private preferences file named classbrand,
 * shared by all callers.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "classbrand";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value before it is saved.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}

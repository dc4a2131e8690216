/*
 * Opens the cls activity with an explicit Intent that carries no extras or flags.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class IntentUtil {

    /**
     * 不带参数打开 cls 页面
     */
    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}

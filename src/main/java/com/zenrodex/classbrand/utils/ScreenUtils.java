/*
 * Reads the screen width in pixels from the default display through WindowManager, rather than
 * from the context's resource metrics as ScreenTools and CommonUtil do.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}

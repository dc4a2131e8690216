/*
 * Dims an Activity window behind popups and reports the screen width from resource metrics.
 */
package com.zenrodex.classbrand.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕相关：弹窗背景变暗、屏幕宽度
 */
public class ScreenTools {

    /**
     * 设置窗口背景透明度，弹窗出现时调暗（如 0.7f），消失时恢复 1f
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // This is an exact float comparison: only 1f clears the dim flag, and any other value
        // keeps it set.
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to the attributes take effect only once they are written back with
        // setAttributes.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Finishes a content page after a fixed time without touches, and each resume and every touch
 * restarts the countdown.
 */
package com.zenrodex.classbrand.base;

import android.os.Handler;
import android.view.MotionEvent;

/**
 * 内容页基类：无人操作一段时间后关闭，回到班牌首页。
 */
public class BaseActivity extends BaseNoTimeActivity {

    // 无操作关闭时间
    private static final long NO_TOUCH_TIME = 60 * 1000;
    private final Handler timeHandler = new Handler();
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting keeps only one close pending, so repeated resumes don't stack
        // timers.
        timeHandler.removeCallbacks(closeRunnable);
        timeHandler.postDelayed(closeRunnable, NO_TOUCH_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, a page left in the background would still finish itself when the time ran
        // out.
        timeHandler.removeCallbacks(closeRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every touch before the child views do, so taps on buttons or
        // lists also restart the timer.
        timeHandler.removeCallbacks(closeRunnable);
        timeHandler.postDelayed(closeRunnable, NO_TOUCH_TIME);
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Posts tasks to the main thread through a handler whose queue holds only WeakRunnable wrappers,
 * while the mRunnables map holds each real task strongly as a key. post and postDelayed both go
 * through wrap. removeCallbacks uses the same map to find the wrapper that was actually queued, so
 * a caller cancels a task with the Runnable it posted.
 */
package com.zenrodex.classbrand.banner;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 主线程 Handler 的包装：消息队列只弱引用任务，任务由本对象（随轮播控件）持有，所以控件被回收后
 * 排队中的任务不会把它留在内存里
 */
public class WeakHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Runnable, WeakRunnable> mRunnables = new HashMap<>();

    public boolean post(Runnable r) {
        return mHandler.post(wrap(r));
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(wrap(r), delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        WeakRunnable weak = mRunnables.remove(r);
        if (weak != null) {
            mHandler.removeCallbacks(weak);
        }
    }

    private WeakRunnable wrap(Runnable r) {
        // One wrapper is reused per task, so posting the same Runnable twice queues the same
        // object, and one removeCallbacks clears both.
        WeakRunnable weak = mRunnables.get(r);
        if (weak == null) {
            weak = new WeakRunnable(r);
            mRunnables.put(r, weak);
        }
        return weak;
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> delegate;

        WeakRunnable(Runnable delegate) {
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            // Once the referent has been collected, the queued wrapper runs as a no-op.
            Runnable r = delegate.get();
            if (r != null) {
                r.run();
            }
        }
    }
}

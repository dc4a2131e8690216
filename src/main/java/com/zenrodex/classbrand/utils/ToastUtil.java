/*
 * Shows custom-layout toasts at the bottom of the screen through one shared static Toast. Each
 * call inflates a fresh view, cancels any pending dismissal, reuses or creates the Toast and
 * schedules dismissToastRunnable. That runnable cancels and clears the Toast after a fixed delay,
 * so a new message replaces the current one instead of queueing behind it.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;

public class ToastUtil {

    /**
     * Shared by all three methods; its duration is set only when it is created, so a reused
     * instance keeps the duration of whichever method created it until the runnable clears it.
     */
    private static Toast mToast;

    /**
     * toast 显示短提示工具
     * @param context
     * @param msg
     */
    public static void showShortToast(Context context, String msg) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_toast, null);

        ((TextView) view.findViewById(R.id.toast_message)).setText(msg);
        // Removing the pending dismissal first keeps an earlier call's timer from cancelling this
        // message early.
        mHandler.removeCallbacks(dismissToastRunnable);

        if (mToast == null){
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150); // 底部显示
            mToast.setView(view);
        } else {
            mToast.setView(view);
        }

        // The toast is cancelled after 1000 ms whatever its LENGTH setting, and the null reset
        // makes the next call build a new Toast.
        mHandler.postDelayed(dismissToastRunnable, 1000);
        mToast.show();
    }

    /**
     * Toast 显示长提示工具
     * @param context
     * @param msg
     */
    public static void showLongToast(Context context, String msg) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_toast, null);
        ((TextView) view.findViewById(R.id.toast_message)).setText(msg);
        mHandler.removeCallbacks(dismissToastRunnable);

        if (mToast == null){

            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM, 0, 150); // 底部显示
            mToast.setView(view);
        } else {
            mToast.setView(view);
        }

        // The same 1000 ms cutoff as showShortToast applies, so LENGTH_LONG only acts as an upper
        // bound.
        mHandler.postDelayed(dismissToastRunnable, 1000);
        mToast.show();
    }

    /**
     * Toast 显示View的长提示工具
     * @param context
     * @param msg
     * @param textSize
     */
    public static void showLongViewToast(Context context, String msg, int textSize) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_toast, null);
        TextView textView = view.findViewById(R.id.toast_message);
        // textSize is taken in sp, as TextView.setTextSize interprets it, and this variant waits
        // 3000 ms before dismissal.
        textView.setTextSize(textSize);
        textView.setText(msg);
        mHandler.removeCallbacks(dismissToastRunnable);

        if (mToast == null){

            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM, 0, 150); // 底部显示
            mToast.setView(view);
        } else {
            mToast.setView(view);
        }

        mHandler.postDelayed(dismissToastRunnable, 3000);
        mToast.show();
    }

    /**
     * Created when the class loads, so it binds to the Looper of the thread that first touches
     * ToastUtil; the three methods are expected to run on that thread.
     */
    private static Handler mHandler= new Handler();

    private static Runnable dismissToastRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on mHandler's thread; clearing mToast after cancel forces the next call to
            // create a Toast with that call's duration.
            mToast.cancel();
            mToast = null;
        }
    };
}

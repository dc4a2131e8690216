/*
 * Refreshes four date and time TextViews once a second: run sleeps and posts message 22 to
 * mHandler, whose handleMessage writes current values from DateUtil into the views.
 */
package com.zenrodex.classbrand.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.widget.TextView;

/**
 * Posts a tick every second so the clock views refresh on the handler's thread. The loop
 * ends when the thread is interrupted.
 */
public class TimeThread extends Thread {

    //子线程通知主线程更新UI
    private int msgKey1 = 22;
    /**
     * Set only in the constructor; all four must be non-null, since every tick writes to each of
     * them.
     */
    public TextView tvDate_hour_minute, tvDate_year_month_day, tvDate_week, tvDate_nongLi;

    public TimeThread(TextView tvDate_hour_minute, TextView tvDate_year_month_day,
                      TextView tvDate_week, TextView tvDate_nongLi){
        this.tvDate_hour_minute = tvDate_hour_minute;
        this.tvDate_year_month_day = tvDate_year_month_day;
        this.tvDate_week = tvDate_week;
        this.tvDate_nongLi = tvDate_nongLi;
    }


    @Override
    public void run() {

        do {
            try {
                // The first update comes one second after start, not immediately.
                Thread.sleep(1000); // sleep 1000ms
                Message msg = new Message();

                // msgKey1 must stay equal to the literal 22 that handleMessage switches on, or
                // ticks update nothing.
                msg.what = msgKey1;
                mHandler.sendMessage(msg);
            } catch (InterruptedException e) {
                // Breaking here is the only way out of the loop; messages already queued are still
                // delivered after it ends.
                e.printStackTrace();
                break;
            }
        } while (true);
    }



    /**
     * The no-argument Handler binds to the Looper of the thread that constructs TimeThread, so
     * construction must happen on the UI thread for the view updates to be legal.
     */
    private Handler mHandler = new Handler() {
        // 重写这个方法来处理消息
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 22:
                    tvDate_hour_minute.setText(DateUtil.current_hour_minute());
                    tvDate_year_month_day.setText(DateUtil.current_year_monty_day());
                    tvDate_week.setText(DateUtil.getWeek());
                    tvDate_nongLi.setText(DateUtil.getNoLi());
                    break;
            }
        }
    };
}

/*
 * A non-cancelable message dialog that counts down from 3 once shown, then dismisses itself and
 * calls the FinishListener. Set the listener before calling show, because onFinish calls it
 * directly.
 */
package com.zenrodex.classbrand.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.TextView;

import com.zenrodex.classbrand.R;

/**
 * 扫码成功提示框：倒计时 3 秒后自动关闭并通知调用者
 */
public class CountDownDialog extends Dialog {
    private FinishListener listener;
    private TextView tvMsg;
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up so the text reads 3, 2, 1: 2997 ms left gives 3, and 1995 gives 2.
            tvMsg.setText("扫码成功，" + (millisUntilFinished + 999) / 1000 + "秒后跳转");
        }

        @Override
        public void onFinish() {
            dismiss();
            listener.finishListener();
        }
    };

    public CountDownDialog(Context context) {
        super(context, R.style.MyDialog);
        tvMsg = new TextView(context);
        tvMsg.setTextSize(24);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(60, 40, 60, 40);
        tvMsg.setBackgroundColor(0xFFFFFFFF);
        setContentView(tvMsg);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // The timer starts only when the dialog is shown, so each display gets the full three
        // seconds.
        timer.start();
    }

    public void setReturnCardNumListener(FinishListener listener) {
        this.listener = listener;
    }

    public interface FinishListener {
        void finishListener();
    }
}

/*
 * A styled dialog showing a message, a time and one OK button, built by its nested Builder, which
 * writes into one privately constructed instance that create() returns. The stored strings and the
 * button listener are applied in show() after super.show() has run onCreate and found the views.
 * Without setOkBtn the button cancels the dialog.
 */
package com.zenrodex.classbrand.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrodex.classbrand.R;

public class MyDialogMessage extends Dialog {
    private TextView textViewMessage;
    private Button btn_Ok;
    private String mMessage;
    private String mTime;
    private TextView tvTime;

    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Default OK action: cancel, which dismisses the dialog and fires any cancel listener.
            cancel();
        }
    };

    private View.OnClickListener btnOk = onDefaultClickListener;

    private MyDialogMessage(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_message);
        textViewMessage = (TextView) findViewById(R.id.tv_message_msg);
        btn_Ok = (Button) findViewById(R.id.btn_ok);
        tvTime = (TextView) findViewById(R.id.tv_message_time);
    }

    @Override
    public void show() {
        // super.show() must run first so onCreate has looked up the views.
        super.show();
        show(this);
    }

    private void show(MyDialogMessage mDialog) {
        // Message and time are checked on their own; a null or empty one leaves the layout's text.
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.textViewMessage.setText(mDialog.mMessage);
        }
        if (!TextUtils.isEmpty(mDialog.mTime)) {
            mDialog.tvTime.setText(mDialog.mTime);
        }

        mDialog.btn_Ok.setOnClickListener(mDialog.btnOk);
    }

    public static class Builder {

        private MyDialogMessage mDialog;

        public Builder(Context context) {
            mDialog = new MyDialogMessage(context);
        }

        public MyDialogMessage.Builder setMessage(String msg, String time) {
            // Message and time are always set together, so a null time here keeps the layout's
            // default time text.
            mDialog.mMessage = msg;
            mDialog.mTime = time;
            return this;
        }

        /**
         * 设置确定按钮事件
         *
         * @param onClickListener
         * @return
         */
        public MyDialogMessage.Builder setOkBtn(View.OnClickListener onClickListener) {
            mDialog.btnOk = onClickListener;
            return this;
        }

        public MyDialogMessage.Builder setView(final View view) {
            // Accepts a view but stores nothing, so it has no effect.
            return this;
        }

        public MyDialogMessage.Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public MyDialogMessage.Builder setOnCancelListener(OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public MyDialogMessage.Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public MyDialogMessage create() {
            // Returns the same instance the Builder filled.
            return mDialog;
        }

    }
}

/*
 * A styled dialog with one message and two buttons, built by its nested Builder. The Builder's
 * setters write into one dialog made by the private constructor, and create() returns it. show()
 * applies the stored message, button texts and listeners after super.show() has run onCreate and
 * found the views. A button left without a listener cancels the dialog.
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

public class MainDialogUpdateOrExit extends Dialog {
    private TextView textViewMessage;
    private Button button_left;
    private Button button_right;
    private String btnTextLeft;
    private String btnTextRight;

    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Default action for both buttons: cancel, which also dismisses the dialog and fires
            // any cancel listener.
            cancel();
        }
    };

    private View.OnClickListener btnLeft = onDefaultClickListener;
    private View.OnClickListener btnRight = onDefaultClickListener;
    private String mMessage;

    private MainDialogUpdateOrExit(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_exit_or_update);
        textViewMessage = (TextView) findViewById(R.id.textView_signOut);
        // The left button is the view with id textView_signOut_ok and the right one is
        // textView_signOut_no.
        button_left = (Button) findViewById(R.id.textView_signOut_ok);
        button_right = (Button) findViewById(R.id.textView_signOut_no);
    }

    @Override
    public void show() {
        // super.show() runs first so onCreate has set the view fields before they are written.
        super.show();
        show(this);
    }

    private void show(MainDialogUpdateOrExit mDialog) {
        // A null or empty message leaves the layout's text unchanged; the same holds for each
        // button text.
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.textViewMessage.setText(mDialog.mMessage);
        }
        // Listeners are reassigned on each show, so Builder changes after create() apply next
        // time.
        mDialog.button_left.setOnClickListener(mDialog.btnLeft);
        if (!TextUtils.isEmpty(mDialog.btnTextLeft)) {
            mDialog.button_left.setText(mDialog.btnTextLeft);
        }
        mDialog.button_right.setOnClickListener(mDialog.btnRight);
        if (!TextUtils.isEmpty(mDialog.btnTextRight)) {
            mDialog.button_right.setText(mDialog.btnTextRight);
        }
    }

    public static class Builder {

        private MainDialogUpdateOrExit mDialog;

        public Builder(Context context) {
            mDialog = new MainDialogUpdateOrExit(context);
        }

        public MainDialogUpdateOrExit.Builder setMessage(String msg) {
            mDialog.mMessage = msg;
            return this;
        }

        /**
         * 设置左按钮事件
         *
         * @param onClickListener
         * @return
         */
        public MainDialogUpdateOrExit.Builder setLeftButton(View.OnClickListener onClickListener) {
            mDialog.btnLeft = onClickListener;
            return this;
        }

        /**
         * 设置左按钮事件
         *
         * @param btnText 左按钮文案
         * @param onClickListener
         * @return
         */
        public MainDialogUpdateOrExit.Builder setLeftButton(String btnText, View.OnClickListener onClickListener) {
            mDialog.btnTextLeft = btnText;
            mDialog.btnLeft = onClickListener;
            return this;
        }

        /**
         * 设置右按钮事件
         *
         * @param onClickListener
         * @return
         */
        public MainDialogUpdateOrExit.Builder setRightButton(View.OnClickListener onClickListener) {
            mDialog.btnRight = onClickListener;
            return this;
        }

        /**
         * 设置右按钮事件
         *
         * @param btnText 右按钮文案
         * @param onClickListener
         * @return
         */
        public MainDialogUpdateOrExit.Builder setRightButton(String btnText, View.OnClickListener onClickListener) {
            mDialog.btnTextRight = btnText;
            mDialog.btnRight = onClickListener;
            return this;
        }

        /**
         * Accepts a view but stores nothing, so it has no effect on the dialog.
         */
        public MainDialogUpdateOrExit.Builder setView(final View view) {
            return this;
        }

        public MainDialogUpdateOrExit.Builder setCancelable(boolean cancelable) {
            // Goes straight to the dialog and applies immediately.
            mDialog.setCancelable(cancelable);
            return this;
        }

        public MainDialogUpdateOrExit.Builder setOnCancelListener(OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public MainDialogUpdateOrExit.Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public MainDialogUpdateOrExit create() {
            // Returns the one instance the Builder has been filling.
            return mDialog;
        }

    }
}

/*
 * A styled dialog with a title, a time line, a frame for a caller-supplied content view and two
 * buttons, configured through its nested Builder. The Builder writes straight into one dialog made
 * with the private constructor, and create() returns that same instance, so later Builder calls
 * still change it. The views are looked up in onCreate, which runs during the first show(). The
 * stored values are applied to them only after super.show() returns. A button never given a
 * listener cancels the dialog.
 */
package com.zenrodex.classbrand.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;

public class MainDialogPwdEdit extends Dialog {
    private TextView textView_signOut;
    private TextView textView_signOut_time;
    private FrameLayout frameLayout_editText;
    private Button button_left;
    private Button button_right;
    private View mView;
    private String mTitle;
    private String btnTextLeft;
    private String btnTextRight;
    private String mTime;

    /**
     * Default action for both buttons: cancel, which dismisses the dialog and fires any cancel
     * listener.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    private View.OnClickListener btnLeft = onDefaultClickListener;
    private View.OnClickListener btnRight = onDefaultClickListener;
    private String mMessage;

    private MainDialogPwdEdit(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view is looked up once here; show(this) then writes to these fields.
        setContentView(R.layout.dialog_main_edit);
        textView_signOut = (TextView) findViewById(R.id.textView_signOut);
        textView_signOut_time = (TextView) findViewById(R.id.textView_signOut_time);
        frameLayout_editText = (FrameLayout) findViewById(R.id.fl_dialog_content);
        button_left = (Button) findViewById(R.id.button_left);
        button_right = (Button) findViewById(R.id.button_right);
    }

    @Override
    public void show() {
        // super.show() must come first, since it runs onCreate on the first show; before that the
        // view fields are still null.
        super.show();
        show(this);
    }

    private void show(MainDialogPwdEdit mDialog) {
        // A null or empty string leaves the layout's own text in place; title and time are checked
        // separately.
        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.textView_signOut.setText(mDialog.mTitle);
        }
        if (!TextUtils.isEmpty(mDialog.mTime)) {
            mDialog.textView_signOut_time.setText(mDialog.mTime);
        }
        // The custom view is added on the first show() only. A second show of the same dialog
        // finds it already in the content frame and leaves it there.
        if (mDialog.mView != null && mDialog.mView.getParent() != mDialog.frameLayout_editText) {
            // addView throws if the view still belongs to another parent, so a view passed to
            // setView must not be attached elsewhere.
            mDialog.frameLayout_editText.addView(mDialog.mView);
        }
        // Listeners and texts are applied again on every show, so Builder calls made after
        // create() take effect at the next show.
        mDialog.button_left.setOnClickListener(mDialog.btnLeft);
        if (!TextUtils.isEmpty(mDialog.btnTextLeft)) {
            mDialog.button_left.setText(mDialog.btnTextLeft);
        }
        mDialog.button_right.setOnClickListener(mDialog.btnRight);
        if (!TextUtils.isEmpty(mDialog.btnTextRight)) {
            mDialog.button_right.setText(mDialog.btnTextRight);
        }

    }

    /**
     * Each setter stores a value on the held dialog and returns the Builder for chaining; nothing
     * reaches the views until show().
     */
    public static class Builder {

        private MainDialogPwdEdit mDialog;

        public Builder(Context context) {
            // The nested class can call the private constructor, so the Builder is the only way to
            // get an instance.
            mDialog = new MainDialogPwdEdit(context);
        }

        public MainDialogPwdEdit.Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public MainDialogPwdEdit.Builder setTitleTime(String title) {
            mDialog.mTime = title;
            return this;
        }

        public MainDialogPwdEdit.Builder setMessage(String msg) {
            mDialog.mMessage = msg;
            return this;
        }

        /**
         * 设置左按钮事件
         *
         * @param onClickListener
         * @return
         */
        public MainDialogPwdEdit.Builder setLeftButton(View.OnClickListener onClickListener) {
            // Only the listener changes; the button keeps its layout text or text set by an
            // earlier call.
            mDialog.btnLeft = onClickListener;
            return this;
        }

        /**
         * 设置左按钮事件
         *
         * @param btnText         左按钮文案
         * @param onClickListener
         * @return
         */
        public MainDialogPwdEdit.Builder setLeftButton(String btnText, View.OnClickListener onClickListener) {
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
        public MainDialogPwdEdit.Builder setRightButton(View.OnClickListener onClickListener) {
            mDialog.btnRight = onClickListener;
            return this;
        }

        /**
         * 设置右按钮事件
         *
         * @param btnText         右按钮文案
         * @param onClickListener
         * @return
         */
        public MainDialogPwdEdit.Builder setRightButton(String btnText, View.OnClickListener onClickListener) {
            mDialog.btnTextRight = btnText;
            mDialog.btnRight = onClickListener;
            return this;
        }

        public MainDialogPwdEdit.Builder setView(final View view) {
            mDialog.mView = view;
            return this;
        }

        public MainDialogPwdEdit.Builder setCancelable(boolean cancelable) {
            // Passed straight to the dialog, so it takes effect at once rather than at show().
            mDialog.setCancelable(cancelable);
            return this;
        }

        public MainDialogPwdEdit.Builder setOnCancelListener(OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public MainDialogPwdEdit.Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public MainDialogPwdEdit create() {
            // Returns the instance the Builder holds, so calling create() twice gives the same
            // dialog.
            return mDialog;
        }

    }
}

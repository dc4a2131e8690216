/*
 * Shows a full-screen scan dialog with a text field and a back area, and hands the field's text to
 * a ReturnCardNumListenerMain on send, done or Enter. The dialog is built and shown in the
 * constructor. Tapping the back area or outside the dialog dismisses it, but the object keeps its
 * reference, so getDialog can show it again with the same field and listener.
 */
package com.zenrodex.classbrand.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.utils.CommonUtil;

/**
 * 获取rfid弹框
 */

public class DialogScanMain {
    private AlertDialog dialog;
    private Context context;
    private EditText etCardNum;

    private LinearLayout llBack;
    private LinearLayout lLayoutDialog;

    private ReturnCardNumListenerMain listener;

    public DialogScanMain(Context context) {
        this.context = context;
        initDialog();

    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context, R.style.commonDialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_scan_main);
        WindowManager.LayoutParams attributes = dialog.getWindow()
                .getAttributes();
        // Width and height equal the full screen size reported by CommonUtil, so on a 1920 x 1080
        // display the dialog is 1920 x 1080 px and covers it.
        attributes.width = CommonUtil.getScreenWidth(context);
        attributes.height = CommonUtil.getScreenHeight(context);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        etCardNum = (EditText) dialog.findViewById(R.id.etCardNum);
        llBack = (LinearLayout) dialog.findViewById(R.id.ll_back);
        lLayoutDialog = (LinearLayout) dialog.findViewById(R.id.lLayoutDialog);


        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss hides the dialog without discarding it; the fields and the listener stay
                // set for a later show().
                dialog.dismiss();
            }
        });
        etCardNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches either an IME send or done action, or a hardware Enter key; only
                // ACTION_DOWN counts, so the key-up of the same press is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 处理事件
                    if (listener != null) {
                        listener.returnNum(etCardNum.getText().toString());
                    }
                }
                // Returning false does not consume the action, so the default handling still runs.
                return false;
            }
        });


    }

    /**
     * 清除输入输出标志
     */
    public void clearInputFlag() {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the field work with the input method; the keyboard
        // is then hidden and focus removed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCardNum.getWindowToken(), 0); // 隐藏键盘
        etCardNum.clearFocus();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setReturnCardNumListener(ReturnCardNumListenerMain listener) {
        this.listener = listener;
    }

    /**
     * The listener receives the whole field contents, so clearing here makes the next entry start
     * from empty text instead of being appended to the previous one.
     */
    public void editCLear() {
        etCardNum.setText("");
    }


    public interface ReturnCardNumListenerMain {
        void returnNum(String num);
    }
}

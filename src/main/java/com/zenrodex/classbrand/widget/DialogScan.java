/*
 * Shows a small centred dialog holding one text field and passes its text to a
 * ReturnCardNumListener when the field reports send, done or an Enter key press. Constructing the
 * object builds and shows the dialog at once, so the field exists before any other method is used.
 * Callers then set the listener and use editCLear or clearInputFlag to reset the field and the
 * keyboard.
 */
package com.zenrodex.classbrand.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.utils.CommonUtil;

/**
 * 获取rfid弹框
 */

public class DialogScan {
    private AlertDialog dialog;
    private Context context;
    private EditText etCardNum;
    private ReturnCardNumListener listener;

    public DialogScan(Context context) {
        this.context = context;
        initDialog();

    }

    /**
     * show() runs before setContentView and before the window attributes change, so the layout and
     * size are applied to an already visible window.
     */
    public void initDialog() {
        dialog = new AlertDialog.Builder(context, R.style.commonDialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_scan);
        WindowManager.LayoutParams attributes = dialog.getWindow()
                .getAttributes();
        // Sized as a fraction of the screen: on a 1920 x 1080 screen this gives 1920 / 6 = 320 px
        // wide and 1080 / 5 = 216 px high, with integer division dropping remainders.
        attributes.width = CommonUtil.getScreenWidth(context) / 6;
        attributes.height = CommonUtil.getScreenHeight(context) / 5;
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        etCardNum = (EditText) dialog.findViewById(R.id.etCardNum);
        etCardNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only ACTION_DOWN counts for the Enter key, so the key-up event of the same press
                // does not fire the listener a second time.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 处理事件
                    if (listener != null) {
                        listener.returnNum(etCardNum.getText().toString());
                    }
                }
                // Returning false leaves the action to default handling; the text stays in the
                // field until editCLear is called, and input entered before a listener is set is
                // dropped.
                return false;
            }
        });

    }

    /**
     * 清除输入输出标志
     */
    public void clearInputFlag() {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText work with the input method;
        // the keyboard is then hidden and the field loses focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCardNum.getWindowToken(), 0); // 隐藏键盘
        etCardNum.clearFocus();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setReturnCardNumListener(ReturnCardNumListener listener) {
        this.listener = listener;
    }

    public void editCLear() {
        etCardNum.setText("");
    }


    public interface ReturnCardNumListener {
        void returnNum(String num);
    }
}

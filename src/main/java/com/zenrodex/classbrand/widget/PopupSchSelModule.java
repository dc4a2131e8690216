/*
 * Small 300 by 300 pixel popup offering two modes, reported to the callback as the codes "0" and
 * "3". Clicks only report the code and leave the window open, so the caller closes it with
 * dismiss.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrodex.classbrand.R;

public class PopupSchSelModule {

    private Context context;
    private View layoutView;
    private PopupWindow popupWindow;
    private TextView tv_public_module, tv_scan_module;

    public interface TchLeaveApplicationCallBack {
        void windowCall(String mode);
    }

    public PopupSchSelModule(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(this.context).inflate(R.layout.pop_sel_sch_module, null);

        popupWindow = new PopupWindow(layoutView, 300, 300);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        tv_public_module = layoutView.findViewById(R.id.tv_public_module);
        tv_scan_module = layoutView.findViewById(R.id.tv_scan_module);

        tv_public_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPopupWindowCallback must run before the first click, as both listeners call
                // the callback directly.
                callback.windowCall("0");
            }
        });

        tv_scan_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same code "3" that PopupSelModule sends for its scan option.
                callback.windowCall("3");
            }
        });

    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private TchLeaveApplicationCallBack callback;

    /**
     * Callers show the popup through this window, since the class has no show method.
     */
    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    /**
     * 设置窗口的相关事件
     */
    public void setPopupWindowCallback(TchLeaveApplicationCallBack windowCallback) {
        callback = windowCallback;
    }

}

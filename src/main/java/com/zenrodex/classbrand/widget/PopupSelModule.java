/*
 * Popup for choosing among four modes, reported to the callback as "0" to "3" in the order public,
 * test, study, scan. When the stored machine type is "1", only the scan option stays visible.
 * Clicks report the code without closing the window, so the caller dismisses it.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

public class PopupSelModule {

    private Context context;
    private View layoutView;
    private PopupWindow popupWindow;
    private TextView tv_public_module, tv_test_module, tv_study_module, tv_scan_module;
    private String machineType;

    public interface TchLeaveApplicationCallBack {
        void windowCall(String mode);
    }

    public PopupSelModule(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(this.context).inflate(R.layout.pop_sel_module, null);

        // The size is fixed at 300 by 550 pixels for all four options. When three are hidden, the
        // window keeps the same height.
        popupWindow = new PopupWindow(layoutView, 300, 550);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        tv_public_module = layoutView.findViewById(R.id.tv_public_module);
        tv_test_module = layoutView.findViewById(R.id.tv_test_module);
        tv_study_module = layoutView.findViewById(R.id.tv_study_module);
        tv_scan_module = layoutView.findViewById(R.id.tv_scan_module);

        // The machine type is read once, during construction, so a change to the preference takes
        // effect only for a new instance.
        machineType = SharedPreferenceUtil.getString(context, "MACHINETYPE", "");//0：多媒体讲台（包含扫描），1：扫描仪

        // Only the exact string "1" hides the three options. "0", the empty default and any other
        // value show all four, and the scan option is never hidden.
        if ("1".equals(machineType)) {
            tv_public_module.setVisibility(View.GONE);
            tv_test_module.setVisibility(View.GONE);
            tv_study_module.setVisibility(View.GONE);
        } else {
            tv_public_module.setVisibility(View.VISIBLE);
            tv_test_module.setVisibility(View.VISIBLE);
            tv_study_module.setVisibility(View.VISIBLE);
        }

        tv_public_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener calls the callback directly, so setPopupWindowCallback must run
                // before the first click.
                callback.windowCall("0");
            }
        });

        tv_test_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("1");
            }
        });

        tv_study_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("2");
            }
        });

        tv_scan_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("3");
            }
        });

    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private TchLeaveApplicationCallBack callback;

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

/*
 * Popup that lists types and reports the picked one to the callback as a string code: "000" for
 * the no-type option and "0" to "7" for the others. initPopupWindow inflates a fresh layout and
 * builds a new 300 by 500 pixel window each time it runs. Clicks report the code without closing
 * the window, so the caller dismisses it.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrodex.classbrand.R;

public class PopupSelType {

    private Context context;
    private View layoutView;
    private PopupWindow popupWindow;
    private TextView tv_new_type, tv_other_type, tv_old_type, tv_suoer, tvRenvivex, tv_huaruian, tv_tianbo, tv_kaer, tvNoType;

    public interface TchLeaveApplicationCallBack {
        void windowCall(String type);
    }

    public PopupSelType(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(this.context).inflate(R.layout.pop_sel_type, null);
        // On the first run, from the constructor, the field is still null. On a later call, an old
        // window that is showing is dismissed before the field is overwritten, so it does not stay
        // on screen without a reference.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // The new window holds the layout inflated just above, so every view lookup below refers
        // to that layout.
        popupWindow = new PopupWindow(layoutView, 300, 500);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        tv_old_type = layoutView.findViewById(R.id.tv_old_type);
        tv_new_type = layoutView.findViewById(R.id.tv_new_type);
        tv_other_type = layoutView.findViewById(R.id.tv_other_type);
        tv_suoer = layoutView.findViewById(R.id.tv_suoer);
        tvNoType = layoutView.findViewById(R.id.tv_no_type);
        tvRenvivex = layoutView.findViewById(R.id.tv_renvivex);
        tv_huaruian = layoutView.findViewById(R.id.tv_huaruian);
        tv_tianbo = layoutView.findViewById(R.id.tv_tianbo);
        tv_kaer = layoutView.findViewById(R.id.tv_kaer);

        // "000" is a different string from "0", so a receiver comparing codes can tell the no-type
        // option from the first type.
        tvNoType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("000");
            }
        });

        tv_old_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes "0" to "7" follow the field order old, new, other, suoer, renvivex, huaruian,
                // tianbo, kaer. Every listener needs the callback set first, or it throws a
                // NullPointerException.
                callback.windowCall("0");
            }
        });

        tv_new_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("1");
            }
        });

        tv_other_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("2");
            }
        });

        tv_suoer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("3");
            }
        });

        tvRenvivex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("4");
            }
        });

        tv_huaruian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("5");
            }
        });
        tv_tianbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("6");
            }
        });
        tv_kaer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.windowCall("7");
            }
        });

    }

    /**
     * Closes whichever window the most recent initPopupWindow created.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    private TchLeaveApplicationCallBack callback;

    /**
     * After initPopupWindow runs again this returns a different object, so a reference taken
     * earlier no longer points at the live window.
     */
    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    /**
     * 设置窗口的相关事件
     */
    public void setPopupWindowCallback(TchLeaveApplicationCallBack windowCallback) {
        // The callback survives a rebuild, because initPopupWindow does not touch it and the
        // listeners read the field at click time.
        callback = windowCallback;
    }

}

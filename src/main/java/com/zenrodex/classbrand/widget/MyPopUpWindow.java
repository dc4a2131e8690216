/*
 * Subclasses PopupWindow only to forward the content view, width and height to the superclass
 * constructor.
 */
package com.zenrodex.classbrand.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选弹窗使用的 PopupWindow
 */
public class MyPopUpWindow extends PopupWindow {

    public MyPopUpWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}

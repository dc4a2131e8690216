/*
 * Abstract class with an empty default, so users override onItemClick only when they need it.
 */
package com.zenrodex.classbrand.my_interface;

import android.view.View;

/**
 * 一个条目里多个控件的点击，which 为被点的控件序号
 */
public abstract class OnMultipleViewItemClickListener<T> {
    public void onItemClick(int position, int which, View view, T data) {
    }
}

/*
 * Shows an adapter-backed list in a drop-down popup under an anchor view and reports the tapped
 * row's position to a listener. initView builds the list and the window once. It must run before
 * showpopwindow, which otherwise meets a null window. showpopwindow anchors the popup and wires
 * the click handler. A tap first dismisses the popup, then calls the listener if one is set.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class MySpinnerView {

    private ListView listview;
    private PopupWindow popwindow;
    public OnChooseResultListener onSelectResultListener;

    public void setOnChooseResultListener(OnChooseResultListener onSelectResultListener) {
        this.onSelectResultListener = onSelectResultListener;
    }


    public interface OnChooseResultListener {
        public void onResult(int position);
    }

    public void initView(Context context, View tv, ListAdapter adapter) {

        listview = new ListView(context);
        // 设置分隔线的高度
        listview.setDividerHeight(0);
        // 设置默认选择器
        listview.setSelector(android.R.drawable.list_selector_background);
        // 设置背景
        listview.setBackgroundColor(Color.parseColor("#ffffff"));

        // 设置适配器
        listview.setAdapter(adapter);
        // The width is the anchor's width at the moment initView runs, so an anchor that has not
        // been laid out yet gives 0. The height is fixed at 200 pixels.
        popwindow = new PopupWindow(listview, tv.getWidth(), 200);

        /** 以下属性设置是为了让Popup以外的区域响应事件 **/
        // 允许点击外部区域
        popwindow.setOutsideTouchable(true);
        // 设置背景后点击外部才能关闭
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setFocusable(true);

        setPopwindow(popwindow);

    }

    public void showpopwindow(Context context, View tv, ListAdapter adapter) {

        // Offsets 0 and 1 place the popup flush left with the anchor and one pixel below its
        // bottom edge.
        popwindow.showAsDropDown(tv, 0, 1);

        // This is set on every show, so it replaces the previous handler on the same list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                popwindow.dismiss();
                if (onSelectResultListener != null) {
                    onSelectResultListener.onResult(position);
                }
            }
        });
    }


    public PopupWindow getPopwindow() {
        return this.popwindow;
    }


    public void setPopwindow(PopupWindow popwindow) {
        this.popwindow = popwindow;
    }
}

/*
 * Lists history entries in an 800 by 550 pixel popup and reports which row was tapped. The
 * caller's list is handed to EduSumHistouryAdapter once, while the constructor runs. A tap closes
 * the window and then passes the row's position to the callback.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.adapter.EduSumHistouryAdapter;
import com.zenrodex.classbrand.ui.bean.EduSumHistoryBean;

import java.util.List;

public class PopupEduSumHistory {

    private Context context;
    private View layoutView;
    private PopupWindow popupWindow;
    private ListView lv_history;
    private EduSumHistouryAdapter eduSumHistouryAdapter;
    private List<EduSumHistoryBean> eduSumHistoryList;

    public interface TchLeaveApplicationCallBack {
        void windowCall(int eid);
    }

    /**
     * The list is stored by reference and given to the adapter during initPopupWindow.
     */
    public PopupEduSumHistory(Context context, List<EduSumHistoryBean> eduSumHistoryList) {
        this.context = context;
        this.eduSumHistoryList = eduSumHistoryList;
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(this.context).inflate(R.layout.pop_sel_history_data, null);
        popupWindow = new PopupWindow(layoutView, 800, 550);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        lv_history = (ListView) layoutView.findViewById(R.id.lv_history);

        eduSumHistouryAdapter = new EduSumHistouryAdapter(context, eduSumHistoryList);
        lv_history.setAdapter(eduSumHistouryAdapter);
        eduSumHistouryAdapter.notifyDataSetChanged();

        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Dismisses first, so the window closes even if the callback call then throws
                // because none was set.
                popupWindow.dismiss();
                // Passes the zero-based row position, so the first row gives 0.
                // setPopupWindowCallback must have been called before any row is tapped.
                callback.windowCall(postion);
            }
        });

    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private TchLeaveApplicationCallBack callback;

    public PopupWindow getPopWindow() {
        // Callers show the list through this window; the class has no show method.
        return popupWindow;
    }

    /**
     * 设置窗口的相关事件
     */
    public void setPopupWindowCallback(TchLeaveApplicationCallBack windowCallback) {
        callback = windowCallback;
    }

}

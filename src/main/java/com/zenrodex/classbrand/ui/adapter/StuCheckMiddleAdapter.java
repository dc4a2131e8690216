/*
 * Fills the middle grid of the attendance table. Group rows reuse the left column's group layout
 * with empty text so their heights match, and each child row holds a RecyclerView grid with one
 * cell per status of that row. The header type list passed in fixes the number of columns in every
 * row.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.MyCheckBean;
import com.zenrodex.classbrand.ui.bean.MyCheckTopBean;

import java.util.List;

/**
 * 我的考勤中间表格：分组行与左侧对齐（空白），子项一行为每种考勤类型一格
 */
public class StuCheckMiddleAdapter extends MyBaseExpandableAdapter<MyCheckBean> {
    private List<MyCheckTopBean> listWeek;//表头考勤类型，决定每行的格数

    public StuCheckMiddleAdapter(Context context, List<MyCheckBean> list, List<MyCheckTopBean> listWeek) {
        super(context, list);
        this.listWeek = listWeek;
    }

    @Override
    protected List<?> children(MyCheckBean group) {
        return group.getRowlist();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_stu_check_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group)).setText("");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_stu_check_middle_child, parent, false);
        }
        RecyclerView rvCheck = (RecyclerView) convertView.findViewById(R.id.rv_check);
        // The column count follows the header list, clamped to at least 1 because
        // GridLayoutManager rejects a span count below 1. An empty header list gives a single
        // column.
        rvCheck.setLayoutManager(new GridLayoutManager(context, Math.max(1, listWeek.size())));
        // A new layout manager and child adapter are set on every bind, so a recycled row always
        // shows the current row's statuses.
        rvCheck.setAdapter(new StuCheckMiddleChildAdapter(context, list.get(groupPosition).getRowlist().get(childPosition).getCheckStatuList()));
        return convertView;
    }
}

package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyCheckBean;
import com.zenrodex.classbrand.ui.bean.MyCheckRowListBean;
import com.zenrodex.classbrand.ui.bean.MyCheckTopBean;

import java.util.List;

/**
 * 我的考勤中间表格：分组行与左侧对齐（空白），子项一行为每种考勤类型一格
 */
public class StuCheckMiddleAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<MyCheckBean> list;
    private List<MyCheckTopBean> listWeek;//表头考勤类型，决定每行的格数

    public StuCheckMiddleAdapter(Context context, List<MyCheckBean> list, List<MyCheckTopBean> listWeek) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.listWeek = listWeek;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MyCheckRowListBean> rows = list.get(groupPosition).getRowlist();
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getRowlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_stu_check_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group)).setText("");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_stu_check_middle_child, parent, false);
        }
        RecyclerView rvCheck = (RecyclerView) convertView.findViewById(R.id.rv_check);
        rvCheck.setLayoutManager(new GridLayoutManager(context, Math.max(1, listWeek.size())));
        rvCheck.setAdapter(new StuCheckMiddleChildAdapter(context, list.get(groupPosition).getRowlist().get(childPosition).getCheckStatuList()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.ClassTableBean;
import com.zenrodex.classbrand.ui.bean.ClassTableRowListBean;

import java.util.List;

/**
 * 课表左侧标题列：分组为时段（上午/下午…），子项为节次
 */
public class ClassTableLeftAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<ClassTableBean> list;

    public ClassTableLeftAdapter(Context context, List<ClassTableBean> list, ExpandableListView listView) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ClassTableRowListBean> rows = list.get(groupPosition).getRowlist();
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
            convertView = mInflater.inflate(R.layout.item_class_table_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_table_group)).setText(list.get(groupPosition).getAtabtitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_class_table_left, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_table_pitch)).setText(list.get(groupPosition).getRowlist().get(childPosition).getPitchName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

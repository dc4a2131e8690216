package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyCheckBean;
import com.zenrodex.classbrand.ui.bean.MyCheckRowListBean;

import java.util.List;

/**
 * 我的考勤左侧标题列：分组为时段（上午/下午…），子项为节次和课程
 */
public class StuCheckLeftAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<MyCheckBean> list;

    public StuCheckLeftAdapter(Context context, List<MyCheckBean> list, ExpandableListView listView) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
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
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(list.get(groupPosition).getAtabtitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_stu_check_left_child, parent, false);
        }
        MyCheckRowListBean row = list.get(groupPosition).getRowlist().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_pitch)).setText(row.getPitchName());
        ((TextView) convertView.findViewById(R.id.tv_course)).setText(row.getCourseName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

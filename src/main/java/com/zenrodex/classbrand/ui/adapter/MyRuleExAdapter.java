package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyRuleTypeBean;

import java.util.List;

/**
 * 我的违纪：加分、减分项目（分组）及其明细（子项）
 */
public class MyRuleExAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<MyRuleTypeBean> list;

    public MyRuleExAdapter(Context context, List<MyRuleTypeBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> items = list.get(groupPosition).getList();
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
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
            convertView = mInflater.inflate(R.layout.item_my_rule_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(list.get(groupPosition).getName());
        ((TextView) convertView.findViewById(R.id.tv_type_score)).setText(list.get(groupPosition).getScore());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_assess_outline, parent, false);
        }
        ((TextView) convertView).setText(list.get(groupPosition).getList().get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

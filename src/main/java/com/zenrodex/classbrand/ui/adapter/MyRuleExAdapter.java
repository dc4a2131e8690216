/*
 * Binds rule groups and their text items to an expandable list. Each group row shows the group's
 * name and score, and each child row is a single TextView holding one string from that group's
 * list. Both row kinds reuse convertView and inflate their layout only when no view is passed in.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.MyRuleTypeBean;

import java.util.List;

/**
 * 我的违纪：加分、减分项目（分组）及其明细（子项）
 */
public class MyRuleExAdapter extends MyBaseExpandableAdapter<MyRuleTypeBean> {

    public MyRuleExAdapter(Context context, List<MyRuleTypeBean> list) {
        super(context, list);
    }

    /**
     * Children are the plain strings in the group's list. getChildView indexes that same list, so
     * the two stay in step.
     */
    @Override
    protected List<?> children(MyRuleTypeBean group) {
        return group.getList();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_rule_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(list.get(groupPosition).getName());
        ((TextView) convertView.findViewById(R.id.tv_type_score)).setText(list.get(groupPosition).getScore());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_assess_outline, parent, false);
        }
        ((TextView) convertView).setText(list.get(groupPosition).getList().get(childPosition));
        return convertView;
    }
}

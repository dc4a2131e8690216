/*
 * Daily evaluation list, as an expandable list. Each group is a month showing its name, and its
 * children are that month's evaluations, each showing type, date and message. children() hands
 * each month's list to the base class.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.ModuleQualityEvalMonthListBean;
import com.zenrodex.classbrand.ui.bean.ModuleQualityEvalMonthListDetailsBean;

import java.util.List;

/**
 * 日常评价列表：按月分组，子项为一次评价
 */
public class ModuleQualityAdapter extends MyBaseExpandableAdapter<ModuleQualityEvalMonthListBean> {

    public ModuleQualityAdapter(Context context, List<ModuleQualityEvalMonthListBean> list) {
        super(context, list);
    }

    @Override
    protected List<?> children(ModuleQualityEvalMonthListBean group) {
        // This must be the same list that getChildView indexes, so child counts and positions
        // agree.
        return group.getList();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The group layout's root is itself a TextView, and the cast below relies on that.
            convertView = layoutInflater.inflate(R.layout.item_assess_outline, parent, false);
        }
        ((TextView) convertView).setText(list.get(groupPosition).getMonthName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_module_quality_child, parent, false);
        }
        // Picks the evaluation by month position first, then by its position within that month.
        ModuleQualityEvalMonthListDetailsBean bean = list.get(groupPosition).getList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(bean.getTypeName());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getCreateDate());
        ((TextView) convertView.findViewById(R.id.tv_msg)).setText(bean.getMsg());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on a child reach the list's child click listener.
        return true;
    }
}

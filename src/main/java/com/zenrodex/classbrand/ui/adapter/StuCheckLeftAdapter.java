/*
 * Fills the left title column of an attendance table. Group rows show each time period's title,
 * and child rows show the lesson name and course of each row in that period. The middle table
 * adapter walks the same groups and row lists, using blank group rows of the same layout. For the
 * same data, rows of the two columns therefore correspond one to one.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.MyCheckBean;
import com.zenrodex.classbrand.ui.bean.MyCheckRowListBean;

import java.util.List;

/**
 * 我的考勤左侧标题列：分组为时段（上午/下午…），子项为节次和课程
 */
public class StuCheckLeftAdapter extends MyBaseExpandableAdapter<MyCheckBean> {

    public StuCheckLeftAdapter(Context context, List<MyCheckBean> list, ExpandableListView listView) {
        super(context, list);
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
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(list.get(groupPosition).getAtabtitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_stu_check_left_child, parent, false);
        }
        // The row is reached through the group's row list, the same list that children returns, so
        // positions match the counts the list is built from.
        MyCheckRowListBean row = list.get(groupPosition).getRowlist().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_pitch)).setText(row.getPitchName());
        ((TextView) convertView.findViewById(R.id.tv_course)).setText(row.getCourseName());
        return convertView;
    }
}

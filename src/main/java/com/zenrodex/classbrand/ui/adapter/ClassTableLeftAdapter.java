/*
 * Left column of the timetable, as an expandable list. Groups are time periods titled from
 * getAtabtitle, and their children are the period's rows from getRowlist, each showing its pitch
 * name. children() gives the base class each group's row list.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.ClassTableBean;

import java.util.List;

/**
 * 课表左侧标题列：分组为时段（上午/下午…），子项为节次
 */
public class ClassTableLeftAdapter extends MyBaseExpandableAdapter<ClassTableBean> {

    public ClassTableLeftAdapter(Context context, List<ClassTableBean> list, ExpandableListView listView) {
        super(context, list);
    }

    @Override
    protected List<?> children(ClassTableBean group) {
        // Uses the same row list that getChildView indexes, so child counts and positions match
        // each other. They also match ClassTableMiddleCourseAdapter, which reads the same source.
        return group.getRowlist();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Groups use item_class_table_group, the same layout as the middle adapter's groups,
            // so both columns get group rows of the same form.
            convertView = layoutInflater.inflate(R.layout.item_class_table_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_table_group)).setText(list.get(groupPosition).getAtabtitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_class_table_left, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_table_pitch)).setText(list.get(groupPosition).getRowlist().get(childPosition).getPitchName());
        return convertView;
    }
}

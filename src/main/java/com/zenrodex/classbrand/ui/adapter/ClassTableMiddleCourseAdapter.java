package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.ClassTableBean;
import com.zenrodex.classbrand.ui.bean.ClassTableRowListBean;
import com.zenrodex.classbrand.ui.bean.ClassTableSubjectBean;
import com.zenrodex.classbrand.ui.bean.ClassTableTopWeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表中间部分：分组行与左侧时段对齐，子项为一节课在各工作日的课程（横向，与顶部星期对齐）
 */
public class ClassTableMiddleCourseAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClassTableBean> list;
    private List<ClassTableTopWeekBean> listWeek;

    public ClassTableMiddleCourseAdapter(Context context, List<ClassTableBean> list, List<ClassTableTopWeekBean> listWeek) {
        mContext = context;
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
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_class_table_middle, parent, false);
        }
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView_table_row);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<ClassTableSubjectBean> subjects = list.get(groupPosition).getRowlist().get(childPosition).getSubjectList();
        // 这一节没有课时按工作日数填空格，保持与顶部对齐
        if (subjects == null || subjects.size() == 0) {
            subjects = new ArrayList<>();
            for (int i = 0; i < listWeek.size(); i++) {
                subjects.add(new ClassTableSubjectBean());
            }
        }
        recyclerView.setAdapter(new ClassTableMiddleCourseChildAdapter(mContext, subjects));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

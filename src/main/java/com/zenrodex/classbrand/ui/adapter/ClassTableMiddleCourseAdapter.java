/*
 * Middle grid of the timetable, an expandable list paired with the left column. Both read the same
 * ClassTableBean list and row lists, so each group and child row matches a row on the left. Group
 * rows are blank views built from the shared group layout. Each child row holds a horizontal
 * RecyclerView of ClassTableMiddleCourseChildAdapter cells, one per subject, and a row with no
 * lessons is filled with as many blank cells as there are entries in listWeek.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.ClassTableBean;
import com.zenrodex.classbrand.ui.bean.ClassTableSubjectBean;
import com.zenrodex.classbrand.ui.bean.ClassTableTopWeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表中间部分：分组行与左侧时段对齐，子项为一节课在各工作日的课程（横向，与顶部星期对齐）
 */
public class ClassTableMiddleCourseAdapter extends MyBaseExpandableAdapter<ClassTableBean> {
    /**
     * Week header entries. Only their count is used here, to size rows that have no lessons.
     */
    private List<ClassTableTopWeekBean> listWeek;

    public ClassTableMiddleCourseAdapter(Context context, List<ClassTableBean> list, List<ClassTableTopWeekBean> listWeek) {
        super(context, list);
        this.listWeek = listWeek;
    }

    @Override
    protected List<?> children(ClassTableBean group) {
        return group.getRowlist();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_class_table_group, parent, false);
        }
        // The group view is left blank. It only repeats the left column's group layout so the two
        // lists stay in step.
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_class_table_middle, parent, false);
        }
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView_table_row);
        // A new layout manager and child adapter are set on every call, so a recycled row never
        // keeps the cells from its previous position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<ClassTableSubjectBean> subjects = list.get(groupPosition).getRowlist().get(childPosition).getSubjectList();
        // 这一节没有课时按工作日数填空格，保持与顶部对齐
        if (subjects == null || subjects.size() == 0) {
            // For example, with five week entries and no subjects, five empty
            // ClassTableSubjectBean cells are created. This uses a new list, so the bean's own
            // subject list is left unchanged.
            subjects = new ArrayList<>();
            for (int i = 0; i < listWeek.size(); i++) {
                subjects.add(new ClassTableSubjectBean());
            }
        }
        // Each row gets its own child adapter over either its subjects or the blank cells.
        recyclerView.setAdapter(new ClassTableMiddleCourseChildAdapter(context, subjects));
        return convertView;
    }
}

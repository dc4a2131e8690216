/*
 * Exam subject list. Each row shows the course name, its start and end time, and the invigilators,
 * and the row whose bean reports isSel gets a solid background colour.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.ModeExamCourseBean;

import java.util.List;

/**
 * 考试模式：考试科目列表，选中的科目高亮
 */
public class ModeExamSubjectAdapter extends MyBaseAdapter<ModeExamCourseBean> {

    public ModeExamSubjectAdapter(Context context, List<ModeExamCourseBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_mode_exam_subject, viewGroup, false);
        }
        // The time shows as start, hyphen, end: for example, a start of 08:00 and an end of 09:30
        // show as 08:00-09:30.
        ModeExamCourseBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_subject_name)).setText(bean.getCourseName());
        ((TextView) view.findViewById(R.id.tv_subject_time)).setText(bean.getStartTime() + "-" + bean.getEndTime());
        ((TextView) view.findViewById(R.id.tv_invigilators)).setText("监考：" + bean.getInvigilators());
        // Both branches set a colour, so a recycled row loses any earlier highlight. The selection
        // is read from the beans, so changing it means updating the beans and refreshing the list.
        view.setBackgroundColor(bean.isSel() ? Color.parseColor("#3A8EE6") : Color.TRANSPARENT);
        return view;
    }
}

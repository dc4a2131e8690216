/*
 * Seat grid for exam mode. Each cell shows the seat number, student name, exam number, and a head
 * picture from the image base address, with the default head on failure.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.ModeExamStuBean;

import java.util.List;

/**
 * 考试模式：考场座位表，每格一名学生（座位号、姓名、考号）
 */
public class ModeExamStuAdapter extends MyBaseAdapter<ModeExamStuBean> {

    public ModeExamStuAdapter(Context context, List<ModeExamStuBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_mode_exam_stu, viewGroup, false);
        }
        // Every field is set on each call, so a recycled cell never keeps the previous student's
        // values.
        ModeExamStuBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_seat_no)).setText(bean.getSeatNo());
        ((TextView) view.findViewById(R.id.tv_stu_name)).setText(bean.getStudentName());
        ((TextView) view.findViewById(R.id.tv_exam_no)).setText(bean.getExamNo());
        Glide.with(context).load(Config.IMAGE_BASEURL + bean.getHeadUrl()).error(R.mipmap.icon_default_head)
                .into((ImageView) view.findViewById(R.id.iv_stu_head));
        return view;
    }
}

/*
 * Student list for class mode. Each row shows the student's name, head picture, and an attendance
 * label chosen from the type code.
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
import com.zenrodex.classbrand.ui.bean.CourseStudentListBean;

import java.util.Arrays;
import java.util.List;

/**
 * 上课模式：班级学生及本节课考勤状态
 */
public class ModeClassStuAdapter extends MyBaseAdapter<CourseStudentListBean> {
    /**
     * Status codes matched by position to the STATUS labels, so both arrays must keep the same
     * order and length.
     */
    private static final List<String> TYPES = Arrays.asList("1", "2", "3", "4", "5", "6");
    private static final String[] STATUS = {"签到", "旷课", "缺勤", "请假", "迟到", "其它"};

    public ModeClassStuAdapter(Context context, List<CourseStudentListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_mode_class_stu, viewGroup, false);
        }
        // For example, type "4" is at index 3 of TYPES and shows STATUS[3]. A null or unknown type
        // shows an empty label.
        CourseStudentListBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_stu_name)).setText(bean.getStudentName());
        ((TextView) view.findViewById(R.id.tv_stu_status)).setText(TYPES.contains(bean.getType()) ? STATUS[TYPES.indexOf(bean.getType())] : "");
        // The head picture loads from the image base address plus its relative path, with the
        // default head on failure.
        Glide.with(context).load(Config.IMAGE_BASEURL + bean.getHeadUrl()).error(R.mipmap.icon_default_head)
                .into((ImageView) view.findViewById(R.id.iv_stu_head));
        return view;
    }
}

/*
 * RecyclerView adapter that shows one student name per cell from the attendance detail list.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.ClassCheckDetailBean;

import java.util.List;

/**
 * 当日考勤详情：一格一名学生
 */
public class ClassStuCheckListDetailAdapter extends RecyclerView.Adapter<ClassStuCheckListDetailAdapter.ViewHolder> {

    /**
     * The inflater is created once, from the context given to the constructor.
     */
    private LayoutInflater mInflater;
    private List<ClassCheckDetailBean> list;

    public ClassStuCheckListDetailAdapter(Context context, List<ClassCheckDetailBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so any change to that list needs a notify call on
        // this adapter.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_class_stu_check_detail, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The name view is found once per holder here rather than in the holder's constructor, so
        // binding only sets text.
        viewHolder.tv_item_stu_name = (TextView) view.findViewById(R.id.tv_item_stu_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_item_stu_name.setText(list.get(position).getStudentName());
    }

    /**
     * Holds the name view that onCreateViewHolder finds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_stu_name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

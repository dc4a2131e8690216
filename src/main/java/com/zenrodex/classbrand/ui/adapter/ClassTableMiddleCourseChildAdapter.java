/*
 * Fills each cell of a course grid with a ClassTableSubjectBean's subject name and teacher name.
 * Both TextViews are looked up once when the holder is created and kept on it, so a bind only sets
 * the two texts.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.ClassTableSubjectBean;

import java.util.List;

public class ClassTableMiddleCourseChildAdapter extends RecyclerView.Adapter<ClassTableMiddleCourseChildAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ClassTableSubjectBean> list;

    public ClassTableMiddleCourseChildAdapter(Context context, List<ClassTableSubjectBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_table_middle_gridview_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // tv_subject gets the subject name and textView_name gets the teacher name. The lookups
        // happen here only, so recycled holders skip the search when they are bound again.
        viewHolder.tv_subject = (TextView) view.findViewById(R.id.textView_subject);
        viewHolder.textView_name = (TextView) view.findViewById(R.id.textView_name);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_subject.setText(list.get(position).getName());
        viewHolder.textView_name.setText(list.get(position).getTeacherName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_subject;
        TextView textView_name;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

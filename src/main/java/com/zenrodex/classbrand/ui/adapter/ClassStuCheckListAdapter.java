/*
 * Shows one row per ClassStuCheckListBean with its type name and three counts: in, out and not
 * checked. A tap on any count goes to the listener along with which count was tapped. xUtils
 * injects the holder's views from their @ViewInject ids when the holder is created. Each bind sets
 * up the three click handlers again for that row's position.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.OnMultipleViewItemClickListener;
import com.zenrodex.classbrand.ui.bean.ClassStuCheckListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassStuCheckListAdapter extends RecyclerView.Adapter<ClassStuCheckListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ClassStuCheckListBean> list;
    /**
     * This must be set through setItemClickListener before any count cell is tapped, because the
     * handlers call it directly.
     */
    private OnMultipleViewItemClickListener<List<ClassStuCheckListBean>> itemClickListener;

    public ClassStuCheckListAdapter(Context context, List<ClassStuCheckListBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setItemClickListener(OnMultipleViewItemClickListener<List<ClassStuCheckListBean>> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_class_stu_check, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // xUtils fills the holder's @ViewInject fields by finding each id inside view, so the
        // holder's TextViews stay null until this call.
        x.view().inject(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tv_item_stu_check_name.setText(list.get(position).getCheckTypeName());
        // Joining with an empty string gives setText text rather than an int, which setText would
        // treat as a string resource id.
        viewHolder.tv_item_stu_check_in_num.setText("" + list.get(position).getIntoSchNo());
        viewHolder.tv_item_stu_check_out_num.setText("" + list.get(position).getOutSchNo());
        viewHolder.tv_item_stu_check_no.setText("" + list.get(position).getNoCheckNo());
        // The second argument to onItemClick names the tapped cell: 0 for the in count, 1 for the
        // out count and 2 for the not-checked count. The whole list is passed too, so the listener
        // can look up the bean at position.
        viewHolder.tv_item_stu_check_in_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound, not one read again at
                // click time.
                itemClickListener.onItemClick(position, 0, viewHolder.tv_item_stu_check_in_num, list);
            }
        });
        viewHolder.tv_item_stu_check_out_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position, 1, viewHolder.tv_item_stu_check_out_num, list);
            }
        });
        viewHolder.tv_item_stu_check_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position, 2, viewHolder.tv_item_stu_check_no, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_item_stu_check_name)
        TextView tv_item_stu_check_name;

        @ViewInject(R.id.tv_item_stu_check_in_num)
        TextView tv_item_stu_check_in_num;

        @ViewInject(R.id.tv_item_stu_check_out_num)
        TextView tv_item_stu_check_out_num;

        @ViewInject(R.id.tv_item_stu_check_no)
        TextView tv_item_stu_check_no;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

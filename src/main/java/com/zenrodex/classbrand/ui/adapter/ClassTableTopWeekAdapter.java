/*
 * Shows a timetable's day headers, one cell per ClassTableTopWeekBean, displaying its day name.
 * The TextView is found once when the holder is made, and a bind only changes its text.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.ClassTableTopWeekBean;

import java.util.List;

public class ClassTableTopWeekAdapter extends RecyclerView.Adapter<ClassTableTopWeekAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ClassTableTopWeekBean> list;

    public ClassTableTopWeekAdapter(Context context, List<ClassTableTopWeekBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives no header cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_class_table_top_week, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The view is cached here so each rebind only calls setText. The layout must contain
        // textView_week_item, or the field stays null when the row is bound.
        viewHolder.textView_week_item = (TextView) view.findViewById(R.id.textView_week_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.textView_week_item.setText(list.get(position).getDayName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView_week_item;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

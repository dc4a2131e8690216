/*
 * Shows one name per entry of a MyCheckTopBean list, each in a single TextView. The view is looked
 * up once when the row is created and filled again on every bind. The list is held as passed in,
 * and a null list gives zero rows.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyCheckTopBean;

import java.util.List;

public class StuCheckTopTypeAdapter extends RecyclerView.Adapter<StuCheckTopTypeAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<MyCheckTopBean> list;

    public StuCheckTopTypeAdapter(Context context, List<MyCheckTopBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public StuCheckTopTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_stu_check_top_type, parent, false);
        StuCheckTopTypeAdapter.ViewHolder holder = new StuCheckTopTypeAdapter.ViewHolder(view);
        // Cached on the holder so that binds skip the view lookup.
        holder.textView_week_item = (TextView) view.findViewById(R.id.textView_week_item);
        return holder;
    }

    @Override
    public void onBindViewHolder(StuCheckTopTypeAdapter.ViewHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, so get stays
        // within the list.
        holder.textView_week_item.setText(list.get(position).getName());
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_week_item;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * RecyclerView adapter that shows one card per moral-education type, bound to the type's name.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.EduSumMoralBean;

import java.util.List;

/**
 * 德育类型卡片（画廊）
 */
public class EduSumMoralAdapter extends RecyclerView.Adapter<EduSumMoralAdapter.ViewHolder> {

    private List<EduSumMoralBean> list;

    public EduSumMoralAdapter(List<EduSumMoralBean> list) {
        // No context is stored; the inflater is taken from the parent view's context in
        // onCreateViewHolder.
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
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edu_sum_moral, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_moral_name.setText(list.get(position).getMoralName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_moral_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name view is found once per holder, so binding only sets text.
            tv_moral_name = (TextView) itemView.findViewById(R.id.tv_moral_name);
        }
    }
}

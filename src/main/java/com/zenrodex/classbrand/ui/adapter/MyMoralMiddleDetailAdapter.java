/*
 * RecyclerView adapter that lists the scored entries under one item, each row showing a name and
 * its score.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyMoralDetailMiddleItemBean;

import java.util.List;

/**
 * 品学管理：某一项下的得分明细
 */
public class MyMoralMiddleDetailAdapter extends RecyclerView.Adapter<MyMoralMiddleDetailAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<MyMoralDetailMiddleItemBean> list;

    public MyMoralMiddleDetailAdapter(Context context, List<MyMoralDetailMiddleItemBean> list) {
        // The inflater is created once, from the context given to the constructor.
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_stu_moral_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_detail_name.setText(list.get(position).getName());
        holder.tv_detail_score.setText(list.get(position).getScore());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never reached while the list is null.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_detail_name;
        TextView tv_detail_score;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder, so binding only sets text.
            tv_detail_name = (TextView) itemView.findViewById(R.id.tv_detail_name);
            tv_detail_score = (TextView) itemView.findViewById(R.id.tv_detail_score);
        }
    }
}

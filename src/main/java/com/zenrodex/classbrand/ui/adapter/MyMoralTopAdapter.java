/*
 * Shows one row per moral-education category title, with its name and score, using xUtils to
 * inject the two TextViews of item_stu_moral_top into each holder.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyMoralDetailTitleBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyMoralTopAdapter extends RecyclerView.Adapter<MyMoralTopAdapter.ViewHolder> {

	/**
	 * The caller's list is stored by reference, not copied.
	 */
	private List<MyMoralDetailTitleBean> list;
	private LayoutInflater mInflater;

	public MyMoralTopAdapter(Context context, List<MyMoralDetailTitleBean> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_stu_moral_top, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		// Injection fills tv_top_type and tv_top_score; without it both stay null.
		x.view().inject(viewHolder, view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// Holders are reused, so both texts are set on every bind.
		viewHolder.tv_top_type.setText(list.get(position).getName());
		viewHolder.tv_top_score.setText(list.get(position).getScore());

	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return list == null ? 0 : list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.tv_top_type)
		TextView tv_top_type;
		@ViewInject(R.id.tv_top_score)
		TextView tv_top_score;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

}

/*
 * Shows moral-education categories as RecyclerView rows, each with a title, a score and a nested
 * vertical list of that category's items. Every bind gives the row's inner RecyclerView a new
 * LinearLayoutManager and a new MyMoralMiddleDetailAdapter built from the bean's getItem() list.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyMoralDetailMiddleBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyMoralMiddleAdapter extends RecyclerView.Adapter<MyMoralMiddleAdapter.ViewHolder> {

	private List<MyMoralDetailMiddleBean> list;
	/**
	 * Reassigned on each bind, so it holds only the adapter of the most recently bound row.
	 */
	private MyMoralMiddleDetailAdapter myMoralMiddleDetailAdapter;
	private LayoutInflater mInflater;

	public MyMoralMiddleAdapter(Context context, List<MyMoralDetailMiddleBean> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false; the RecyclerView adds the row itself.
		View view = mInflater.inflate(R.layout.item_stu_moral, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		// xUtils injection fills tv_title, tv_score and rv_item_stu_moral from the inflated view.
		x.view().inject(viewHolder, view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.tv_title.setText(list.get(position).getTitleName());
		viewHolder.tv_score.setText(list.get(position).getScore());

		// A RecyclerView holds one layout manager, so setting a new one replaces the one a
		// recycled row carried.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mInflater.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		viewHolder.rv_item_stu_moral.setLayoutManager(layoutManager);
		myMoralMiddleDetailAdapter = new MyMoralMiddleDetailAdapter(mInflater.getContext(), list.get(position).getItem());
		viewHolder.rv_item_stu_moral.setAdapter(myMoralMiddleDetailAdapter);
		myMoralMiddleDetailAdapter.notifyDataSetChanged();

	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return list == null ? 0 : list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_score)
		TextView tv_score;
		@ViewInject(R.id.rv_item_stu_moral)
		RecyclerView rv_item_stu_moral;

		public ViewHolder(View itemView) {
			super(itemView);
		}

	}

}

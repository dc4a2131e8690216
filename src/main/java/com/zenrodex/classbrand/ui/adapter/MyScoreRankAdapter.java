/*
 * Builds one list row per exam result. Each row shows the exam type and date, an optional
 * selected-subject label, the class and grade ranks, the total score, an optional remark, and a
 * two-column grid of per-subject results. Whether each rank and score view shows is decided from
 * the bean's strings: an empty or "-1" rank hides that rank, and only "yes" shows the total. The
 * rank and total texts are built as a label plus a value, with the value colored red. A new
 * MyScoreRankChildAdapter fills the nested RecyclerView from getResultList().
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.MyScoreRankBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyScoreRankAdapter extends MyBaseAdapter {

	private List<MyScoreRankBean> list;
	/**
	 * Reassigned per getView, so it holds only the last row's child adapter.
	 */
	private MyScoreRankChildAdapter myScoreRankChildAdapter;

	public MyScoreRankAdapter(Context context, List<MyScoreRankBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent, the item root's layout_* attributes are not applied.
			convertView = layoutInflater.inflate(R.layout.item_my_score_rank, null);
			x.view().inject(viewHolder, convertView);
			// The holder is kept as the tag, so injection runs once per view and reuse reads it
			// back.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyScoreRankBean myScoreRankBean = list.get(position);
		viewHolder.item_group_tvName.setText(myScoreRankBean.getType());
		viewHolder.item_group_tvDate.setText(myScoreRankBean.getExamTime());
		// For example, a typeName of "Physics" displays as "( Physics )"; null or empty hides the
		// view.
		if (TextUtils.isEmpty(myScoreRankBean.getTypeName())) {
			viewHolder.item_group_tvSelSubject.setVisibility(View.GONE);
		} else {
			viewHolder.item_group_tvSelSubject.setVisibility(View.VISIBLE);
			viewHolder.item_group_tvSelSubject.setText("( " + myScoreRankBean.getTypeName() + " )");
		}
		// 显示年级排名（yes）时才显示总分
		String gradeRank = myScoreRankBean.getIsShowGradeRank();
		if (!TextUtils.isEmpty(gradeRank) && gradeRank.equals("yes")) {
			viewHolder.item_group_total_points.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_group_total_points.setVisibility(View.GONE);
		}
		// 班级名次
		if (!TextUtils.isEmpty(myScoreRankBean.getClassRank()) && !"-1".equals(myScoreRankBean.getClassRank())) {
			viewHolder.item_group_tvClassRank.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_group_tvClassRank.setVisibility(View.GONE);
		}
		// 年级名次
		if (!TextUtils.isEmpty(myScoreRankBean.getGradeRank()) && !"-1".equals(myScoreRankBean.getGradeRank())) {
			viewHolder.item_group_tvGradeRank.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_group_tvGradeRank.setVisibility(View.GONE);
		}

		// The whole rank bar hides only when both ranks are "-1" and the flag is exactly "no". A
		// null flag or an empty rank keeps the bar visible, with the inner views hidden by the
		// checks above.
		if ("-1".equals(myScoreRankBean.getGradeRank()) && "-1".equals(myScoreRankBean.getClassRank())
				&& "no".equals(myScoreRankBean.getIsShowGradeRank())) {
			viewHolder.llayoutRank.setVisibility(View.GONE);
		} else {
			viewHolder.llayoutRank.setVisibility(View.VISIBLE);
		}

		viewHolder.item_group_tvGradeRank.setText(myScoreRankBean.getGradeRank());
		viewHolder.item_group_tvClassRank.setText(myScoreRankBean.getClassRank());

		// The span runs from the label's end to the string's end, so only the value turns red. For
		// example, with a 4-character label and a rank of "12", characters 4 and 5 are red. A null
		// rank concatenates as "null".
		String labelGradeRank = context.getString(R.string.lable_rank_totalgrade);
		String uGradeRank = myScoreRankBean.getGradeRank();
		String showStrGradeRank = labelGradeRank + uGradeRank;
		SpannableStringBuilder spRank = new SpannableStringBuilder(showStrGradeRank);
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking the red
		// color.
		spRank.setSpan(new ForegroundColorSpan(Color.RED), labelGradeRank.length(), showStrGradeRank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.item_group_tvGradeRank.setText(spRank);

		String labelClassRank = context.getString(R.string.lable_rank_totalclass);
		String uClassRank = myScoreRankBean.getClassRank();
		String showStrClassRank = labelClassRank + uClassRank;
		SpannableStringBuilder spClassRank = new SpannableStringBuilder(showStrClassRank);
		spClassRank.setSpan(new ForegroundColorSpan(Color.RED), labelClassRank.length(), showStrClassRank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.item_group_tvClassRank.setText(spClassRank);

		// Same label-plus-red-value scheme as the two ranks, applied to getTotalScore().
		String labelTotalScore = context.getString(R.string.lable_total_points);
		String uTotalScore = myScoreRankBean.getTotalScore();
		String showStrTotalScore = labelTotalScore + uTotalScore;
		SpannableStringBuilder spTotalScore = new SpannableStringBuilder(showStrTotalScore);
		spTotalScore.setSpan(new ForegroundColorSpan(Color.RED), labelTotalScore.length(), showStrTotalScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Logs the plain total string at error level under the tag "MLT" on every getView call.
		Log.e("MLT", "getView:----------------" + showStrTotalScore);
		viewHolder.item_group_total_points.setText(spTotalScore);

		// 评语显示控制
		if (TextUtils.isEmpty(myScoreRankBean.getRemark())) {
			viewHolder.item_child_llRemark.setVisibility(View.GONE);
		} else {
			viewHolder.item_child_llRemark.setVisibility(View.VISIBLE);
			viewHolder.item_child_txtRemark.setText(myScoreRankBean.getRemark());
		}

		// 设置二级adapter
		myScoreRankChildAdapter = new MyScoreRankChildAdapter(context, myScoreRankBean.getResultList());

		// Two columns laid out vertically; for example, five subject results fill three rows, with
		// the last row holding one.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
		viewHolder.rv_content.setLayoutManager(layoutManager);
		viewHolder.rv_content.setAdapter(myScoreRankChildAdapter);
		myScoreRankChildAdapter.notifyDataSetChanged();

		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.item_group_tvName)
		TextView item_group_tvName;
		@ViewInject(R.id.item_group_tvSelSubject)
		TextView item_group_tvSelSubject;
		@ViewInject(R.id.item_group_tvDate)
		TextView item_group_tvDate;
		@ViewInject(R.id.item_group_tvClassRank)
		TextView item_group_tvClassRank;
		@ViewInject(R.id.item_group_tvGradeRank)
		TextView item_group_tvGradeRank;
		@ViewInject(R.id.item_group_total_points)
		TextView item_group_total_points;
		@ViewInject(R.id.rv_content)
		RecyclerView rv_content;
		@ViewInject(R.id.llayoutRank)
		LinearLayout llayoutRank;
		// 评语
		@ViewInject(R.id.item_child_llRemark)
		LinearLayout item_child_llRemark;
		@ViewInject(R.id.item_child_txtRemark)
		TextView item_child_txtRemark;

	}

}

/*
 * Fills list rows for quality records, showing the title, the creation date, and either a star
 * image or a numeric score. The row view and its holder are created once and then reused through
 * the view tag. getView picks star or score mode from two type flags and sets the visibility of
 * both widgets on each call, so a reused row shows only the current mode's widget.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.MyQualityListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 素质适配器
 *
 */
public class MyQualityAdapter extends MyBaseAdapter {

	private List<MyQualityListBean> list;

	public MyQualityAdapter(Context context, List<MyQualityListBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent, the layout_* attributes on the item's root are not applied.
			convertView = layoutInflater.inflate(R.layout.item_my_quality, null);
			x.view().inject(viewHolder, convertView);
			// The holder is stored as the tag, and the else branch reads it back, so injection
			// runs once per view.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_subject.setText(list.get(position).getTitleName());
		viewHolder.tv_tch_date.setText(list.get(position).getCreateDate());

		// Calling equals on the literal turns a null flag into false, so a null scoreType or
		// scoreTypeFlag falls through to score mode.
		if ("1".equals(list.get(position).getScoreType()) && "0".equals(list.get(position).getScoreTypeFlag())) {
			// 星星评分
			viewHolder.iv_star.setVisibility(View.VISIBLE);
			viewHolder.tv_score.setVisibility(View.GONE);
			// 星星评分为空
			if (TextUtils.isEmpty(list.get(position).getScore())) {
				viewHolder.iv_star.setVisibility(View.GONE);
			} else {
				viewHolder.iv_star.setVisibility(View.VISIBLE);
				String score = list.get(position).getScore();
				// For example, "3" shows icon_star_3; any value outside "1" to "4", such as "5" or
				// "4.5", shows icon_star_5.
				switch (score) {
				case "1":
					viewHolder.iv_star.setImageResource(R.mipmap.icon_star_1);
					break;
				case "2":
					viewHolder.iv_star.setImageResource(R.mipmap.icon_star_2);
					break;
				case "3":
					viewHolder.iv_star.setImageResource(R.mipmap.icon_star_3);
					break;
				case "4":
					viewHolder.iv_star.setImageResource(R.mipmap.icon_star_4);
					break;
				default:
					viewHolder.iv_star.setImageResource(R.mipmap.icon_star_5);
					break;
				}
			}

		} else {
			// 分数评分
			viewHolder.iv_star.setVisibility(View.GONE);
			viewHolder.tv_score.setVisibility(View.VISIBLE);
			// 分数评分不为空
			if (!TextUtils.isEmpty(list.get(position).getScore())) {
				// For example, a score of "95" shows "95分"; a null or empty score clears the text,
				// so no earlier row's score remains.
				viewHolder.tv_score.setText(list.get(position).getScore() + "分");
			} else {
				viewHolder.tv_score.setText("");
			}
		}

		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.tv_subject)
		TextView tv_subject;
		@ViewInject(R.id.tv_tch_date)
		TextView tv_tch_date;
		@ViewInject(R.id.tv_score)
		TextView tv_score;
		@ViewInject(R.id.iv_star)
		ImageView iv_star;

	}

}

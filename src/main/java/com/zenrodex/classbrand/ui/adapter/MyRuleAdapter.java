/*
 * Builds list rows for discipline records: the teacher name and date, a nested expandable list of
 * the record's types kept fully expanded, and a picture grid of its photo URLs. Each getView
 * reuses the tagged holder and creates a new MyRuleExAdapter from getTypes(). It also creates a
 * new GridPicOnclickAdapter from the URL list, giving it the click listener passed to the
 * constructor.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.MyRuleBean;
import com.zenrodex.classbrand.ui.bean.MyRulePhotoBean;
import com.zenrodex.classbrand.widget.MyExpandableListView;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 纪律适配器
 *
 */
public class MyRuleAdapter extends MyBaseAdapter {

	private List<MyRuleBean> list;
	/**
	 * This field, gridPicAdapter and listPic are overwritten in every getView call and hold only
	 * the last row's objects.
	 */
	private MyRuleExAdapter myRuleExAdapter;
	private GridPicOnclickAdapter.onItemListener onItemListener;
	private GridPicOnclickAdapter gridPicAdapter;
	private ArrayList<String> listPic;

	public MyRuleAdapter(Context context, List<MyRuleBean> list, GridPicOnclickAdapter.onItemListener onItemListener) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.onItemListener = onItemListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// A null parent means the item root's layout_* attributes are not applied.
			convertView = layoutInflater.inflate(R.layout.item_my_rule, null);
			x.view().inject(viewHolder, convertView);
			// The holder is kept as the tag and read back in the else branch, so injection runs
			// once per view.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyRuleBean myRuleBean = list.get(position);
		viewHolder.tv_tch_name.setText(myRuleBean.getTeacherName());
		viewHolder.tv_tch_time.setText(myRuleBean.getRuleDate());

		// Built from the row bean fetched above; getTypes() becomes the expandable list's data.
		myRuleExAdapter = new MyRuleExAdapter(context, myRuleBean.getTypes());
		// 设置适配器
		if (list != null && list.size() > 0) {
			viewHolder.my_ex_lv.setAdapter(myRuleExAdapter);
			// 展开lv
			for (int i = 0; i < myRuleExAdapter.getGroupCount(); i++) {
				viewHolder.my_ex_lv.expandGroup(i);
			}

		}

		// 拦截二级列表分组点击，禁止收缩
		viewHolder.my_ex_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true marks the click handled, which skips ExpandableListView's default
				// expand/collapse toggle.
				return true;
			}
		});

		listPic = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.get(position).getUrlList().size(); i++) {
				// Each URL entry must be a MyRulePhotoBean; their getUrl values are copied in
				// order.
				String picUrl = ((MyRulePhotoBean) list.get(position).getUrlList().get(i)).getUrl();
				listPic.add(picUrl);
			}
		}
		// A new grid adapter per call replaces whatever the reused view showed, with clicks
		// reported to the stored listener.
		gridPicAdapter = new GridPicOnclickAdapter(context, listPic, onItemListener);
		viewHolder.gridView_pop_pic.setAdapter(gridPicAdapter);
		// A ColorDrawable of 0 is fully transparent ARGB.
		viewHolder.gridView_pop_pic.setSelector(new ColorDrawable(0)); // 去掉GridView中item的背景颜色

		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.my_ex_lv)
		MyExpandableListView my_ex_lv;
		@ViewInject(R.id.tv_status)
		TextView tv_status;
		@ViewInject(R.id.tv_tch_name)
		TextView tv_tch_name;
		@ViewInject(R.id.tv_tch_time)
		TextView tv_tch_time;
		@ViewInject(R.id.gridView_pop_pic)
		MyGridView gridView_pop_pic;// 图片

	}

}

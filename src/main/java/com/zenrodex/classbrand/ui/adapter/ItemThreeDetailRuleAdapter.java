/*
 * Backs a list of rule titles, showing each ThreeDetailContentTitlesBean's name with an optional
 * class mark and an optional student mark. Rows are reused. A view is inflated and injected only
 * when none is passed in, and its holder is kept in the view's tag for later calls.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.ThreeDetailContentTitlesBean;
import com.zenrodex.classbrand.utils.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 三级规则适配器
 */
public class ItemThreeDetailRuleAdapter extends MyBaseAdapter {

    private List<ThreeDetailContentTitlesBean> list;
    private Context context;

    public ItemThreeDetailRuleAdapter(Context context, List<ThreeDetailContentTitlesBean> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Only a fresh row needs inflating and injection. A reused view already carries its holder
        // in the tag set just below.
        if (null == view) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_three_rule_title, null);
            x.view().inject(holder, view);
            // Keeping the holder in the tag lets later calls skip the id lookups. Every view
            // passed back in must therefore have come from this method, or the cast to ViewHolder
            // fails.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CommonUtil.setTvContent(holder.item_tv_rule_title, list.get(position).getName());

        // 班级的加减分
        if (TextUtils.isEmpty(list.get(position).getClassMark())) {
            holder.item_tv_rule_class_mark.setVisibility(View.GONE);
        } else {
            holder.item_tv_rule_class_mark.setVisibility(View.VISIBLE);
            CommonUtil.setTvContent(holder.item_tv_rule_class_mark, list.get(position).getClassMark());
        }
        // 个人的加减分
        if (TextUtils.isEmpty(list.get(position).getMark())) {
            holder.item_tv_rule_stu_mark.setVisibility(View.GONE);
        } else {
            holder.item_tv_rule_stu_mark.setVisibility(View.VISIBLE);
            CommonUtil.setTvContent(holder.item_tv_rule_stu_mark, list.get(position).getMark());
        }

        return view;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tv_rule_title)
        TextView item_tv_rule_title;

        @ViewInject(R.id.item_tv_rule_class_mark)
        TextView item_tv_rule_class_mark;

        @ViewInject(R.id.item_tv_rule_stu_mark)
        TextView item_tv_rule_stu_mark;

    }

}

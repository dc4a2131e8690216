/*
 * Award list on the default page. Each row shows the award text and its rank, and a row is
 * inflated only when no recycled view is given.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.ClassDefaultPageAwardBean;

import java.util.List;

/**
 * 默认页（屏保）获奖成就列表：获奖内容和名次。
 */
public class DefaultPageAwardAdapter extends MyBaseAdapter<ClassDefaultPageAwardBean> {

    public DefaultPageAwardAdapter(Context context, List<ClassDefaultPageAwardBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_default_award, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_award_msg)).setText(list.get(i).getAwardMsg());
        ((TextView) view.findViewById(R.id.tv_award_rank)).setText(list.get(i).getAwardRank());
        return view;
    }
}

/*
 * Plain list adapter that shows one quality report name per row. It reuses the recycled row view,
 * inflates the row layout only when none is passed in, and reads the name from the list at the
 * given position on every bind.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.QualityTableListBean;

import java.util.List;

/**
 * 综合素质报告单列表
 */
public class QualityTableAdapter extends MyBaseAdapter<QualityTableListBean> {

    public QualityTableAdapter(Context context, List<QualityTableListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_quality_table, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_quality_name)).setText(list.get(position).getQualityName());
        return convertView;
    }
}

/*
 * Parent message list. Each row shows the parent's name, the message text and its creation date,
 * and a row is inflated only when no recycled view is given.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.MyParentMessageBean;

import java.util.List;

/**
 * 家长留言列表
 */
public class MyMessageAdapter extends MyBaseAdapter<MyParentMessageBean> {

    public MyMessageAdapter(Context context, List<MyParentMessageBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_message, parent, false);
        }
        // The bean is read once and all three fields are set on every call, so a recycled row
        // shows only current data.
        MyParentMessageBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_parent_name)).setText(bean.getParentName());
        ((TextView) convertView.findViewById(R.id.tv_message_msg)).setText(bean.getMsg());
        ((TextView) convertView.findViewById(R.id.tv_message_date)).setText(bean.getCreateDate());
        return convertView;
    }
}

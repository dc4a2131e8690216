package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.net.Config;

import java.util.List;

/**
 * 我的奖励：奖状图片
 */
public class MyAwardChildAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public MyAwardChildAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_grid_pic, parent, false);
        }
        Glide.with(context).load(Config.IMAGE_BASEURL + list.get(position)).error(R.mipmap.icon_photos_default)
                .into((ImageView) convertView.findViewById(R.id.iv_pic));
        return convertView;
    }
}

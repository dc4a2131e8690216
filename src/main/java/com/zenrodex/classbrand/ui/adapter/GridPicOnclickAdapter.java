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

import java.util.ArrayList;

/**
 * 图片九宫格，点击图片把位置和整组图片交给监听者（看大图）
 */
public class GridPicOnclickAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;
    private onItemListener listener;

    public GridPicOnclickAdapter(Context context, ArrayList<String> list, onItemListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_grid_pic, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        Glide.with(context).load(Config.IMAGE_BASEURL + list.get(position)).error(R.mipmap.icon_photos_default).into(ivPic);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, list);
            }
        });
        return convertView;
    }

    public interface onItemListener {
        void onItemClick(int pos, ArrayList<String> picList);
    }
}

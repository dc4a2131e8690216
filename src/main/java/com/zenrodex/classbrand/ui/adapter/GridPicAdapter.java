/*
 * Picture grid over a list of relative image paths. Each cell loads IMAGE_BASEURL plus the path
 * with Glide and shows the default photo icon if loading fails. Subclasses reuse getView and add
 * click handling on iv_pic.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.net.Config;

import java.util.List;

/**
 * 详情弹窗里的图片九宫格，点击由 GridView 的 OnItemClickListener 处理
 */
public class GridPicAdapter extends MyBaseAdapter<String> {

    public GridPicAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_grid_pic, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        // The items are plain path strings, not beans, so each one is joined to the base address
        // as it stands.
        Glide.with(context).load(Config.IMAGE_BASEURL + list.get(position)).error(R.mipmap.icon_photos_default).into(ivPic);
        return convertView;
    }
}

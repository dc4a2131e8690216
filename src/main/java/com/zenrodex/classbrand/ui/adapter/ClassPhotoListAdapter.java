/*
 * Album list. Each row shows the album cover, loaded with Glide from the image base address plus
 * the album URL, and the album title. Rows are recycled through convertView.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.ClassPhotoListBean;

import java.util.List;

/**
 * 班级/学校相册列表：封面和相册名
 */
public class ClassPhotoListAdapter extends MyBaseAdapter<ClassPhotoListBean> {

    public ClassPhotoListAdapter(Context context, List<ClassPhotoListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. Its child views are looked up
        // again on every call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_class_photo_list, parent, false);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_photo_title);
        // The cover is reloaded on every call, so a recycled row shows the image for its new
        // position. A failed load shows the default photo icon.
        Glide.with(context).load(Config.IMAGE_BASEURL + list.get(position).getUrl()).error(R.mipmap.icon_photos_default).into(ivPhoto);
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }
}

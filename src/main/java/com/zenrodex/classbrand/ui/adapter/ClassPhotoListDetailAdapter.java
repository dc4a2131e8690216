/*
 * Photo grid for a single album. It reuses the album row layout, hides the title, and loads each
 * photo from the image base address plus its URL.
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
import com.zenrodex.classbrand.ui.bean.ClassPhotoDetailBean;

import java.util.List;

/**
 * 相册详情：照片网格
 */
public class ClassPhotoListDetailAdapter extends MyBaseAdapter<ClassPhotoDetailBean> {

    public ClassPhotoListDetailAdapter(Context context, List<ClassPhotoDetailBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_class_photo_list, parent, false);
            // The title is hidden only on fresh inflation. Recycled views come from this adapter,
            // so their title is already hidden.
            convertView.findViewById(R.id.tv_photo_title).setVisibility(View.GONE);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        // A failed load shows the default photo icon.
        Glide.with(context).load(Config.IMAGE_BASEURL + list.get(position).getUrl()).error(R.mipmap.icon_photos_default).into(ivPhoto);
        return convertView;
    }
}

/*
 * Full-screen pager over an album's photos. Each page inflates a zoomable PhotoView, loads the
 * photo from the image base address plus its relative URL, and adds itself to the container.
 * destroyItem removes the page again.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.ClassPhotoDetailBean;

import java.util.List;

/**
 * 相册照片全屏翻页，一页一张可缩放的照片
 */
public class ClassPhotoImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ClassPhotoDetailBean> list;

    public ClassPhotoImagePagerAdapter(Context context, List<ClassPhotoDetailBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_class_photo_viewpage, container, false);
        PhotoView photoView = (PhotoView) v.findViewById(R.id.item_photoView);
        // If the load fails, the default logo is shown instead.
        Glide.with(mContext).load(Config.IMAGE_BASEURL + list.get(position).getUrl()).error(R.drawable.img_logo_default).into(photoView);
        // The view was inflated with attachToRoot false, so this call is the only place the page
        // is attached, as the pager requires.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

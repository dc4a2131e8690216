/*
 * Supplies ViewPager pages that each show one MainClassPhotosBean full size in a zoomable
 * PhotoView. instantiateItem inflates the page, picks the image path, loads it with Glide and
 * returns the page view itself. Because the page view is returned, isViewFromObject can compare by
 * equality and destroyItem can remove the object directly. Taps on or beside the photo both go to
 * one OnItemTapListener, which is read at tap time.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.MainClassPhotosBean;

import java.util.List;

public class MainClassBigPhotoShowAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private List<MainClassPhotosBean> list;

    public MainClassBigPhotoShowAdapter(Context context, List<MainClassPhotosBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        mContext = context;
    }

    public void setOnPhotoClickListener(OnItemTapListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup view, int position) {
        View v = inflater.inflate(R.layout.item_main_class_big_img, view, false);
        final PhotoView photoView = (PhotoView) v.findViewById(R.id.item_photoView);
        MainClassPhotosBean bean = list.get(position);
        // Prefers the big image and falls back to the thumbnail; with neither, the path stays
        // empty and the request is for Config.IMAGE_BASEURL alone.
        String res = "";
        if (!TextUtils.isEmpty(bean.getBigUrl())) {
            res = bean.getBigUrl();
        } else if (!TextUtils.isEmpty(bean.getThumUrl())) {
            res = bean.getThumUrl();
        }
        String imgUrl = Config.IMAGE_BASEURL + res;

        Glide.with(mContext).load(imgUrl).error(R.drawable.img_logo_default).into(photoView);
        // The page must be in the container before it is returned, as PagerAdapter requires of
        // instantiateItem.
        view.addView(v, 0);
        // A tap on the image and a tap outside it call the same callback, so the host cannot tell
        // them apart. The listener field is read at tap time, so setting it after pages exist
        // still takes effect.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    listener.onPhotoTapListener();
                }
            }
        });
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                if (listener != null) {
                    listener.onPhotoTapListener();
                }
            }
        });
        return v;
    }

    private OnItemTapListener listener;

    /**
     * Single callback with no arguments, fired for any tap on a page.
     */
    public interface OnItemTapListener {
        void onPhotoTapListener();
    }
}

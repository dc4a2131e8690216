/*
 * Fills LoopBanner with one image view per pager page, each loaded with the real image its
 * position maps to. Call setClassBigImg, setImageLoader and setOnBannerListener, then start. start
 * needs a non-empty list, because toRealPosition divides by count, and it needs an image loader.
 */
package com.zenrodex.classbrand.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.listener.OnMainBannerListener;
import com.zenrodex.classbrand.ui.bean.MainImgUrlBean;
import com.zenrodex.classbrand.utils.GlideImageLoader;

import java.util.List;

/**
 * 首页班级大图轮播：每页一张图，5 秒翻页，点击回调图片下标。
 */
public class MainBanner extends LoopBanner {
    private List<MainImgUrlBean> imgList;
    private GlideImageLoader imageLoader;
    private OnMainBannerListener listener;

    public MainBanner(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.banner_main, 5000);
    }

    public MainBanner setClassBigImg(List<MainImgUrlBean> list) {
        imgList = list;
        count = list.size();
        return this;
    }

    public MainBanner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public MainBanner setOnBannerListener(OnMainBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public MainBanner start() {
        pages.clear();
        for (int i = 0; i <= count + 1; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With count 3, i from 0 to 4 maps to 2, 0, 1, 2, 0, so each copy page shows the same
            // image and reports the same index as its real page.
            final int realPosition = toRealPosition(i);
            imageLoader.displayImage(getContext(), imgList.get(realPosition).getUrl(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the 0-based real index. listener must be set before any tap.
                    listener.OnBannerClick(realPosition);
                }
            });
            pages.add(imageView);
        }
        startPages();
        return this;
    }
}

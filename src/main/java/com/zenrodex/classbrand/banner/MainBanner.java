package com.zenrodex.classbrand.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.listener.OnMainBannerListener;
import com.zenrodex.classbrand.banner.view.BannerViewPager;
import com.zenrodex.classbrand.ui.bean.MainImgUrlBean;
import com.zenrodex.classbrand.utils.GlideImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页班级大图轮播：与 AnnouncementBanner 相同的 count+2 页循环（第 0 页是最后一张的副本，
 * 第 count+1 页是第一张的副本），自动翻页，点击回调真实位置。
 */
public class MainBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private int delayTime = 5000;
    private int scrollTime = 800;
    private BannerViewPager viewPager;
    private List<MainImgUrlBean> imgList = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnMainBannerListener listener;
    private WeakHandler handler = new WeakHandler();
    private int count;
    private int currentItem;

    public MainBanner(Context context) {
        this(context, null);
    }

    public MainBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.banner_main, this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        viewPager.addOnPageChangeListener(this);
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            BannerScroller scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
        }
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
        imageViews.clear();
        for (int i = 0; i <= count + 1; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int realPosition = toRealPosition(i);
            imageLoader.displayImage(getContext(), imgList.get(realPosition).getUrl(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(realPosition);
                    }
                }
            });
            imageViews.add(imageView);
        }
        currentItem = 1;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(1);
        viewPager.setScrollable(count > 1);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoPlay();
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 页码（含两端副本页）换成图片下标，count=3 时 0→2, 1→0, 4→0。
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 停在或拖离副本页时无动画跳到同一张的真实页
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
    }

    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.listener.OnBannerListener;
import com.zenrodex.classbrand.banner.view.BannerViewPager;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.SchoolDataBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 校园景观轮播：与 TchBanner 相同的 count+2 页循环，每页两项（页面本身是空占位，
 * 两格内容在 onPageSelected 里刷新）；最后一页停留 delayTime 后回调 OnBannerFinish。
 */
public class EnvironmentBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private int delayTime = 10000;
    private int scrollTime = 800;
    private BannerViewPager viewPager;
    private ImageView iv_env1, iv_env2;
    private TextView tv_env_name1, tv_env_name2, tv_env_msg1, tv_env_msg2;
    private RelativeLayout rl2;
    private WeakHandler handler = new WeakHandler();
    private List<View> imageViews = new ArrayList<>();
    private List<List<SchoolDataBean>> lists = new ArrayList<>();
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int count;
    private int currentItem;
    private int lastEmpty;
    private int listSize;
    private boolean isClick;
    private int action;
    private BannerPagerAdapter adapter;

    public EnvironmentBanner(Context context) {
        this(context, null);
    }

    public EnvironmentBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.banner_environment, this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        iv_env1 = (ImageView) view.findViewById(R.id.iv_env1);
        iv_env2 = (ImageView) view.findViewById(R.id.iv_env2);
        tv_env_name1 = (TextView) view.findViewById(R.id.tv_env_name1);
        tv_env_name2 = (TextView) view.findViewById(R.id.tv_env_name2);
        tv_env_msg1 = (TextView) view.findViewById(R.id.tv_env_msg1);
        tv_env_msg2 = (TextView) view.findViewById(R.id.tv_env_msg2);
        rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            BannerScroller scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
        }
    }

    /**
     * lists 每页一组；listSize 页只显示 2 - lastEmpty 项
     */
    public EnvironmentBanner setList(List<List<SchoolDataBean>> lists, int lastEmpty, int listSize) {
        this.lists = lists;
        this.lastEmpty = lastEmpty;
        this.listSize = listSize;
        return this;
    }

    public EnvironmentBanner setImages(List<?> imageUrls) {
        count = imageUrls.size();
        return this;
    }

    public EnvironmentBanner start() {
        imageViews.clear();
        for (int i = 0; i <= count + 1; i++) {
            View view = new ImageView(getContext());
            view.setVisibility(View.GONE);
            imageViews.add(view);
        }
        currentItem = 1;
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        viewPager.setScrollable(count > 1);
        startAutoPlay();
        return this;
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

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
        handler.removeCallbacks(taskFinish);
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

    private final Runnable taskFinish = new Runnable() {
        @Override
        public void run() {
            listener.OnBannerFinish();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        isClick = true;
        action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        // 拖动开始或停下时落在副本页上，跳回对应的真实页
        if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(toRealPosition(position));
        }
        if (position == 0)
            position = count;
        if (position > count)
            position = 1;
        List<SchoolDataBean> page = lists.get(position - 1);
        show(page.get(0), iv_env1, tv_env_name1, tv_env_msg1);
        // 只有 listSize 页且空一格时只显示第一项
        if (listSize == position && lastEmpty == 1) {
            rl2.setVisibility(View.GONE);
        } else {
            rl2.setVisibility(View.VISIBLE);
            show(page.get(1), iv_env2, tv_env_name2, tv_env_msg2);
        }
        // 最后一页：停止翻页，停留 delayTime 后结束
        if (position == lists.size() && (!isClick || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE)) {
            stopAutoPlay();
            handler.postDelayed(taskFinish, delayTime);
        }
    }

    private void show(SchoolDataBean bean, ImageView iv, TextView name, TextView msg) {
        Glide.with(getContext()).load(Config.IMAGE_BASEURL + bean.getUrl()).error(R.drawable.no_banner).into(iv);
        name.setText(bean.getName());
        msg.setText(bean.getContent());
    }

    public EnvironmentBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }
}

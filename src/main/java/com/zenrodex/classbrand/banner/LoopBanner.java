/*
 * The paging engine shared by the banner subclasses. The constructor inflates layoutId, finds the
 * pager, listens to it and swaps in a BannerScroller. A subclass fills pages and count, then calls
 * startPages. All timing runs through one WeakHandler: task advances currentItem and posts itself
 * again, touch events pause or restart it, and the scroll-state callback moves the pager off copy
 * pages. The timer and onPageSelected share currentItem, and onPageSelected keeps it in step with
 * what the pager shows.
 */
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

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * MainBanner、EnvironmentBanner 共用的 count+2 页循环轮播（第 0 页是最后一页的副本，第 count+1 页是
 * 第一页的副本）：每 delayTime 自动翻页，按住时暂停，停在副本页时无动画跳到对应的真实页。
 * 子类在 pages 里放好 count+2 页后调用 startPages。
 */
public abstract class LoopBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Milliseconds between automatic page steps, fixed at construction.
     */
    private final int delayTime;
    private BannerViewPager viewPager;
    protected WeakHandler handler = new WeakHandler();
    protected List<View> pages = new ArrayList<>();
    /**
     * Number of real pages, set by the subclass. pages must hold count+2 views when startPages
     * runs.
     */
    protected int count;
    private int currentItem;

    public LoopBanner(Context context, AttributeSet attrs, int layoutId, int delayTime) {
        super(context, attrs);
        this.delayTime = delayTime;
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        // The layout must contain a BannerViewPager with the id bannerViewPager.
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        viewPager.addOnPageChangeListener(this);
        try {
            // Reflection reaches ViewPager's private mScroller. If the field is missing or
            // inaccessible, the exception is dropped and the default scroll timing stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            BannerScroller scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(800);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
        }
    }

    protected void startPages() {
        // Reset to 1 together with the pager, so after a restart the timer counts from the first
        // real page.
        currentItem = 1;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each view in pages is one shared object that can sit in the container only once.
                // Returning the view itself is what the identity test in isViewFromObject expects.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(1);
        // A single page can't be swiped, because there is nothing to wrap between.
        viewPager.setScrollable(count > 1);
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Clearing first leaves at most one pending task, so repeated calls restart the full
        // delay.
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
                // With count 3 the steps are 1→2→3→4. If the task finds currentItem still at 4, 4
                // % 4 + 1 gives 1.
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    // The step back to 1 is instant and posted again without delay, so the next
                    // animated step follows at once.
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
            // Release restarts the full delay rather than resuming the old one, and a press
            // cancels the pending step. Both go through any subclass override of these methods.
            startAutoPlay();
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 页码（含两端副本页）换成真实下标，count=3 时 0→2, 1→0, 4→0。
     */
    protected int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 停在或拖离副本页时无动画跳到同一页的真实页
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (currentItem == 0) {
                // A non-animated setCurrentItem still fires onPageSelected, which moves
                // currentItem to the real page.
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
        // Keeps the timer's position in step with swipes and with the jumps off copy pages.
        currentItem = position;
    }
}

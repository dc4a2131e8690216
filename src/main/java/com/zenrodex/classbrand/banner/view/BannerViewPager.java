/*
 * ViewPager whose swipe handling can be switched off at runtime.
 */
package com.zenrodex.classbrand.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关掉手指滑动的 ViewPager（只有一页时不让滑）
 */
public class BannerViewPager extends ViewPager {

    /**
     * When false, both touch methods return false without calling super. The pager then neither
     * claims drags from its children nor pages by itself, while children still get their taps.
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}

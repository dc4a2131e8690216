/*
 * Forces every scroll the ViewPager starts onto one fixed duration. Both startScroll overloads
 * drop the caller's distance-based value and use mDuration, which is 800 ms unless setDuration
 * changes it.
 */
package com.zenrodex.classbrand.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * 轮播翻页用的 Scroller：动画翻页固定用 setDuration 给的时长
 */
public class BannerScroller extends Scroller {

    private int mDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setDuration(int time) {
        mDuration = time;
    }
}

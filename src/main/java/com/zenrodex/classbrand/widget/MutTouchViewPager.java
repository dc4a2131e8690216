/*
 * Wraps both ViewPager touch entry points so an IllegalArgumentException from the superclass is
 * logged and the event reported as unhandled instead of crashing.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：多指缩放时 ViewPager 会抛 IllegalArgumentException（pointerIndex out of
 * range），这里吞掉该异常
 */
public class MutTouchViewPager extends ViewPager {

    public MutTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False here means the pager does not intercept, so the event continues to its
            // children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False tells the parent this event was not consumed.
            return false;
        }
    }
}

/*
 * Halves fling velocity on both axes before handing it to RecyclerView.
 */
package com.zenrodex.classbrand.widget.mygallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 降低惯性滑动速度的 RecyclerView，卡片画廊一次只滑过少量卡片
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE_DOWN_FACTOR = 0.5f;

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The int cast truncates, so 3001 px/s becomes 1500 and -3001 becomes -1500.
        return super.fling((int) (velocityX * FLING_SCALE_DOWN_FACTOR), (int) (velocityY * FLING_SCALE_DOWN_FACTOR));
    }
}

/*
 * Pairs a LinearSnapHelper with an idle-state scroll listener so the card nearest the centre snaps
 * into place and its adapter position is stored for callers to read or preset.
 */
package com.zenrodex.classbrand.widget.mygallery;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片画廊：滑动停下时把最近的卡片吸附到中间，并记下它的位置
 */
public class CardScaleHelper {
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private int mCurrentItemPos;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mSnapHelper.attachToRecyclerView(recyclerView);
        // 先于调用方的滚动监听加入，调用方在停下时读到的已是新位置
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    // With no snap view, e.g. an empty list, the previous position is kept.
                    if (snapView != null) {
                        mCurrentItemPos = recyclerView.getChildAdapterPosition(snapView);
                    }
                }
            }
        });
        // Restores the stored position on attach, so setCurrentItemPos must come first to start
        // anywhere but 0.
        recyclerView.scrollToPosition(mCurrentItemPos);
    }

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }
}

/*
 * Lays out a two-pane table: child 2 is a header row pinned to the top edge that scrolls only
 * horizontally, and child 0 is the body below it, which scrolls on both axes. Drag moves in
 * dispatchTouchEvent change slipX/slipY and request a layout, and onLayout clamps the offsets and
 * places the two panes. setLayoutBlock sets both pane widths in ninths of the screen width.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenrodex.classbrand.utils.ScreenTools;

public class ExcelLayoutEduSumTable extends ViewGroup {
    /**
     * Pane offsets in pixels, zero or negative once onLayout has clamped them.
     */
    private int slipX=0;
    private int slipY=0;
    float downX,downY;
    int slipType;
    final int TYPE_X=1;
    final int TYPE_Y=2;

    public ExcelLayoutEduSumTable(Context context) {
        super(context);
        init(context);
    }

    public ExcelLayoutEduSumTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExcelLayoutEduSumTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces EXACTLY mode on both specs. Every child is measured against them, including
        // indices 1 and 3, which onLayout never places.
        int widthMode = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        int heightMode = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMode, heightMode);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 给子view指定大小
            measureChild(child, widthMode, heightMode);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 只布局顶部(索引2)和内容(索引0)两个子view
        View contentView = getChildAt(0);
        // At least three children are needed, since index 2 is read. Children are drawn in index
        // order, so the header paints over body rows scrolled up beneath it.
        View topView = getChildAt(2);

        // This is the lowest scroll offset. With no left column, only the top header's width is
        // subtracted horizontally; vertically the header and content heights are subtracted.
        int max1 = r - l - topView
                .getMeasuredWidth();
        int max2 = b - t  - topView
                .getMeasuredHeight() - contentView.getMeasuredHeight();
        // The offset is clamped to [max, 0], and becomes 0 whenever the panes fit inside the
        // view.
        slipX = Math.max(slipX, max1);
        // For example, a 700 px tall view with a 60 px header and a 1000 px body gives max2 =
        // -360, so the body can move up at most 360 px.
        slipY = Math.max(slipY, max2);
        slipX = Math.min(0, slipX);
        slipY = Math.min(0, slipY);

        // 坐标点
        int left = 0;
        int top = 0;

        top += slipY;
        left += slipX;
        // The header keeps y = 0 and moves only with slipX, while the body starts under the header
        // and follows both offsets.
        top += topView.getMeasuredHeight();
        topView.layout(left, 0, left + topView.getMeasuredWidth(), 0 + topView.getMeasuredHeight());
        contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                slipType=0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                downX = event.getX();
                downY = event.getY();
                slipType=0;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (event.getX() - downX);
                int offsetY = (int) (event.getY() - downY);
                // Until an axis is locked, a move whose larger signed delta is 0 returns true
                // without scrolling or dispatching to children. downX/downY are kept, so the delta
                // keeps growing from the same point.
                if(slipType==0) {
                    if (Math.abs(Math.max(offsetX,offsetY)) > 0) {
                        if(slipType==0) {
                            // The axis with the larger absolute delta wins, with ties going to Y.
                            // The lock holds until the next down or up.
                            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                                slipType = TYPE_X;
                            } else {
                                slipType = TYPE_Y;
                            }
                        }
                    } else {
                        return true;
                    }
                }
                if(slipType==TYPE_X){
                    slipX +=offsetX;
                }else {
                    slipY +=offsetY;
                }

                // Resetting the reference makes each later move contribute only its own increment
                // before onLayout clamps the total.
                downX = event.getX();
                downY = event.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                slipType=0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                slipType=0;
                break;

        }
        // Children still receive every event not consumed above.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Both panes get nubs ninths of the screen width, multiplied before the integer division. A
     * 1080 px screen with nubs = 12 gives 1440 px, which onLayout turns into max1 = viewWidth -
     * 1440. Heights are set to WRAP_CONTENT only for a child that had no LayoutParams.
     */
    public void setLayoutBlock(int nubs) {
        View contentView = getChildAt(0);
        View topView = getChildAt(2);

        int width = ScreenTools.getScreenWidth(getContext());

        ViewGroup.LayoutParams layoutParams1 = topView.getLayoutParams();
        if (layoutParams1 == null) {
            layoutParams1 = new LayoutParams(width * nubs / 9, LayoutParams
                    .WRAP_CONTENT);
        } else {
            layoutParams1.width = width * nubs / 9;
        }
        topView.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width * nubs / 9, LayoutParams
                    .WRAP_CONTENT);
        } else {
            layoutParams.width = width * nubs / 9;
        }
        contentView.setLayoutParams(layoutParams);



    }
}

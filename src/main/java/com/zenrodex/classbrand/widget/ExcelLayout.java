/*
 * Lays out four children as a table with frozen headers. Child 0 is the scrolling body, child 1 is
 * a left column that scrolls only vertically, child 2 is a top row that scrolls only horizontally,
 * and child 3 is a fixed corner. Drag moves seen in dispatchTouchEvent add to the slipX/slipY
 * offsets and request a layout, and onLayout clamps those offsets before placing the children.
 * setLayoutBlock sizes the columns from the screen width, so the four children must be added
 * before it is called.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenrodex.classbrand.utils.ScreenTools;

public class ExcelLayout extends ViewGroup {
    /**
     * Scroll offsets in pixels. After each layout they lie between the negative overflow computed
     * in onLayout and 0.
     */
    private int slipX=0;
    private int slipY=0;
    /**
     * Touch point the next move is measured from. It is reset on each down and after each
     * scrolling move.
     */
    float downX,downY;
    /**
     * 0 while no axis is locked for the current gesture, otherwise TYPE_X or TYPE_Y.
     */
    int slipType;
    final int TYPE_X=1;
    final int TYPE_Y=2;

    public ExcelLayout(Context context) {
        super(context);
        init(context);
    }

    public ExcelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExcelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rewraps each incoming spec in EXACTLY mode, so this view takes the full size offered
        // even when the parent only sets an upper bound. The same specs go to every child, whose
        // own LayoutParams then decide its size.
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
        /**
         * ┏                   ┓
         * ┣------┳------------┫
         * ｜      ｜            ｜
         * ┣------╋------------┫
         * ｜      ｜            ｜
         * ”                   ”
         */
        View contentView = getChildAt(0);
        // The fixed child indices are a contract with the caller: with fewer than four children,
        // getChildAt returns null and this method throws. Children are drawn in index order, so
        // the top row and left column paint over body content scrolled beneath them, and the
        // corner paints over both.
        View leftView = getChildAt(1);
        View topView = getChildAt(2);

        View leftTopView = getChildAt(3);

        // Most negative offset allowed: the available size minus the header plus body extent. For
        // example, a 600 px wide view with a 100 px left column and a 900 px top row gives max1 =
        // 600 - 1000 = -400, so slipX stays within [-400, 0]. If the panes fit, max1 is positive
        // and the two clamps below leave 0.
        int max1 = r - l - (leftView.getMeasuredWidth() + topView
                .getMeasuredWidth());
        int max2 = b - t - (leftView.getMeasuredHeight() + topView
                .getMeasuredHeight());
        // Clamping here rather than in the touch handler also pulls back offsets that a fast drag
        // pushed past either end.
        slipX = Math.max(slipX, max1);
        slipY = Math.max(slipY, max2);
        slipX = Math.min(0, slipX);
        slipY = Math.min(0, slipY);

        // 坐标点
        int left = 0;
        int top = 0;

        top += slipY;
        left += slipX;
        // The top row and body start right of the left column and below the top row, then shift by
        // the offsets. The top row keeps y = 0 and the left column keeps x = 0, which freezes each
        // header on one axis.
        left += leftView.getMeasuredWidth();
        top += topView.getMeasuredHeight();
        topView.layout(left, 0, left + topView.getMeasuredWidth(), 0 + topView.getMeasuredHeight());
        leftView.layout(0, top, leftView.getMeasuredWidth(), top + leftView.getMeasuredHeight());
        contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());

        leftTopView.layout(0, 0, 0 + leftTopView.getMeasuredWidth(), 0 + leftTopView.getMeasuredHeight());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the axis lock, so the first move decides it again.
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
                // Deltas since the previous reference point, truncated to whole pixels.
                int offsetX = (int) (event.getX() - downX);
                int offsetY = (int) (event.getY() - downY);
                if(slipType==0) {
                    // Until an axis is locked, a move whose larger signed delta is 0 returns true
                    // without scrolling or reaching the children. downX/downY are kept, so the
                    // next delta is measured from the same point.
                    if (Math.abs(Math.max(offsetX,offsetY)) > 0) {
                        if(slipType==0) {
                            // The axis that moved further wins, and ties go to Y. For example,
                            // offsetX = 8 and offsetY = -3 locks TYPE_X, and only horizontal
                            // movement scrolls until the next down or up.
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

                // Moving the reference point makes each move add only its own increment;
                // requestLayout then lets onLayout clamp and reposition.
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
        // Events not consumed above still go through the normal dispatch to the children.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Gives the top row and body nubs sixths of the screen width, and the left column and corner
     * one sixth each, multiplying before the integer division. On a 1200 px screen, nubs = 8 gives
     * 1600 px and 200 px. Heights become WRAP_CONTENT only for a child that had no LayoutParams;
     * otherwise they are kept.
     */
    public void setLayoutBlock(int nubs) {
        View contentView = getChildAt(0);
        View leftView = getChildAt(1);
        View topView = getChildAt(2);

        View leftTopView = getChildAt(3);

        int width = ScreenTools.getScreenWidth(getContext());

        ViewGroup.LayoutParams layoutParams1 = topView.getLayoutParams();
        if (layoutParams1 == null) {
            layoutParams1 = new LayoutParams(width * nubs / 6, LayoutParams
                    .WRAP_CONTENT);
        } else {
            layoutParams1.width = width * nubs / 6;
        }
        topView.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = leftView.getLayoutParams();
        if (layoutParams2 == null) {
            layoutParams2 = new LayoutParams(width * 1 / 6, LayoutParams
                    .WRAP_CONTENT);
        } else {
            layoutParams2.width = width * 1 / 6;
        }
        leftView.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = leftTopView.getLayoutParams();
        if (layoutParams3 == null) {
            layoutParams3 = new LayoutParams(width * 1 / 6, LayoutParams
                    .WRAP_CONTENT);
        } else {
            layoutParams3.width = width * 1 / 6;
        }
        leftTopView.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width * nubs / 6, LayoutParams
                    .WRAP_CONTENT);
        } else {
            layoutParams.width = width * nubs / 6;
        }
        contentView.setLayoutParams(layoutParams);



    }
}

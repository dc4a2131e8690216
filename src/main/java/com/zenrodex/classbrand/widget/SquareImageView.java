/*
 * Measures with the width spec in both directions so the image view comes out square.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 正方形图片：高度等于宽度（九宫格图片用）
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact 100 px width also becomes an exact 100 px height limit.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

/*
 * Adds no behavior. Its constructor forwards to TchBanner, which does all the work.
 */
package com.zenrodex.classbrand.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 学生风采轮播：与教师风采相同，每页四人
 */
public class StuBanner extends TchBanner {

    public StuBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

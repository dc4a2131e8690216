/*
 * Award picture grid that shows award images exactly as GridPicAdapter does.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * 我的奖励：奖状图片九宫格，与 GridPicAdapter 相同
 */
public class MyAwardChildAdapter extends GridPicAdapter {

    public MyAwardChildAdapter(Context context, List<String> list) {
        super(context, list);
    }
}

/*
 * Same grid and tap forwarding as ItemMyHomeWorkGridPicAdapter, with no behaviour added.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 常规竞赛图片九宫格，与作业图片九宫格相同：点击图片把位置和整组图片交给 onItemListenerPic
 */
public class ItemThreeDetailGridPicAdapter extends ItemMyHomeWorkGridPicAdapter {

    public ItemThreeDetailGridPicAdapter(Context context, ArrayList<String> list, onItemListenerPic listener) {
        super(context, list, listener);
    }
}

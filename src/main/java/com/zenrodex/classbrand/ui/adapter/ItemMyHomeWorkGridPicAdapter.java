/*
 * Picture grid that passes each tap on to an onItemListenerPic.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 作业图片九宫格，与 GridPicOnclickAdapter 相同：点击图片把位置和整组图片交给 onItemListenerPic（看大图）
 */
public class ItemMyHomeWorkGridPicAdapter extends GridPicOnclickAdapter {

    public ItemMyHomeWorkGridPicAdapter(Context context, ArrayList<String> list, final onItemListenerPic listener) {
        // An inner onItemListener forwards each tap, with its position and picture list unchanged,
        // to the caller's listener.
        super(context, list, new onItemListener() {
            @Override
            public void onItemClick(int pos, ArrayList<String> picList) {
                listener.onItemClickPic(pos, picList);
            }
        });
    }

    public interface onItemListenerPic {
        void onItemClickPic(int pos, ArrayList<String> picListEval);
    }
}

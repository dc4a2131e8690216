/*
 * Extends the picture grid so that a tap on a picture reports its position and the whole picture
 * list to an onItemListener.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenrodex.classbrand.R;

import java.util.ArrayList;

/**
 * 图片九宫格，点击图片把位置和整组图片交给监听者（看大图）
 */
public class GridPicOnclickAdapter extends GridPicAdapter {
    private onItemListener listener;

    public GridPicOnclickAdapter(Context context, ArrayList<String> list, onItemListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent class inflates the cell and loads the picture; this method only adds the
        // click listener.
        convertView = super.getView(position, convertView, parent);
        // The listener is set again on every call, so a recycled cell reports its current position
        // rather than the one it was created for.
        convertView.findViewById(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the constructor only accepts an ArrayList.
                listener.onItemClick(position, (ArrayList<String>) list);
            }
        });
        return convertView;
    }

    public interface onItemListener {
        void onItemClick(int pos, ArrayList<String> picList);
    }
}

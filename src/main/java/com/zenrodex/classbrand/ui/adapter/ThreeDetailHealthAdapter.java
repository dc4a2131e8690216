/*
 * Reuses the base competition detail list and changes only how each record's items appear: one
 * text line per item, made of its name and its health mark.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.zenrodex.classbrand.ui.bean.ThreeDetailBean;
import com.zenrodex.classbrand.ui.bean.ThreeDetailContentTitlesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规竞赛-卫生：各项显示卫生得分
 */
public class ThreeDetailHealthAdapter extends ThreeDetailRuleAdapter {

    public ThreeDetailHealthAdapter(Context context, List<ThreeDetailBean> list, ItemThreeDetailGridPicAdapter.onItemListenerPic onItemListenerPic) {
        super(context, list, onItemListenerPic);
    }

    @Override
    protected ListAdapter titleAdapter(List<ThreeDetailContentTitlesBean> titles) {
        List<String> lines = new ArrayList<>();
        for (ThreeDetailContentTitlesBean title : titles) {
            // For example, an item named "Floor" with mark "9" becomes the line "Floor：9".
            lines.add(title.getName() + "：" + title.getHealthMark());
        }
        return textAdapter(lines);
    }
}

/*
 * Reuses the base competition detail list and changes only how each record's items appear: one
 * text line per item, made of its name and its evaluation status.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.zenrodex.classbrand.ui.bean.ThreeDetailBean;
import com.zenrodex.classbrand.ui.bean.ThreeDetailContentTitlesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规竞赛-评比：各项显示评比结果
 */
public class ThreeDetailEvalAdapter extends ThreeDetailRuleAdapter {

    public ThreeDetailEvalAdapter(Context context, List<ThreeDetailBean> list, ItemThreeDetailGridPicAdapter.onItemListenerPic onItemListenerPic) {
        super(context, list, onItemListenerPic);
    }

    @Override
    protected ListAdapter titleAdapter(List<ThreeDetailContentTitlesBean> titles) {
        List<String> lines = new ArrayList<>();
        for (ThreeDetailContentTitlesBean title : titles) {
            // For example, an item named "Desk" with status "Good" becomes the line "Desk：Good".
            lines.add(title.getName() + "：" + title.getEvaluteStatus());
        }
        return textAdapter(lines);
    }
}

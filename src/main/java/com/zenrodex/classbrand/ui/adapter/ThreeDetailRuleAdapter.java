/*
 * Shows competition records grouped by creation date. Each child is one record with its name, a
 * note, a grid of per-item results and a grid of pictures. The item grid's adapter comes from
 * titleAdapter; subclasses override it to change the per-item display and keep the rest of the
 * binding. textAdapter gives those subclasses a ready adapter with one line per string. Picture
 * taps go to the listener given at construction, which every picture grid shares.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.ClassStatusUrlListBean;
import com.zenrodex.classbrand.ui.bean.ThreeDetailBean;
import com.zenrodex.classbrand.ui.bean.ThreeDetailContentBean;
import com.zenrodex.classbrand.ui.bean.ThreeDetailContentTitlesBean;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规竞赛-常规：分组为日期，子项为一条记录（名称、说明、各项加减分、图片九宫格）。
 * 评比、卫生两个列表只是各项的显示不同（见 titleAdapter）。
 */
public class ThreeDetailRuleAdapter extends MyBaseExpandableAdapter<ThreeDetailBean> {
    /**
     * Passed unchanged to each picture grid adapter created in getChildView.
     */
    private ItemThreeDetailGridPicAdapter.onItemListenerPic onItemListenerPic;

    public ThreeDetailRuleAdapter(Context context, List<ThreeDetailBean> list, ItemThreeDetailGridPicAdapter.onItemListenerPic onItemListenerPic) {
        super(context, list);
        this.onItemListenerPic = onItemListenerPic;
    }

    /**
     * 各项加减分：班级分和个人分
     */
    protected ListAdapter titleAdapter(List<ThreeDetailContentTitlesBean> titles) {
        return new ItemThreeDetailRuleAdapter(context, titles);
    }

    /**
     * 每项一行 "名称：结果"
     */
    protected ListAdapter textAdapter(List<String> lines) {
        // ArrayAdapter places each string in the tv_three_title TextView inside the
        // item_three_title_text layout.
        return new ArrayAdapter<>(context, R.layout.item_three_title_text, R.id.tv_three_title, lines);
    }

    @Override
    protected List<?> children(ThreeDetailBean group) {
        return group.getList();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_three_detail_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_three_date)).setText(list.get(groupPosition).getCreateDate());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_three_detail_child, parent, false);
        }
        ThreeDetailContentBean bean = list.get(groupPosition).getList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_three_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_three_msg)).setText(bean.getMsg());
        MyGridView gvTitles = (MyGridView) convertView.findViewById(R.id.gv_three_titles);
        // Null titles become an empty list, so titleAdapter and its overrides can loop over them
        // without a null check.
        gvTitles.setAdapter(titleAdapter(bean.getTitles() == null ? new ArrayList<ThreeDetailContentTitlesBean>() : bean.getTitles()));
        ArrayList<String> listPic = new ArrayList<>();
        // Only the realUrl of each picture is passed on. A record without a url list gets an empty
        // picture grid.
        if (bean.getUrlList() != null) {
            for (ClassStatusUrlListBean url : bean.getUrlList()) {
                listPic.add(url.getRealUrl());
            }
        }
        MyGridView gvPic = (MyGridView) convertView.findViewById(R.id.gv_three_pic);
        gvPic.setAdapter(new ItemThreeDetailGridPicAdapter(context, listPic, onItemListenerPic));
        // The transparent selector hides the grid's default press highlight over the pictures.
        gvPic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return convertView;
    }

    /**
     * Children report themselves selectable, so child rows accept clicks and selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

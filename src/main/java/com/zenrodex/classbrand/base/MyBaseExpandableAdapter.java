/*
 * Base two-level adapter. Groups are the list elements, and their children come from
 * children(group). That method is called again on every count and lookup instead of being cached,
 * so results always reflect the current data.
 */
package com.zenrodex.classbrand.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 两级列表适配器基类：分组为 list 的元素，子项为 children(分组)；子类只写 getGroupView、getChildView。
 * 子项默认不可选，要响应子项点击的子类重写 isChildSelectable。
 */
public abstract class MyBaseExpandableAdapter<T> extends BaseExpandableListAdapter {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected List<T> list;

    public MyBaseExpandableAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * May return null for a group without children, which getChildrenCount treats as zero.
     */
    protected abstract List<?> children(T group);

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> items = children(list.get(groupPosition));
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null guard here, which holds because the list view asks only for child positions
        // below getChildrenCount.
        return children(list.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first child of every group has id 0. hasStableIds
        // returning false tells the view not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

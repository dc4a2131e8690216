// Stand-in for FlowLayout (com.hyman:flowlayout-lib, package com.zhy.view.flowlayout, not served):
// the data of a TagFlowLayout; getView builds the view of one tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Unlike the library, this adapter keeps no preselected or selected tags.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 数据变了：让布局重建所有标签 */
    public void notifyDataChanged() {
        mLayout.changeAdapter();
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }
}

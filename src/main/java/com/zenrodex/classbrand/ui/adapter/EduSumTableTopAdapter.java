/*
 * Draws the table's header row, one cell per EduSumTypeListInTableBean showing its name. Every
 * cell gets a fixed height and a width of one ninth of the screen. EduSunTableMiddleChildAdapter
 * gives body cells the same width, so headers and values form columns.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.EduSumTypeListInTableBean;
import com.zenrodex.classbrand.utils.ScreenUtils;

import java.util.List;

public class EduSumTableTopAdapter extends RecyclerView.Adapter<EduSumTableTopAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<EduSumTypeListInTableBean> list;

    public EduSumTableTopAdapter(Context context, List<EduSumTypeListInTableBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_edu_sum_table_top, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_item_name = (TextView)view.findViewById(R.id.tv_item_name);
        viewHolder.item_rl_edu_top = (RelativeLayout) view.findViewById(R.id.item_rl_edu_top);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The cast holds only if item_rl_edu_top is the root of the item layout, whose params come
        // from the RecyclerView when the item is inflated against viewGroup.
        RecyclerView.LayoutParams linearParams =(RecyclerView.LayoutParams) viewHolder.item_rl_edu_top.getLayoutParams(); //取控件当前的布局参数

        // LayoutParams sizes are in pixels, so this height does not scale with screen density.
        linearParams.height = 101;// 控件的高强制设成101

        // This uses integer division. On a 1080-pixel-wide screen each header is 120 pixels. On a
        // 1000-pixel screen each is 111, so nine cells cover 999 pixels.
        linearParams.width = ScreenUtils.getScreenWidth(mInflater.getContext())/9;// 控件的宽设成屏幕宽度的1/9，要跟中间一致

        // Setting the params back makes the view request a new layout at the changed size.
        viewHolder.item_rl_edu_top.setLayoutParams(linearParams);

        viewHolder.tv_item_name.setText(list.get(position).getName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_name;
        RelativeLayout item_rl_edu_top;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

/*
 * Renders the cells of one body row of the table, each showing an EduSumDataListValueBean's value
 * name. EduSumTableMiddleAdapter creates one instance per row. Each cell's width is set on bind to
 * one ninth of the screen, so it lines up with the header cell above it.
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
import com.zenrodex.classbrand.ui.bean.EduSumDataListValueBean;
import com.zenrodex.classbrand.utils.ScreenUtils;

import java.util.List;

public class EduSunTableMiddleChildAdapter extends RecyclerView.Adapter<EduSunTableMiddleChildAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<EduSumDataListValueBean> list;

    public EduSunTableMiddleChildAdapter(Context context, List<EduSumDataListValueBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives a row with no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_edu_sum_table_middle_rv_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textView_name = (TextView) view.findViewById(R.id.textView_name);
        viewHolder.rl_middle_edu_sum = (RelativeLayout) view.findViewById(R.id.rl_middle_edu_sum);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // rl_middle_edu_sum must be the root of item_edu_sum_table_middle_rv_item for this cast to
        // hold, because its params come from the row's RecyclerView at inflate time.
        RecyclerView.LayoutParams linearParams =(RecyclerView.LayoutParams) viewHolder.rl_middle_edu_sum.getLayoutParams(); //取控件当前的布局参数

        // Only the width is overridden. The height stays as the layout file declares it, unlike
        // the header's forced 101 pixels, and a 1080-pixel screen gives 120-pixel cells.
        linearParams.width = ScreenUtils.getScreenWidth(mInflater.getContext())/9;// 控件的宽设成屏幕宽度的1/9，要跟顶部一致

        viewHolder.rl_middle_edu_sum.setLayoutParams(linearParams);

        viewHolder.textView_name.setText(list.get(position).getValueName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_middle_edu_sum;
        TextView textView_name;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

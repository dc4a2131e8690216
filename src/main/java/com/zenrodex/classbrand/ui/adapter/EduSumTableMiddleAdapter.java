/*
 * Builds the body of a table in which each outer item is a row holding its own horizontal
 * RecyclerView of cells. A row's cells come from its EduSumDataListInTableBean's getDataList().
 * list_top, the header columns, sets how many blank cells an empty row gets, so that row lines up
 * with the header drawn by EduSumTableTopAdapter. Each bind creates a fresh LinearLayoutManager
 * and EduSunTableMiddleChildAdapter for that row.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.EduSumDataListInTableBean;
import com.zenrodex.classbrand.ui.bean.EduSumDataListValueBean;
import com.zenrodex.classbrand.ui.bean.EduSumTypeListInTableBean;

import java.util.ArrayList;
import java.util.List;

public class EduSumTableMiddleAdapter extends RecyclerView.Adapter<EduSumTableMiddleAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<EduSumDataListInTableBean> list;

    //top数据
    private List<EduSumTypeListInTableBean> list_top;

    public EduSumTableMiddleAdapter(Context context, List<EduSumDataListInTableBean> list, List<EduSumTypeListInTableBean> list_top) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.list_top = list_top;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_edu_sum_table_middle_child, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.recyclerView_item_edu_sum = (RecyclerView) view.findViewById(R.id.recyclerView_item_edu_sum);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        List<EduSumDataListValueBean> item = list.get(position).getDataList();

        // A row with at least one value shows exactly its values, so its cell count follows the
        // data rather than the header count.
        if (item != null && item.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mInflater.getContext());
            // Horizontal orientation lays the cells side by side, under the header columns,
            // instead of stacking them.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.recyclerView_item_edu_sum.setLayoutManager(linearLayoutManager);
            EduSunTableMiddleChildAdapter timeTableRecyclerViewAdapter = new EduSunTableMiddleChildAdapter(mInflater.getContext(), list.get(position).getDataList());

            viewHolder.recyclerView_item_edu_sum.setAdapter(timeTableRecyclerViewAdapter);
            timeTableRecyclerViewAdapter.notifyDataSetChanged();
        } else { //若是该行没有数据，则填充空数据
            // Fills an empty row with one blank cell per header column, so the row keeps the
            // table's width. If getDataList() returned null, a local list is filled instead. Each
            // fill of a non-null list writes into the bean itself, so later binds see the filled list.
            if (item == null) {
                item = new ArrayList<EduSumDataListValueBean>();
            }
            // add(i, ...) on an empty list appends in order. With 3 header columns, for example,
            // the blanks land at 0, 1 and 2, giving three cells, each one ninth of the screen
            // wide.
            for (int i = 0; i < list_top.size(); i++) {
                EduSumDataListValueBean timeTableClassBean = new EduSumDataListValueBean("");
                item.add(i, timeTableClassBean);
            }
            EduSunTableMiddleChildAdapter timeTableRecyclerViewAdapter = new EduSunTableMiddleChildAdapter(mInflater.getContext(), item);

            viewHolder.recyclerView_item_edu_sum.setAdapter(timeTableRecyclerViewAdapter);
            timeTableRecyclerViewAdapter.notifyDataSetChanged();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView_item_edu_sum;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

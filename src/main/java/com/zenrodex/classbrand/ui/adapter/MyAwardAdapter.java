/*
 * Lists awards, one item_my_award row per MyAwardBean showing the student name, class, title,
 * message and a nested grid. xUtils annotation injection fills the ViewHolder's fields. Each bind
 * builds a new MyAwardChildAdapter from the bean's own child list and sets it on the row's
 * MyGridView.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyAwardBean;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAwardAdapter extends RecyclerView.Adapter<MyAwardAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<MyAwardBean> list;
    /**
     * Refers only to the adapter from the latest bind; each row's grid keeps its own instance
     * through setAdapter.
     */
    private MyAwardChildAdapter myAwardChildAdapter;

    public MyAwardAdapter(Context context, List<MyAwardBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_my_award, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // xUtils fills the holder's @ViewInject fields from this view; without this call every
        // field stays null.
        x.view().inject(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText(list.get(position).getStudentName());
        viewHolder.tvClass.setText(list.get(position).getClassName());
        viewHolder.tvContent.setText(list.get(position).getTitle());
        viewHolder.tvStuRemark.setText(list.get(position).getMsg());
        // A transparent selector hides the grid's default press highlight.
        viewHolder.myGridView_content.setSelector(new ColorDrawable(0));
        // A new child adapter on each bind makes a recycled row's grid show only this bean's
        // items.
        myAwardChildAdapter = new MyAwardChildAdapter(mInflater.getContext(), list.get(position).getList());
        viewHolder.myGridView_content.setAdapter(myAwardChildAdapter);
        myAwardChildAdapter.notifyDataSetChanged();


    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * The annotated ids must exist in item_my_award for injection to find them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tvName)
        TextView tvName;
        @ViewInject(R.id.tvClass)
        TextView tvClass;
        @ViewInject(R.id.tvContent)
        TextView tvContent;
        @ViewInject(R.id.tvStuRemark)
        TextView tvStuRemark;
        @ViewInject(R.id.myGridView_content)
        MyGridView myGridView_content;


        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

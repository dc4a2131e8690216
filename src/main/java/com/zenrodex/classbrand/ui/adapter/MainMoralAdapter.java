/*
 * Lists class conduct records, each row being an item_class_moral layout with a title and a
 * LooperClassMoralView. The list is untyped, so onBindViewHolder checks each entry's class: a
 * MainMiddleTodayCompetitionBean goes to setOldRecord, a MainTodayCompetitionBean goes to
 * setNewRecord, and entries of other types get no title or record. For both bean types setTitle
 * writes the title and picks a background color from it. Clicks on non-null rows go to the
 * listener set through setOnItemClickListener before binding.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.bean.MainMiddleTodayCompetitionBean;
import com.zenrodex.classbrand.ui.bean.MainTodayCompetitionBean;
import com.zenrodex.classbrand.widget.LooperClassMoralView;

import java.util.List;

public class MainMoralAdapter extends RecyclerView.Adapter<MainMoralAdapter.ViewHolder>{
    /**
     * Raw list that can mix the two bean types; null counts as empty in getItemCount.
     */
    private List list;
     private Context mContext;
    private LayoutInflater mInflater;
    private MyOnItemClickListener itemClickListener;

    public MainMoralAdapter(Context context, List list, int type) {
        mInflater = LayoutInflater.from(context);

        this.list =list;
    }

    public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View view = mInflater.inflate(R.layout.item_class_moral,viewGroup,false);
      ViewHolder viewHolder = new ViewHolder(view);
      viewHolder.mTitle = (TextView) view.findViewById(R.id.tv_moral_title);
      viewHolder. mMoralView = (LooperClassMoralView) view.findViewById(R.id.loop_moral);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        Object object = list.get(position);
            if(object!= null){
                // Each bean type feeds its own setter on the looping view, and both pass their
                // title through setTitle.
                if(object instanceof MainMiddleTodayCompetitionBean ){
                    MainMiddleTodayCompetitionBean bean = (MainMiddleTodayCompetitionBean) object;
                    setTitle(viewHolder,bean.getTitle());
                    viewHolder.mMoralView.setOldRecord(bean);
                }else  if(object instanceof MainTodayCompetitionBean){
                    MainTodayCompetitionBean bean = (MainTodayCompetitionBean) object;
                    setTitle(viewHolder,bean.getTitle());
                    viewHolder. mMoralView.setNewRecord(bean);
                }

                // Only non-null entries get a listener, and it reports the position captured at
                // bind time.
                if (itemClickListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.OnItemClickListener(viewHolder.itemView, position);
                        }
                    });
                }

            }

    }

    @Override
    public int getItemCount() {
        return list!= null?list.size():0;
    }

    /**
     * Writes the title text and colors its background for three known titles: 违纪 (discipline), 评价
     * (evaluation) and 卫生 (hygiene). For example, the title 评价 gets the background #258dff. Any
     * other title keeps no background. The title must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    private void setTitle(ViewHolder viewHolder,String title) {
        viewHolder.mTitle.setText(title);
        // Clearing the background first matters because rows are reused; without it, an unknown
        // title would keep the previous row's color.
        viewHolder.mTitle.setBackground(null);
        switch (title){
            case "违纪":
                viewHolder. mTitle.setBackgroundColor(Color.parseColor("#ff9933"));
                break;
            case "评价":
                viewHolder. mTitle.setBackgroundColor(Color.parseColor("#258dff"));
                break;
            case "卫生":
                viewHolder. mTitle.setBackgroundColor(Color.parseColor("#4cdf9c"));
                break;
        }
    }

    /**
     * Views are looked up once in onCreateViewHolder and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        LooperClassMoralView mMoralView;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

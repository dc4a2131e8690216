/*
 * Shows the home page's module tiles from a list of SchoolIndexBean. Each tile's label and
 * background drawable both come from ModuleUtil, looked up by the bean's code. Tiles report clicks
 * to the listener given to setOnItemClickListener. A bean whose code is null or empty leaves its
 * row as it was inflated or recycled and attaches no listener.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.bean.SchoolIndexBean;
import com.zenrodex.classbrand.utils.ModuleUtil;

import java.util.List;

/**
 * 首页总模块内容
 */
public class MainSchoolModuleAdapter extends RecyclerView.Adapter<MainSchoolModuleAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Kept by reference; a null list counts as zero tiles.
     */
    private List<SchoolIndexBean> list;
    private MyOnItemClickListener itemClickListener;

    public MainSchoolModuleAdapter(Context context, List<SchoolIndexBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = mInflater.inflate(R.layout.item_main_school_module, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rl_sch_main = (RelativeLayout) view.findViewById(R.id.rl_sch_main);
        viewHolder.tv_item_school_module = (TextView) view.findViewById(R.id.tv_item_sch_middle);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The code is the only field used: when it is empty, the label, the background and the
        // click wiring are all skipped.
        if (!TextUtils.isEmpty(list.get(position).getCode())) {
            // The same code yields both the display name and the drawable resource id that is
            // passed to setBackgroundResource.
            viewHolder.tv_item_school_module.setText(ModuleUtil.getModuleName(list.get(position).getCode()));
            viewHolder.rl_sch_main.setBackgroundResource(ModuleUtil.getModuleIcon(list.get(position).getCode()));

            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this tile was bound.
                        itemClickListener.OnItemClickListener(viewHolder.itemView, position);
                    }
                });
            }
        }
    }


    /**
     * Views are found once in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_school_module;
        RelativeLayout rl_sch_main;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

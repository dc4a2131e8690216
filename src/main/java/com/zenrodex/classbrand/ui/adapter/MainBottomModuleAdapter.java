/*
 * Fills a bottom bar of modules, one cell per MainBottonModuleBean, using ModuleUtil to turn each
 * bean's code into a label and an icon. Only beans with a non-empty code are filled in and made
 * clickable. A click passes the cell's view and bound position to the listener set through
 * setOnItemClickListener.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.bean.MainBottonModuleBean;
import com.zenrodex.classbrand.utils.ModuleUtil;

import java.util.List;

public class MainBottomModuleAdapter extends RecyclerView.Adapter<MainBottomModuleAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<MainBottonModuleBean> list;

    public MainBottomModuleAdapter(Context context, List<MainBottonModuleBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * This listener is optional. When it is null at bind time no click handler is attached, so it
     * must be set before rows are bound for their clicks to reach it.
     */
    private MyOnItemClickListener itemClickListener;

    public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_main_bottom_module, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_item_module = (ImageView) view.findViewById(R.id.iv_item_module);
        viewHolder.tv_item_module = (TextView) view.findViewById(R.id.tv_item_module);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // With a null or empty code, nothing on the cell is set: no text, no icon and no click
        // handler.
        if (!TextUtils.isEmpty(list.get(position).getCode())) {
            viewHolder.tv_item_module.setText(ModuleUtil.getModuleName(list.get(position).getCode()));
            // getModuleIcon's result is used as a drawable resource id, because setImageResource
            // takes one.
            viewHolder.iv_item_module.setImageResource(ModuleUtil.getModuleIcon(list.get(position).getCode()));
            if (itemClickListener != null) {
                // 为ItemView设置监听器
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was bound, not one read
                        // again at click time.
                        itemClickListener.OnItemClickListener(viewHolder.itemView, position);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_item_module;
        TextView tv_item_module;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Binds one attendance entry per row: a check time plus a status icon, both hidden when the entry
 * has no status. A status of "1" gets the blue text colour and the ok icon. Any other non-empty
 * status gets red and the no icon. The holder's two views are looked up once by id when the row is
 * created.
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
import com.zenrodex.classbrand.ui.bean.MyCheckItemBean;

import java.util.List;

public class StuCheckMiddleChildAdapter extends RecyclerView.Adapter<StuCheckMiddleChildAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<MyCheckItemBean> list;
    /**
     * Scratch values shared by all rows. Each bind sets both in whichever branch it takes before
     * using them, so nothing carries over from one row to the next.
     */
    private int statusColor;
    private int statusImg;

    public StuCheckMiddleChildAdapter(Context context, List<MyCheckItemBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public StuCheckMiddleChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_stu_check_middle_child_item, parent, false);
        StuCheckMiddleChildAdapter.ViewHolder holder = new StuCheckMiddleChildAdapter.ViewHolder(view);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.iv_status = (ImageView) view.findViewById(R.id.iv_status);
        return holder;
    }

    @Override
    public void onBindViewHolder(StuCheckMiddleChildAdapter.ViewHolder holder, int position) {
        final MyCheckItemBean bean = list.get(position);
        // Text is set before the status check, so a hidden row still holds its time.
        holder.tv_time.setText(bean.getCheckTime());
        if (TextUtils.isEmpty(bean.getCheckStatus())) {//本课无考勤
            holder.tv_time.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.GONE);
        } else {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.iv_status.setVisibility(View.VISIBLE);
            // Reached only with a non-empty status, so the switch never sees null, which would
            // throw.
            switch (bean.getCheckStatus()) {
                case "1":
                    statusColor = mInflater.getContext().getResources().getColor(R.color.color_stu_check_yes_blue);
                    statusImg = R.mipmap.icon_stu_check_ok;
                    holder.iv_status.setBackgroundResource(statusImg);
                    break;
                // Every status except "1" lands here; for example, "0" and "2" both show red with
                // the no icon.
                default:
                    statusColor = mInflater.getContext().getResources().getColor(R.color.color_stu_check_no_red);
                    statusImg = R.mipmap.icon_stu_check_no;
                    holder.iv_status.setBackgroundResource(statusImg);
                    break;
            }

            // The colour comes from the branch just taken.
            holder.tv_time.setTextColor(statusColor);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        ImageView iv_status;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

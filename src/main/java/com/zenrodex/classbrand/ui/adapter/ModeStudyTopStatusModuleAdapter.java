/*
 * Shows counts per attendance status, one item_study_mode_status row per CourseTypeListBean with a
 * status label and its number. onBindViewHolder writes the number through CommonUtil.setTvContent
 * and turns the bean's type code into the label. Rows take no clicks.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.CourseTypeListBean;
import com.zenrodex.classbrand.utils.CommonUtil;

import java.util.List;

public class ModeStudyTopStatusModuleAdapter extends RecyclerView.Adapter<ModeStudyTopStatusModuleAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Kept by reference; null counts as zero rows.
     */
    private List<CourseTypeListBean> list;

    public ModeStudyTopStatusModuleAdapter(Context context, List<CourseTypeListBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = mInflater.inflate(R.layout.item_study_mode_status, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
        viewHolder.tv_status_num = (TextView) view.findViewById(R.id.tv_status_num);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The count is set before the type check, so it is written even when the type is empty.
        CommonUtil.setTvContent(viewHolder.tv_status_num, list.get(position).getNum());
        // Starts empty, so a code outside 1 to 6 clears the label instead of keeping a recycled
        // row's text.
        String status = "";
        // Codes 1 to 6 map to 签到 (signed in), 旷课 (truant), 缺勤 (absent), 请假 (on leave), 迟到 (late)
        // and 其它 (other); for example, type "4" shows 请假. A null or empty type skips this block
        // and leaves the label untouched.
        if (!TextUtils.isEmpty(list.get(position).getType())) {
            switch (list.get(position).getType()) {
                case "1":
                    status = "签到";
                    break;
                case "2":
                    status = "旷课";
                    break;
                case "3":
                    status = "缺勤";
                    break;
                case "4":
                    status = "请假";
                    break;
                case "5":
                    status = "迟到";
                    break;
                case "6":
                    status = "其它";
                    break;
            }
            viewHolder.tv_status.setText(status);

        }
    }


    /**
     * Views are found once in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status;
        TextView tv_status_num;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

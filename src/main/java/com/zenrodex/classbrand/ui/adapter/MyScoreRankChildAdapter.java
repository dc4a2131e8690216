/*
 * Binds one score row per entry of a caller-supplied list into a RecyclerView item: a course name,
 * an optional remark, and three optional number blocks for class rank, grade rank and mark.
 * onCreateViewHolder inflates the row and has xUtils fill the holder's annotated view fields.
 * onBindViewHolder then reads the bean at the position and shows or hides each block. An empty or
 * "-1" value hides its block, and any other text is shown as it is.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyScoreRankChildBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyScoreRankChildAdapter extends RecyclerView.Adapter<MyScoreRankChildAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Stored as given, not copied, so the caller keeps ownership. Changes to this list reach the
     * screen only after a notify call on this adapter.
     */
    private List<MyScoreRankChildBean> list;


    public MyScoreRankChildAdapter(Context context, List<MyScoreRankChildBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }


    @Override
    public MyScoreRankChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_score_rank_child, parent, false);
        MyScoreRankChildAdapter.ViewHolder holder = new MyScoreRankChildAdapter.ViewHolder(view);
        // Fills every @ViewInject field of the holder by looking up its id inside view. This must
        // run before any bind, or the fields stay null.
        x.view().inject(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyScoreRankChildAdapter.ViewHolder holder, final int position) {
        final MyScoreRankChildBean bean = list.get(position);
        // A null entry binds nothing, so the holder keeps the views it already had.
        if (null != bean) {
            holder.item_child_tvName.setText(bean.getTcourseName());
            // With no remark the line is removed with GONE rather than INVISIBLE, so the row
            // closes up.
            if (TextUtils.isEmpty(bean.getSingleRemark())) {
                holder.tv_child_msg.setVisibility(View.GONE);
            } else {
                holder.tv_child_msg.setVisibility(View.VISIBLE);
                Log.e("MLT", "getView:单科备注------------------"+bean.getSingleRemark());
                holder.tv_child_msg.setText("备注 :" + bean.getSingleRemark());
            }

            String classRank = bean.getRank();
            // isEmpty runs first and also covers null, so equals is never called on null. Example:
            // "3" shows the block with 3, while "-1", "" or null hide it.
            if (TextUtils.isEmpty(classRank)||classRank.equals("-1")) {
                holder.item_child_llClassRank.setVisibility(View.GONE);
            } else {
                holder.item_child_llClassRank.setVisibility(View.VISIBLE);
                holder.item_child_tvClassRank.setText(bean.getRank());
            }

            String gradeRank = bean.getCourseGradeRank();
            if (TextUtils.isEmpty(gradeRank)||gradeRank.equals("-1")) {
                holder.item_child_llGradeRank.setVisibility(View.GONE);
            } else {
                holder.item_child_llGradeRank.setVisibility(View.VISIBLE);
                holder.item_child_tvGradeRank.setText(bean.getCourseGradeRank());

            }

            // Follows the same rule as the ranks: "-1" or empty hides the mark block.
            String mark = bean.getGrade();
            if (TextUtils.isEmpty(mark)||"-1".equals(mark)) {
                holder.ll_score.setVisibility(View.GONE);
            } else {
                holder.ll_score.setVisibility(View.VISIBLE);
                holder.item_child_tvMark.setText(bean.getGrade());
            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no bind runs against it.
        return list == null ? 0 : list.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.item_child_tvName)
        TextView item_child_tvName;
        @ViewInject(R.id.tv_child_msg)
        TextView tv_child_msg;
        @ViewInject(R.id.item_child_llClassRank)
        LinearLayout item_child_llClassRank;
        @ViewInject(R.id.item_child_tvClassRank)
        TextView item_child_tvClassRank;
        @ViewInject(R.id.item_child_llGradeRank)
        LinearLayout item_child_llGradeRank;
        @ViewInject(R.id.item_child_tvGradeRank)
        TextView item_child_tvGradeRank;
        @ViewInject(R.id.item_child_tvMark)
        TextView item_child_tvMark;
        @ViewInject(R.id.ll_score)
        LinearLayout ll_score;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

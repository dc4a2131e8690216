/*
 * Lists homework entries in a RecyclerView, each row showing the full job name and a badge holding
 * its first character. The ViewHolder caches the title and subject TextViews from
 * item_class_hosework at creation. onBindViewHolder fills them from the MainClassHomeWorkBean at
 * that position and calls setTitleBg to colour the badge by position. A MyOnItemClickListener, if
 * set, receives the row view and its bound position on click.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.bean.MainClassHomeWorkBean;

import java.util.List;

public class MainClassHomeWorkAdapter extends RecyclerView.Adapter<MainClassHomeWorkAdapter.ViewHolder> {
    private MyOnItemClickListener itemClickListener;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MainClassHomeWorkBean> list;

    public MainClassHomeWorkAdapter(Context context, List<MainClassHomeWorkBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(R.layout.item_class_hosework, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.mTitle = (TextView) v.findViewById(R.id.tv_homework_title);
        viewHolder.mSubject = (TextView) v.findViewById(R.id.tv_homework_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MainClassHomeWorkAdapter.ViewHolder viewHolder, final int position) {
        // A null entry gets no text, badge or background from this call.
        MainClassHomeWorkBean bean = list.get(position);
        if (bean != null) {
            String homeWorkName = bean.getJobName();
            // Only a non-empty name produces a badge; for a null or empty name the badge text and
            // background are not touched, while the subject is still set to that name.
            if (!TextUtils.isEmpty(homeWorkName) && homeWorkName.length() >= 1) {
                // Takes the first char, e.g. a name "Maths homework" gives the badge "M".
                String title = homeWorkName.substring(0, 1);
                viewHolder.mTitle.setText(title);
                // The background is chosen by row position, not by the name, so the same homework
                // can change colour if its position changes.
                setTitleBg(viewHolder.mTitle,position);
            }
            viewHolder.mSubject.setText(homeWorkName);
        }
        if (itemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.OnItemClickListener(viewHolder.itemView,position);
                }
            });
        }
    }

    private void setTitleBg(TextView mTitle, int i) {
        // Without a Context no drawable can be resolved, so the badge keeps its current
        // background.
        if (mContext == null) return;
        // Cycles through ten backgrounds by position: position 13 gives 13 % 10 = 3, which selects
        // bg_homework_name_4. Adapter positions are not negative, so here the value is 0..9. The
        // default branch is reached only for a negative i, because Java's remainder keeps the sign
        // (e.g. -3 % 10 = -3).
        switch ((i % 10)) {
            case 0:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_1));
                break;
            case 1:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_2));
                break;
            case 2:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_3));
                break;
            case 3:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_4));
                break;
            case 4:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_5));
                break;
            case 5:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_6));
                break;
            case 6:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_7));
                break;
            case 7:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_8));
                break;
            case 8:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_9));
                break;
            case 9:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_10));
                break;
            default:
                mTitle.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.bg_homework_name_1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the badge and name views that onCreateViewHolder looked up, so binding does no view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        TextView mTitle;
        TextView mSubject;
    }
}

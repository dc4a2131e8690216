/*
 * Shows a list of MainFaceSysInfo records in a RecyclerView, one item_setting_face row per record
 * with a face image, name, talk id, class name, class id and user-type label. onCreateViewHolder
 * looks up each row's views once and stores them in the ViewHolder, and onBindViewHolder fills
 * them from the record at that position. The image address is Config.IMAGE_BASEURL followed by the
 * record's face path. A listener given to setOnItemClickListener is attached to each row as it is
 * bound and receives the row's view and position.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.MainFaceSysInfo;

import java.util.List;

public class MainClassSettingAdapter extends RecyclerView.Adapter<MainClassSettingAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private MyOnItemClickListener itemClickListener;
    /**
     * The caller's list is kept by reference, so the caller must notify the adapter after changing
     * it; a null list counts as empty in getItemCount.
     */
    private List<MainFaceSysInfo> list;

    public MainClassSettingAdapter(Context context, List<MainFaceSysInfo> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;

        this.list = list;
    }

    /**
     * The listener is attached in onBindViewHolder, so only rows bound after this call report
     * clicks.
     */
    public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed for layout params with attachToRoot false, because RecyclerView
        // adds the row to itself.
        View view = mInflater.inflate(R.layout.item_setting_face,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (AppCompatImageView) view.findViewById(R.id.img_face);
        viewHolder.mName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.mTalkId = (TextView) view.findViewById(R.id.tv_talkId);
        viewHolder.mClassName = (TextView) view.findViewById(R.id.tv_class_name);
        viewHolder.mClassId = (TextView) view.findViewById(R.id.tv_classId);
        viewHolder.mUserType = (TextView) view.findViewById(R.id.tv_userType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        MainFaceSysInfo mainFaceSysInfo = list.get(position);
        // A null entry still counts as a row, but its views are left as they were.
        if (mainFaceSysInfo != null) {
            // Glide loads the image asynchronously into mImg and shows icon_head_default if the
            // load fails.
            Glide.with(mContext)
                    .load(Config.IMAGE_BASEURL +mainFaceSysInfo.getFaceUrl())
                    .error(R.mipmap.icon_head_default)
                    .into(viewHolder.mImg);
            viewHolder.mName.setText(mainFaceSysInfo.getName());
            viewHolder.mClassName.setText(mainFaceSysInfo.getClassName());
            viewHolder.mClassId.setText(mainFaceSysInfo.getClassId());
            viewHolder.mTalkId.setText(mainFaceSysInfo.getTalkId());
            setUserType(viewHolder.mUserType,mainFaceSysInfo.getUserType());
        }

        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound.
                    itemClickListener.OnItemClickListener(viewHolder.itemView, position);
                }
            });
        }

    }

    /**
     * Maps the one-letter user type to a label: T shows 老师 (teacher), S shows 学生 (student), P
     * shows 家长 (parent). A null or empty code, or any other letter, leaves the TextView's current
     * text unchanged.
     */
    private void setUserType(TextView mUserType, String userType) {
        if(!TextUtils.isEmpty(userType)){
            switch (userType){
                case "T":
                    mUserType.setText("老师");
                    break;
                case "S":
                    mUserType.setText("学生");
                    break;
                case "P":
                    mUserType.setText("家长");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With a null list this returns 0, so onBindViewHolder is never called.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the row's views, filled once in onCreateViewHolder so that binding needs no
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView mImg;
        TextView mName;
        TextView mTalkId;
        TextView mClassName;
        TextView mClassId;
        TextView mUserType;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Builds the class menu entries in a RecyclerView from MainBottonModuleBean items. Each bound row
 * goes through setData, which calls getCodeName to turn the bean's code into a default label. As a
 * side effect, getCodeName also sets the matching icon as the image's background. The bean's own
 * name is shown when non-empty, otherwise that default label. Row clicks go to a
 * MyOnItemClickListener with the row view and bound position.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.bean.MainBottonModuleBean;

import java.util.List;

public class MainClassMenuAdapter extends RecyclerView.Adapter<MainClassMenuAdapter.ViewHolder> {
    private MyOnItemClickListener itemClickListener;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MainBottonModuleBean> list;

    public MainClassMenuAdapter(Context context,List<MainBottonModuleBean> list) {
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
        View v = mInflater.inflate(R.layout.item_class_menu, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.mImg = (AppCompatImageView) v.findViewById(R.id.img_class_menu_logo);
        viewHolder.mName = (TextView) v.findViewById(R.id.tv_class_menu_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MainClassMenuAdapter.ViewHolder viewHolder, final int i) {
        MainBottonModuleBean bean = list.get(i);
        if (bean != null) {
            // A null bean is skipped, leaving the row's label and icon as they were.
            setData(viewHolder.mName,viewHolder.mImg,bean);
        }
        // Attached only when a listener is set at bind time; the index given is the one this row
        // was bound at.
        if (itemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.OnItemClickListener(viewHolder.itemView, i);
                }
            });
        }
    }

    /**
     * Icon setting happens inside getCodeName, so the call runs before the name check. If it ran
     * only in the empty-name branch, custom-named items would get no icon.
     */
    private void setData(TextView mName, AppCompatImageView mImg,MainBottonModuleBean bean) {
        String codeName = getCodeName(bean.getCode(),mImg);
        // Logs every bound label at error level under a fixed tag.
        Log.e("名称：",""+codeName);
        String name;
        // Example: code "photo" with an empty name shows the built-in photo label and
        // icon_class_photo; the same code with the name "Album" shows "Album" with the same icon.
        if (TextUtils.isEmpty(bean.getName())){
            name = codeName;
        }else {
            name = bean.getName();
        }
        mName.setText(name);
    }

    /**
     * Maps a module code to its built-in label and sets its icon. Codes match exactly and
     * case-sensitively, and an unknown code returns "" and leaves the image's background
     * unchanged. code must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getCodeName(String code, AppCompatImageView mImg) {
        String title="";
        switch (code){
            case "news":
                title = "班级动态";
                // The Context check guards only the icon; the label is returned either way.
                if (mContext != null){
                    // The icon goes into the view's background rather than its image source.
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_news));
                }
                break;
            case "task":
                title = "班级作业";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_task));
                }
                break;
            case "timetable":
                title = "班级课程";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_timetable));
                }
                break;
            case "attendance":
                title = "当日考勤";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_attendance));
                }
                break;
            case "moral":
                title = "品学管理";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_moral));
                }
                break;
            case "schoolCheck":
                title = "进出校考勤";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_classs_school_check));
                }
                break;
            case "photo":
                title = "班级相册";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_photo));
                }
                break;
            case "userCenter":
                title = "个人中心";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_user_cener));
                }
                break;
            case "setting":
                title = "设置";
                if (mContext != null){
                    mImg.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_class_setting));
                }
                break;
            // With an empty default and an empty bean name, the row shows no text.
            default:
                title = "";
                break;
        }
        return title;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
        AppCompatImageView mImg;
        TextView mName;
    }
}

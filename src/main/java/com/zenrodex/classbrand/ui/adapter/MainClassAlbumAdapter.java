/*
 * Feeds a RecyclerView with album cards built from a list of MainClassAlbumBean held by reference.
 * onCreateViewHolder inflates item_class_album and caches its child views in the ViewHolder once,
 * so onBindViewHolder only has to fill them. Each card gets a thumbnail loaded by Glide from
 * Config.IMAGE_BASEURL plus the bean's thumbnail path, the title and a photo count. A
 * MyOnItemClickListener set through setOnItemClickListener is attached to rows bound after it is
 * set.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.MainClassAlbumBean;

import java.util.List;

public class MainClassAlbumAdapter extends RecyclerView.Adapter<MainClassAlbumAdapter.ViewHolder> {
    private MyOnItemClickListener itemClickListener;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Kept by reference, not copied; null is allowed and counts as zero items in getItemCount.
     */
    private List<MainClassAlbumBean> list;

    public MainClassAlbumAdapter(Context context,List<MainClassAlbumBean> list) {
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
        View v = mInflater.inflate(R.layout.item_class_album, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.iv_item_photo = (ImageView) v.findViewById(R.id.iv_item_photo);
        viewHolder.tv_item_photo_name = (TextView) v.findViewById(R.id.tv_item_photo_name);
        viewHolder.tv_photo_item_num = (TextView) v.findViewById(R.id.tv_photo_item_num);
        viewHolder.tv_photo_item_date = (TextView) v.findViewById(R.id.tv_photo_item_date);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MainClassAlbumAdapter.ViewHolder viewHolder, final int i) {
        // A null entry skips the filling step, so the holder's views keep whatever they showed
        // before.
        MainClassAlbumBean bean = list.get(i);
        if (bean != null) {
            Glide.with(mContext).load(Config.IMAGE_BASEURL + bean.getThumUrl()).error(R.mipmap.icon_photos_default).into(viewHolder.iv_item_photo);
            viewHolder.tv_item_photo_name.setText(bean.getTitle());
            // Wraps the count in parentheses with a suffix, e.g. picNum 12 shows "(12张)".
            viewHolder.tv_photo_item_num.setText("(" + bean.getPicNum() + "张)");
        }
        // Attached only when a listener exists at bind time; the position passed on is the i this
        // row was bound with.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.OnItemClickListener(viewHolder.itemView, i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Its view fields are filled by onCreateViewHolder right after construction, not by the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView iv_item_photo;
        TextView tv_item_photo_name;
        TextView tv_photo_item_num;
        TextView tv_photo_item_date;
    }
}

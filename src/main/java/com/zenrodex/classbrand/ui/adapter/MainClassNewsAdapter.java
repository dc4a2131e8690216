/*
 * Renders the class news feed in a RecyclerView: author avatar, name, date, text and an optional
 * image block. onCreateViewHolder caches the views of item_class_news. onBindViewHolder fills them
 * from the MainClassNewsBean at the position, trims the text and decides whether the image block
 * shows. There are two separate callbacks: MyOnItemClickListener for the whole row and
 * OnNewsBigPhotosItemClickListerner for the image block, each receiving the bound position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.MainClassNewsBean;
import com.zenrodex.classbrand.widget.CircleImageView;

import java.util.List;

public class MainClassNewsAdapter extends RecyclerView.Adapter<MainClassNewsAdapter.ViewHolder> {
    private MyOnItemClickListener itemClickListener;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MainClassNewsBean> list;

    public MainClassNewsAdapter(Context context, List<MainClassNewsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPhotoClickListener(OnNewsBigPhotosItemClickListerner listener) {
        this.itemPhotoClickListener = listener;
    }
    /**
     * Read when the image block is clicked, so it may be set after rows are bound.
     */
    private OnNewsBigPhotosItemClickListerner itemPhotoClickListener;

    public interface OnNewsBigPhotosItemClickListerner{
        /**
         * Receives the position the row was bound at.
         */
        void onPhotoClickListener(int position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(R.layout.item_class_news, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.mImgHead = (CircleImageView) v.findViewById(R.id.img_class_news_head);
        viewHolder.mName = (TextView) v.findViewById(R.id.tv_class_news_name);
        viewHolder.mDate = (TextView) v.findViewById(R.id.tv_class_news_date);
        viewHolder.mContent = (TextView) v.findViewById(R.id.tv_class_news_content);
        viewHolder.mImgThumb = (AppCompatImageView) v.findViewById(R.id.img_thumb);
        viewHolder.mMoreImgFlag = (AppCompatImageView) v.findViewById(R.id.img_more_flag);
        viewHolder.mRLImgRoot = (RelativeLayout) v.findViewById(R.id.rl_img_news);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MainClassNewsAdapter.ViewHolder viewHolder, final int position) {
        MainClassNewsBean bean = list.get(position);
        if (bean != null) {
            viewHolder.mName.setText(bean.getTeacherName());
            viewHolder.mDate.setText(bean.getDate());
            String content = bean.getNewContent();
            if(!TextUtils.isEmpty(content)){
                // Removes exactly one trailing newline: endsWith places the last "\n" at the final
                // index, so lastIndexOf finds it, and "Hi\n\n" becomes "Hi\n".
                if(content.endsWith("\n")){
                    int endIndex = content.lastIndexOf("\n");
                    content = content.substring(0,endIndex);
                }
            }
            viewHolder.mContent.setText(content);

            // The image block appears only when both the thumbnail URL and the big URL are
            // non-empty; with either missing it is GONE. Setting GONE explicitly matters because a
            // recycled holder may still be VISIBLE from an earlier item.
            if (!TextUtils.isEmpty(bean.getNewsThumUrl())&&!TextUtils.isEmpty(bean.getNewsBigUrl())){
                viewHolder.mRLImgRoot.setVisibility(View.VISIBLE);
                // Clicks on the image block go to the photo listener rather than the row listener;
                // the listener reference is checked at click time.
                viewHolder.mRLImgRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemPhotoClickListener != null){
                            itemPhotoClickListener.onPhotoClickListener(position);
                        }
                    }
                });
            }else {
                viewHolder.mRLImgRoot.setVisibility(View.GONE);
            }

            // Both images load whenever a Context exists, even when the image block is hidden.
            // Each URL is Config.IMAGE_BASEURL followed by the bean's path, with
            // icon_photos_default shown on failure.
            if (mContext != null) {
                Glide.with(mContext).load(Config.IMAGE_BASEURL + bean.getHeadUrl()).error(R.mipmap.icon_photos_default).into(viewHolder.mImgHead);
                Glide.with(mContext).load(Config.IMAGE_BASEURL + bean.getNewsThumUrl()).error(R.mipmap.icon_photos_default).into(viewHolder.mImgThumb);
            }
        }
        // Row clicks pass the row view and the bound position; rows bound before a listener was
        // set get none.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.OnItemClickListener(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        CircleImageView mImgHead;
        TextView mName;
        TextView mDate;
        TextView mContent;
        AppCompatImageView mImgThumb;
        AppCompatImageView mMoreImgFlag;
        RelativeLayout mRLImgRoot;
    }
}

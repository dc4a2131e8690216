/*
 * Shows a class status feed in a RecyclerView. Each row holds the posting teacher's name in the
 * title view, the message, the creation date and up to six pictures in two rows of three, with
 * four pictures set as a 2x2 block. onCreateViewHolder inflates item_class_status and lets xUtils
 * fill the holder's fields. onBindViewHolder fills the text, loads pictures with Glide from
 * Config.IMAGE_BASEURL and sets empty slots INVISIBLE or GONE. Every bind also wires the six
 * picture slots to DynamicOnClickInterface with the row position and slot index, and wires the
 * whole row to MyOnItemClickListener if one is already set.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.ClassStatusBean;
import com.zenrodex.classbrand.widget.SquareImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassStatusListAdapter extends RecyclerView.Adapter<ClassStatusListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<ClassStatusBean> list;

    public ClassStatusListAdapter(Context context, List<ClassStatusBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }
    //点击事件
    private MyOnItemClickListener itemClickListener ;//定义接口的变量
    /**
     * A row gets its click handler only if this is set before the row is bound; the handler reads
     * the field at click time, so a replacement is picked up later.
     */
    public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    //点击图片
    private DynamicOnClickInterface dynamicOnClickInterface;
    /**
     * Read only at click time, so it can be set after binding; while it is null, picture clicks
     * are ignored.
     */
    public void setDynamicOnClickInterface(DynamicOnClickInterface dynamicOnClickInterface){
        this.dynamicOnClickInterface = dynamicOnClickInterface;
    }

    @Override
    public ClassStatusListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_class_status, parent, false);
        ClassStatusListAdapter.ViewHolder viewHolder = new ClassStatusListAdapter.ViewHolder(view);
        // Without this injection every holder field stays null and the first bind fails.
        x.view().inject(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The title view carries the teacher's name, not a title.
        viewHolder.tv_item_status_title.setText(list.get(position).getNewsTeacherName());
        viewHolder.tv_item_status_msg.setText(list.get(position).getMsg());
        viewHolder.tv_item_status_date.setText(list.get(position).getCreateDate());

        //显示图片
        SquareImageView[] imgList = new SquareImageView[]{
                viewHolder.img_1_1, viewHolder.img_1_2, viewHolder.img_1_3,
                viewHolder.img_2_1, viewHolder.img_2_2, viewHolder.img_2_3};
        // Capped at six because there are only six slots.
        int imgNumber = list.get(position).getUrlList().size();
        imgNumber = imgNumber > 6 ? 6 : imgNumber;

        // Index of the last row holding a picture: 1 to 3 pictures give 0, 4 to 6 give 1, and 0
        // pictures also give 0 because (-1)/3 truncates toward zero.
        int tolRow = (imgNumber - 1) / 3;
        int pic_index = 0;
        // Four pictures go to slots 0, 1, 3 and 4; slots 2 and 5 are INVISIBLE so each row keeps
        // its three-column spacing.
        if (imgNumber == 4) {
            for (int i = 0; i < 6; i++) {
                if (i == 0 || i == 1 || i == 3 || i == 4) {
                    // Whichever value isNet() returns, the picture is loaded from
                    // Config.IMAGE_BASEURL plus getUrl(), and pic_index advances once per filled
                    // slot.
                    if (list.get(position).isNet()) {
                        Glide.with(mInflater.getContext())
                                .load(Config.IMAGE_BASEURL + list.get(position).getUrlList().get(pic_index++).getUrl())
                                .error(R.drawable.img_logo_default)
                                .into(imgList[i]);
                        imgList[i].setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(mInflater.getContext())
                                .load(Config.IMAGE_BASEURL + list.get(position).getUrlList().get(pic_index++).getUrl())
                                .error(R.drawable.img_logo_default)
                                .into(imgList[i]);
                        imgList[i].setVisibility(View.VISIBLE);
                    }

                } else {
                    if (i == 2 || i == 5) {
                        imgList[i].setVisibility(View.INVISIBLE);
                    } else {
                        imgList[i].setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Pictures fill slots in order; a free slot on a row up to tolRow is INVISIBLE, and
            // one on a later row is GONE. Example: 5 pictures give tolRow 1, so slot 5 is
            // INVISIBLE; 1 picture gives tolRow 0, so slots 1 and 2 are INVISIBLE and row two is
            // GONE.
            for (int i = 0; i < 6; i++) {
                if (i < imgNumber) {
                    if (list.get(position).isNet()) {
                        Glide.with(mInflater.getContext())
                                .load(Config.IMAGE_BASEURL + list.get(position).getUrlList().get(pic_index++).getUrl())
                                .error(R.drawable.img_logo_default)
                                .into(imgList[i]);
                    } else {
                        Glide.with(mInflater.getContext())
                                .load(Config.IMAGE_BASEURL + list.get(position).getUrlList().get(pic_index++).getUrl())
                                .error(R.drawable.img_logo_default)
                                .into(imgList[i]);
                    }
                    imgList[i].setVisibility(View.VISIBLE);

                } else {
                    int row = i / 3;
                    if (row > tolRow) {
                        imgList[i].setVisibility(View.GONE);
                    } else {
                        imgList[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // Rewired on every bind so that a recycled holder reports this row's position, not its
        // earlier one.
        setOnClickListenForSingleImg(viewHolder, position);

        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {  //通过接口回调来实现RecyclerView的点击事件
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is taken at click time, so it reflects moves made after
                    // binding.
                    itemClickListener.OnItemClickListener(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
    //设置图片的点击事件
    private void setOnClickListenForSingleImg(final ViewHolder holderManyImg, final int position) {
        //设置图片的点击事件
        final int[] imgId = new int[]{R.id.img_1_1, R.id.img_1_2, R.id.img_1_3,
                R.id.img_2_1, R.id.img_2_2, R.id.img_2_3};
        // One shared listener maps the clicked view's id to its slot index through imgId.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();
                int imgPosition = -1;
                for (int i = 0; i < imgId.length; i++) {
                    if (v.getId() == imgId[i]) {
                        imgPosition = i;
                        break;
                    }
                }
                // The reported index is the slot, not the picture: in the 2x2 layout slot 3 holds
                // picture 2 and slot 4 holds picture 3.
                if (imgPosition != -1 && dynamicOnClickInterface != null) {          //点击图片事件
                    dynamicOnClickInterface.onClickDynamicImg(position, imgPosition);
                }
            }
        };
        SquareImageView[] img_single_list = {holderManyImg.img_1_1, holderManyImg.img_1_2, holderManyImg.img_1_3,
                holderManyImg.img_2_1, holderManyImg.img_2_2, holderManyImg.img_2_3,};
        for (int i = 0; i < img_single_list.length; i++) {
            img_single_list[i].setOnClickListener(onClick);
        }
    }


    /**
     * Gets the row position fixed at bind time and the index of the clicked slot.
     */
    public interface DynamicOnClickInterface {
        void onClickDynamicImg(int itemPostion, int imgPositon);       //点击图片事件
    }


    /**
     * Filled by x.view().inject in onCreateViewHolder; the constructor sets nothing itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_pop_status_title)
        TextView tv_item_status_title;
        @ViewInject(R.id.tv_pop_status_date)
        TextView tv_item_status_date;
        @ViewInject(R.id.tv_pop_status_msg)
        TextView tv_item_status_msg;
        @ViewInject(R.id.img_1_1)
        SquareImageView img_1_1;
        @ViewInject(R.id.img_1_2)
        SquareImageView img_1_2;
        @ViewInject(R.id.img_1_3)
        SquareImageView img_1_3;
        @ViewInject(R.id.img_2_1)
        SquareImageView img_2_1;
        @ViewInject(R.id.img_2_2)
        SquareImageView img_2_2;
        @ViewInject(R.id.img_2_3)
        SquareImageView img_2_3;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

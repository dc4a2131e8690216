/*
 * Binds homework entries to RecyclerView rows, one MyHomeWorkBean per row. Each row shows the
 * title, the teacher, the detail text, the completion date, a status image chosen from the rank
 * string, and a nested grid of picture URLs. onCreateViewHolder inflates a row once and fills the
 * holder's fields through xUtils injection. onBindViewHolder then copies one bean into that holder
 * and builds a fresh ItemMyHomeWorkGridPicAdapter, passing down the listener given to the
 * constructor.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.ClassStatusUrlListBean;
import com.zenrodex.classbrand.ui.bean.MyHomeWorkBean;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyHomeworkAdapter extends RecyclerView.Adapter<MyHomeworkAdapter.ViewHolder> {

    /**
     * The caller's list object itself is stored, so changes to it show in the rows once the
     * adapter is notified.
     */
    private List<MyHomeWorkBean> list;
    private LayoutInflater mInflater;
    /**
     * This field and listPic are reassigned on every bind, so they only ever hold the objects of
     * the row bound last.
     */
    private ItemMyHomeWorkGridPicAdapter threeDetailGridPicAdapter;
    /**
     * Passed unchanged to every row's picture grid adapter.
     */
    private ItemMyHomeWorkGridPicAdapter.onItemListenerPic onItemListen;
    private ArrayList<String> listPic;

    public MyHomeworkAdapter(Context context, List<MyHomeWorkBean> list, ItemMyHomeWorkGridPicAdapter.onItemListenerPic onItemListen) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.onItemListen = onItemListen;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = mInflater.inflate(R.layout.item_my_homework, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // xUtils fills the holder's @ViewInject fields from this view; without this call every
        // field in the holder stays null.
        x.view().inject(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_item_homework_subject.setText(list.get(position).getTitle());
        viewHolder.tv_item_classwork_tch.setText(list.get(position).getTeacherName());
        // Two full-width spaces are prepended so the detail text starts indented.
        viewHolder.tv_item_class_homework_detail.setText("　　" + list.get(position).getDetail());
        viewHolder.tv_item_class_homework_finish_time.setText(list.get(position).getCompleteDate());
        // Each string from "0" to "5" selects its own icon_my_work image; any other value sets no
        // background here.
        String status = list.get(position).getRank();
        switch (status) {
            case "0":
                viewHolder.iv_status.setBackgroundResource(R.mipmap.icon_my_work_0);
                break;
            case "1":
                viewHolder.iv_status.setBackgroundResource(R.mipmap.icon_my_work_1);
                break;
            case "2":
                viewHolder.iv_status.setBackgroundResource(R.mipmap.icon_my_work_2);
                break;
            case "3":
                viewHolder.iv_status.setBackgroundResource(R.mipmap.icon_my_work_3);
                break;
            case "4":
                viewHolder.iv_status.setBackgroundResource(R.mipmap.icon_my_work_4);
                break;
            case "5":
                viewHolder.iv_status.setBackgroundResource(R.mipmap.icon_my_work_5);
                break;
        }
        listPic = new ArrayList<>();
        // Each URL entry must be a ClassStatusUrlListBean, and their real URLs are copied in
        // order; for example, a row with two entries gives a two-element listPic.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.get(position).getUrlList().size(); i++) {
                String picUrl = ((ClassStatusUrlListBean) list.get(position).getUrlList().get(i)).getRealUrl();
                listPic.add(picUrl);
            }
        }
        // A new grid adapter is built on each bind, replacing the one a recycled row held.
        threeDetailGridPicAdapter = new ItemMyHomeWorkGridPicAdapter(mInflater.getContext(), listPic, onItemListen);
        viewHolder.my_gv_pic.setAdapter(threeDetailGridPicAdapter);
        // A ColorDrawable of 0 is fully transparent ARGB.
        viewHolder.my_gv_pic.setSelector(new ColorDrawable(0)); // 去掉GridView中item的背景颜色

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.iv_status)
        ImageView iv_status;// 批阅状态

        @ViewInject(R.id.tv_item_homework_subject)
        TextView tv_item_homework_subject;// 科目

        @ViewInject(R.id.tv_item_classwork_tch)
        TextView tv_item_classwork_tch;// 老师名字

        @ViewInject(R.id.tv_item_class_homework_detail)
        TextView tv_item_class_homework_detail;// 作业内容

        @ViewInject(R.id.tv_item_class_homework_finish_time)
        TextView tv_item_class_homework_finish_time;// 完成时间

        @ViewInject(R.id.my_gv_pic)
        MyGridView my_gv_pic;// 图片

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}

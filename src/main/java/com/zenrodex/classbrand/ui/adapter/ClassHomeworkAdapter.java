/*
 * Shows homework items, each with a subject title, a teacher, detail text, a completion date and a
 * grid of pictures. onBindViewHolder copies the item's real picture URLs into a fresh list and
 * gives it to a new ItemMyHomeWorkGridPicAdapter on the row's MyGridView. The picture listener
 * handed to the constructor is passed along to that grid adapter. xUtils fills the row fields by
 * injection when the holder is created.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.ClassHomeWorkBean;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassHomeworkAdapter extends RecyclerView.Adapter<ClassHomeworkAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<ClassHomeWorkBean> list;
    /**
     * Passed unchanged to every picture grid adapter, so taps on homework pictures reach whoever
     * built this adapter.
     */
    private ItemMyHomeWorkGridPicAdapter.onItemListenerPic onItemListen;
    /**
     * This field and the grid adapter field are rebuilt on every bind, so between binds they hold
     * only the most recently bound row's data.
     */
    private ArrayList<String> listPic;
    private ItemMyHomeWorkGridPicAdapter threeDetailGridPicAdapter;

    public ClassHomeworkAdapter(Context context, List<ClassHomeWorkBean> list, ItemMyHomeWorkGridPicAdapter.onItemListenerPic onItemListen) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;

        this.onItemListen = onItemListen;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ClassHomeworkAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_class_homework, viewGroup, false);
        ClassHomeworkAdapter.ViewHolder viewHolder = new ViewHolder(view);
        // Fills the @ViewInject fields by id; they are null until this runs.
        x.view().inject(viewHolder,view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ClassHomeworkAdapter.ViewHolder viewHolder, int i) {
        viewHolder.tv_item_homework_subject.setText(list.get(i).getTitle());
        viewHolder.tv_item_classwork_tch.setText(list.get(i).getTeacherName());
        // The leading spaces act as a first-line indent for the detail text.
        viewHolder.tv_item_class_homework_detail.setText("       " + list.get(i).getDetail());
        viewHolder.tv_item_class_homework_finish_time.setText(list.get(i).getCompleteDate());

        listPic = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Each urlList entry contributes its getRealUrl() in order, so grid position n shows
            // urlList entry n.
            for (int index = 0; index < list.get(i).getUrlList().size(); index++) {
                String picUrl = list.get(i).getUrlList().get(index).getRealUrl();
                listPic.add(picUrl);
            }
        }
        // A new grid adapter on each bind keeps a recycled row from showing another item's
        // pictures.
        threeDetailGridPicAdapter = new ItemMyHomeWorkGridPicAdapter(mInflater.getContext(), listPic, onItemListen);

        viewHolder.my_gv_pic.setAdapter(threeDetailGridPicAdapter);
        // A transparent selector hides the grid's default press highlight.
        viewHolder.my_gv_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_item_homework_subject)
        TextView tv_item_homework_subject;
        @ViewInject(R.id.tv_item_classwork_tch)
        TextView tv_item_classwork_tch;
        @ViewInject(R.id.tv_item_class_homework_detail)
        TextView tv_item_class_homework_detail;
        @ViewInject(R.id.tv_item_class_homework_finish_time)
        TextView tv_item_class_homework_finish_time;
        @ViewInject(R.id.my_gv_pic)
        MyGridView my_gv_pic;

        public ViewHolder(View item) {
            super(item);
        }

    }
}

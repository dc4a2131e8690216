/*
 * Lists evaluations through a list-style adapter built on MyBaseAdapter, one item_my_eval row per
 * MyEvalBean. getView reuses rows through a convertView tag that holds an xUtils-injected
 * ViewHolder. It fills the rank, title, message and a teacher-and-date line, then collects the
 * bean's photo URLs for a GridPicOnclickAdapter. Taps on those pictures go to the onItemListener
 * given to the constructor, which every row's grid shares.
 */
package com.zenrodex.classbrand.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseAdapter;
import com.zenrodex.classbrand.ui.bean.MyEvalBean;
import com.zenrodex.classbrand.ui.bean.MyEvalPhotoBean;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyEvalAdapter extends MyBaseAdapter {


    private List<MyEvalBean> list;
    /**
     * Rebuilt on every getView call, so each grid adapter gets its own list.
     */
    private ArrayList<String> listPic;
    private GridPicOnclickAdapter GridPicOnclickAdapter;
    /**
     * Passed unchanged to every GridPicOnclickAdapter created in getView.
     */
    private GridPicOnclickAdapter.onItemListener onItemListener;

    public MyEvalAdapter(Context context, List<MyEvalBean> list, GridPicOnclickAdapter.onItemListener onItemListener) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.onItemListener = onItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and injected; a reused row gets its holder back from the tag
        // set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_my_eval, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_status.setText(list.get(position).getSelEvaluateRank());

        viewHolder.tv_item_status_title.setText(list.get(position).getEvaluateTitle());
        viewHolder.tv_item_status_msg.setText(list.get(position).getMsg());
        // Teacher name and date share one TextView, separated by three spaces.
        viewHolder.tv_item_status_date.setText(list.get(position).getTeacherName() + "   " + list.get(position).getCreateDate());

        listPic = new ArrayList<String>();//new list实例
        // Each entry of getUrlList is cast to MyEvalPhotoBean, so that list must be non-null and
        // hold only that type; two photos give a listPic of two URLs in the same order.
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.get(position).getUrlList().size(); j++) {
                String url = ((MyEvalPhotoBean) list.get(position).getUrlList().get(j)).getUrl();
                listPic.add(url);
            }
        }
        // A new grid adapter on each call keeps a recycled row from showing another row's
        // pictures.
        GridPicOnclickAdapter = new GridPicOnclickAdapter(context, listPic, onItemListener);
        viewHolder.gridView_pop_pic.setAdapter(GridPicOnclickAdapter);
        viewHolder.gridView_pop_pic.setSelector(new ColorDrawable(0));
        return convertView;
    }

    //存放控件
    public class ViewHolder {

        /**
         * xUtils injects these fields from item_my_eval; tv_status is bound to the view with id
         * iv_status.
         */
        @ViewInject(R.id.iv_status)
        TextView tv_status;
        @ViewInject(R.id.tv_pop_status_title)
        TextView tv_item_status_title;
        @ViewInject(R.id.tv_pop_status_msg)
        TextView tv_item_status_msg;
        @ViewInject(R.id.gridView_pop_pic)
        MyGridView gridView_pop_pic;
        @ViewInject(R.id.tv_pop_status_date)
        TextView tv_item_status_date;
    }

}

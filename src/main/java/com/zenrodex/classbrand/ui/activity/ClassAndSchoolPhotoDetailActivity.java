/*
 * Loads a paged photo detail list for the photoId passed in and shows it in a horizontally
 * scrolling grid whose width grows with the item count. Pulling from the start reloads page 1, and
 * pulling from the end requests the next page and appends it. A failed page request rolls
 * pageIndex back. Tapping an item opens ClassAndSchoolPhotoDetailPageActivity with the whole list
 * and the tapped position.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.ClassPhotoListDetailAdapter;
import com.zenrodex.classbrand.ui.bean.ClassPhotoDetailBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :   班级大事记详情
 * Project Name:   ClassBrand
 */
@ContentView(R.layout.activity_class_photo_detail)
public class ClassAndSchoolPhotoDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.pullToRefreshHorizontalScrollView_photo_list)
    private PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView_photo_list;
    @ViewInject(R.id.myGridView_photo)
    private MyGridView myGridView_photo;//照片列表
    private ClassPhotoListDetailAdapter classPhotoListDetailAdapter;
    private LinearLayout.LayoutParams params;

    /**
     * 校园大事记详情
     */
    private String url_getPhotoListDetail = "/API/teacher/clsPhotoDetListV460.do";
    private String photoId;//校园大事记id

    /**
     * 班级大事记详情
     */
    private List<ClassPhotoDetailBean> classPhotoDetailBeanList;
    /**
     * Starts at 1; incremented before a pull-up request and decremented if that request fails.
     */
    private int pageIndex;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化控件
        initView();
        //获取班级大事记详情
        getPhotoListDetailData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pageIndex = 1;
        photoId = getIntent().getStringExtra("photoId");
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        //去掉条目点击背景
        myGridView_photo.setSelector(new ColorDrawable(0));
        classPhotoDetailBeanList = new ArrayList<>();
        pullToRefreshHorizontalScrollView_photo_list.setMode(PullToRefreshBase.Mode.BOTH);//让下拉刷新和上拉刷新都生效
        //设置刷新事件监听
        pullToRefreshHorizontalScrollView_photo_list.setOnRefreshListener(this);
        myGridView_photo.setOnItemClickListener(this);
    }

    /**
     * 获取班级大事记详情
     */
    private void getPhotoListDetailData() {
        // Registers this activity for the callbacks before each request; the parameters come from
        // photoId and the current pageIndex.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getPhotoListDetail(photoId, pageIndex);
        netUtils.httpRequest(ClassAndSchoolPhotoDetailActivity.this, url_getPhotoListDetail, list);
    }

    @Override
    public void onSuccess(String tag, int whichApi, String resultCode, String resultDesc, JSONObject response) {
        // The progress dialog and pull indicator are closed on both success and failure, so
        // neither stays on screen.
        closeProgressDialog();
        //刷新列表
        pullToRefreshHorizontalScrollView_photo_list.onRefreshComplete();
        // Only resultCode "1" is treated as data; any other code just shows resultDesc.
        if (resultCode.equals("1")) {
            if (tag.equals(url_getPhotoListDetail)) {
                dataDeal(0, response);
            }
        } else {
            ToastUtil.showShortToast(ClassAndSchoolPhotoDetailActivity.this, resultDesc);
        }

    }

    @Override
    public void onFailure(String tag, HttpException ex, String errorMsg) {
        closeProgressDialog();
        pullToRefreshHorizontalScrollView_photo_list.onRefreshComplete();
        // Rolling back lets the next pull-up ask for the same page again, e.g. a failed page 3
        // sets pageIndex to 2 and the next pull-up requests 3; page 1 is never decremented.
        if (url_getPhotoListDetail.equals(tag) && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Only i == 0 is handled; any other value does nothing.
     */
    private void dataDeal(int i, JSONObject response) {
        JSONArray dataList;
        if (i == 0) {
            dataList = response.optJSONArray("dataList");//获取当前页面的班级大事记详情列表
            if (classPhotoDetailBeanList != null) {
                List<ClassPhotoDetailBean> tempList = GsonTools.jsonArray2List(dataList, ClassPhotoDetailBean.class);
                // Page 1 replaces the list and builds a new adapter; if parsing gives null the
                // previous list and adapter stay.
                if (pageIndex == 1) {//检测是否为第一页
                    if (tempList != null) {
                        classPhotoDetailBeanList = tempList;
                        classPhotoListDetailAdapter = new ClassPhotoListDetailAdapter(ClassAndSchoolPhotoDetailActivity.this, classPhotoDetailBeanList);
                        setGridView();//适配条目
                        myGridView_photo.setAdapter(classPhotoListDetailAdapter);
                    }
                } else {
                    // Inserting at the current size appends the new page at the end.
                    int index = classPhotoDetailBeanList.size();
                    if (tempList != null) {
                        classPhotoDetailBeanList.addAll(index, tempList);//添加List
                    }
                    setGridView();//适配条目
                    // The adapter can still be null here if no page-1 response has succeeded.
                    if (classPhotoListDetailAdapter == null) {
                        classPhotoListDetailAdapter = new ClassPhotoListDetailAdapter(ClassAndSchoolPhotoDetailActivity.this, classPhotoDetailBeanList);
                        myGridView_photo.setAdapter(classPhotoListDetailAdapter);
                    } else {
                        classPhotoListDetailAdapter.notifyDataSetChanged();//加载列表
                    }
                }
            }
        }
    }

    /**
     * 适配GridView条目
     */
    private void setGridView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // length is size / 3 rounded up, e.g. 7 items give 3 and 6 items give 2.
        int size = classPhotoDetailBeanList.size();
        int length;
        if (size % 3 == 0) {
            length = size / 3;
        } else {
            length = (size / 3) + 1;
        }
        //根据屏幕宽度和列数设置控件宽度，单位px
        if (length <= 2) {
            params = new LinearLayout.LayoutParams((dm.widthPixels -150)*2/4, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams((dm.widthPixels -150)*length/4, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        myGridView_photo.setLayoutParams(params);
        // e.g. 1920 px gives (1920 - 300) / 4 = 405 px per column.
        int width = (dm.widthPixels-300) / 4;
        //设置列宽
        myGridView_photo.setColumnWidth(width);
        //列宽不拉伸
        myGridView_photo.setStretchMode(GridView.NO_STRETCH);
        //设置列数
        if (size <= 2) {
            myGridView_photo.setNumColumns(size);
        } else {
            myGridView_photo.setNumColumns(length);
        }
    }

    /**
     * GridView点击事件
     *
     * @param parent   表示Item的容器
     * @param view     表示被点击的view
     * @param position 表示Item的位置
     * @param id       表示view的id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ClassAndSchoolPhotoDetailActivity.this, ClassAndSchoolPhotoDetailPageActivity.class);
        // The whole loaded list is passed, with the position as a string.
        intent.putExtra("gridList", (Serializable) classPhotoDetailBeanList);
        intent.putExtra("position", position+"");
        startActivity(intent);
    }

    @Event({R.id.ll_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();//关闭当前页面
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        refresh();
    }

    /**
     * 刷新方法
     */
    private void refresh() {
        // The list is emptied and the adapter notified before page 1 is requested, so old items
        // disappear right away.
        pageIndex = 1;
        if (classPhotoDetailBeanList != null && classPhotoDetailBeanList.size() > 0) {
            classPhotoDetailBeanList.clear();
            classPhotoListDetailAdapter.notifyDataSetChanged();
        }
        getPhotoListDetailData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        // The page is advanced before the request; onFailure undoes it if the request fails.
        pageIndex++;
        getPhotoListDetailData();
    }
}

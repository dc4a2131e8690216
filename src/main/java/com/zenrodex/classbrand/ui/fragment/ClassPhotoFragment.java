/*
 * Shows the class's photo albums in a grid inside a horizontally scrolling pull-to-refresh
 * container, loaded page by page from the server. onCreateView sets up the grid and pull listener,
 * then requests page 1. onSuccess passes the "dataList" array to dataDeal, which binds a new
 * adapter when the held list is empty and appends to it otherwise. After each load, setGridView
 * resizes the grid so its width grows with the album count while rows stay at about three. Tapping
 * an album opens ClassAndSchoolPhotoDetailActivity with its id and title.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.ClassAndSchoolPhotoDetailActivity;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.ui.adapter.ClassPhotoListAdapter;
import com.zenrodex.classbrand.ui.bean.ClassPhotoListBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 班级相册
 */
@ContentView(R.layout.fragment_class_school_photo)
public class ClassPhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {

    @ViewInject(R.id.myGridView_photo)
    private MyGridView my_gridView_photo;
    @ViewInject(R.id.pullToRefreshHorizontalScrollView_photo_list)
    private PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView_photo_list;

    /**
     * 1-based page number; raised on pull-up, reset on pull-down, lowered in onFailure after a
     * failed later page.
     */
    private int pageIndex;

    /**
     * Rebuilt on each setGridView call from the current album count.
     */
    private LinearLayout.LayoutParams params;

    //内容url
    private String url_photoList = "/API/teacher/clsPhotoListV460.do";


    /**
     * Holds all loaded albums; the first page replaces it with the parsed list object, which the
     * adapter then shares.
     */
    private List<ClassPhotoListBean> mPhotoList;
    private ClassPhotoListAdapter classPhotoListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        getPhotoList();
        return view;
    }

    @Override
    public void loadData() {

    }


    private void initView() {
        mPhotoList = new ArrayList<>();
        pageIndex = 1;
        my_gridView_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pullToRefreshHorizontalScrollView_photo_list.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshHorizontalScrollView_photo_list.setOnRefreshListener(this);
        my_gridView_photo.setOnItemClickListener(this);
    }

    private void getPhotoList() {
        netUtils.setResponseListener(this);
        // Request parameters come from getPhotoList for the current pageIndex only.
        ContentValues list = mApiImpl.getPhotoList(pageIndex);
        netUtils.httpRequest(getActivity(), url_photoList, list);
    }


    @Override
    public void onResume() {
        super.onResume();
        switch (MyInfoActivity.titleTabIndex) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Closed before the code check, so the pull indicator stops on error replies too.
        pullToRefreshHorizontalScrollView_photo_list.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_photoList)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        pullToRefreshHorizontalScrollView_photo_list.onRefreshComplete();
        // A failed later page is stepped back so the next pull-up retries it; page 1 is never
        // lowered.
        if (url_photoList.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }


    /**
     * Both branches call setGridView before binding or notifying, so the grid's width and columns
     * already match the new count when items are laid out.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            JSONArray jsonArray = data.optJSONArray("dataList");
            if (mPhotoList != null) {
                List<ClassPhotoListBean> tempList = GsonTools.jsonArray2List(jsonArray, ClassPhotoListBean.class);
                // A pull-down empties the list before requesting, so it also comes here and
                // rebuilds the adapter.
                if (mPhotoList.size() == 0) {
                    mPhotoList = tempList;
                    classPhotoListAdapter = new ClassPhotoListAdapter(getActivity(), mPhotoList);
                    setGridView();
                    my_gridView_photo.setAdapter(classPhotoListAdapter);
                } else {
                    int index = mPhotoList.size();
                    mPhotoList.addAll(index, tempList);
                    setGridView();
                    classPhotoListAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Columns are ceil(count / 3), so the grid fills about three rows and widens instead. Width is
     * (screen width - 150) * columns / 4, but never less than two columns' worth. Example on a
     * 1920 px wide screen with 10 albums: columns 4, rows 4/4/2, width 1770 px, column width 405
     * px.
     */
    private void setGridView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int count = mPhotoList.size();//总的数据量
        int columns;
        if (count % 3 == 0) {
            columns = count / 3;
        } else {
            columns = count / 3 + 1;
        }
        if (columns <= 2) {
            params = new LinearLayout.LayoutParams((dm.widthPixels-150) * 2 / 4, LinearLayout.LayoutParams.FILL_PARENT);
        } else {
            params = new LinearLayout.LayoutParams((dm.widthPixels-150) * columns / 4, LinearLayout.LayoutParams.FILL_PARENT);
        }
        my_gridView_photo.setLayoutParams(params);// 设置GirdView宽度
        // Column width depends only on screen width, and NO_STRETCH keeps columns from widening to
        // fill the set grid width.
        my_gridView_photo.setColumnWidth((dm.widthPixels -300)/ 4);// 设置列宽
        my_gridView_photo.setStretchMode(GridView.NO_STRETCH);

        // With one or two albums each gets its own column, so two albums sit side by side in one
        // row.
        if (count <= 2) {
            my_gridView_photo.setNumColumns(count);
        } else {
            my_gridView_photo.setNumColumns(columns);// 设置列数
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), ClassAndSchoolPhotoDetailActivity.class);
        intent.putExtra("photoId", mPhotoList.get(i).getPhotoId());
        intent.putExtra("title", mPhotoList.get(i).getTitle());
        startActivity(intent);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        refresh();
    }

    /**
     * Resets to page 1 and empties the list so the reply rebuilds the grid; the adapter is only
     * notified when it exists, that is when the list had items.
     */
    private void refresh() {
        pageIndex = 1;
        if (mPhotoList != null && mPhotoList.size() > 0) {
            mPhotoList.clear();
            classPhotoListAdapter.notifyDataSetChanged();
        }
        getPhotoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        // Advances the page before requesting; onFailure steps it back if the request fails.
        pageIndex++;
        getPhotoList();
    }

}

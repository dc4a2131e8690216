/*
 * Shows the school photo album as a paged grid inside a horizontally scrolling pull-to-refresh
 * container. onCreateView wires the views, then requests page 1. onSuccess passes the JSON list to
 * dataDeal, which fills or extends mPhotoList and resizes the grid through setGridView. Pulling
 * down resets to page 1 and clears the list. Pulling up requests the next page, and onFailure
 * steps pageIndex back so the same page is asked for again. Tapping a photo opens its detail
 * screen with its id and title.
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
 * 学校相册
 * classPhoto-->ClassPhotoListAdapter,ClassPhotoListBean
 */
@ContentView(R.layout.fragment_class_school_photo)
public class SchoolPhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {
    /**学校相册列表*/
    private String url_photoList = "/API/teacher/schoolPhotoListV470.do";
    /**
     * 1-based page number sent with each list request; refresh sets it back to 1 and pull-up adds
     * 1.
     */
    private int pageIndex;
    /**
     * Starts as an empty ArrayList so the first response builds the adapter; dataDeal may later
     * replace it with the parsed list itself.
     */
    private List<ClassPhotoListBean> mPhotoList;
    private ClassPhotoListAdapter classPhotoListAdapter;
    /**
     *根据照片数量指定宽度
     */
    private LinearLayout.LayoutParams params;

    @ViewInject(R.id.pullToRefreshHorizontalScrollView_photo_list)
    private PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView_photo_list;
    @ViewInject(R.id.myGridView_photo)
    private MyGridView my_gridView_photo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before getPhotoList so the list and the listeners exist when the response
        // arrives.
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
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same scroll
        // view.
        pullToRefreshHorizontalScrollView_photo_list.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshHorizontalScrollView_photo_list.setOnRefreshListener(this);
        my_gridView_photo.setOnItemClickListener(this);
    }

    //照片列表
    private void getPhotoList() {
        netUtils.setResponseListener(this);
        ContentValues photoList = mApiImpl.getPhotoList(pageIndex);
        // The reply comes back through onSuccess or onFailure, keyed by url_photoList as the
        // request type.
        netUtils.httpRequest(getActivity(), url_photoList, photoList);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(MyInfoActivity.titleTabIndex!=2)return;
    }

    @Override
    public void onSuccess(String type, int code, String status, String msg, JSONObject jsonObject) {
        closeProgressDialog();
        // Ends the pull animation on every reply, including error statuses, so the view never
        // stays stuck refreshing.
        pullToRefreshHorizontalScrollView_photo_list.onRefreshComplete();
        // Only status "1" is treated as data; any other status shows the server message and leaves
        // the list unchanged.
        if(status.equals("1")){
            if(type.equals(url_photoList))dataDeal(0,jsonObject);
        }else{
            ToastUtil.showShortToast(getActivity(),msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException ex, String errMsg) {
        closeProgressDialog();
        pullToRefreshHorizontalScrollView_photo_list.onRefreshComplete();
        // Undoes the pull-up increment so the next pull-up retries the page that failed; page 1 is
        // never decremented.
        if (url_photoList.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }
    private void dataDeal(int TYPE,JSONObject jsonObject){
        if(TYPE==0){//照片相册列表
            JSONArray dataArray = jsonObject.optJSONArray("dataList");
            if(mPhotoList==null)return;
            List<ClassPhotoListBean> dataList = GsonTools.jsonArray2List(dataArray, ClassPhotoListBean.class);
             // An empty list means a first load or a reload after refresh, so a fresh adapter is
             // bound; otherwise the new page is appended and the existing adapter is notified.
             if(mPhotoList.size()==0) {
                 mPhotoList = dataList;
                 classPhotoListAdapter = new ClassPhotoListAdapter(getActivity(),mPhotoList);
                 setGridView();
                 my_gridView_photo.setAdapter(classPhotoListAdapter);
             }else {
                 int index = mPhotoList.size();
                 mPhotoList.addAll(index,dataList);
                 setGridView();
                 classPhotoListAdapter.notifyDataSetChanged();
             }
        }
    }

    /**
     *根据照片数量指定gridView宽度
     */
    private void setGridView(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int count = mPhotoList.size();
        // Rounds the photo count up to a multiple of three, e.g. 7 photos give 3 columns and so
        // about three rows.
        int columns=count%3==0?count/3:count/3+1;
        if(columns<=2){
            // Two or fewer columns still get a fixed width of two quarter-screens; with
            // widthPixels 1080 that is (1080-150)*2/4 = 465.
            params = new LinearLayout.LayoutParams((dm.widthPixels-150)*2/4, LinearLayout.LayoutParams.MATCH_PARENT);
        }else {
            // Width grows with the column count so the scroll view can scroll sideways; 1080 px
            // and 3 columns give 930*3/4 = 697.
            params = new LinearLayout.LayoutParams((dm.widthPixels-150)*columns/4, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        my_gridView_photo.setLayoutParams(params);
        my_gridView_photo.setColumnWidth((dm.widthPixels-300)/4);
        my_gridView_photo.setStretchMode(GridView.NO_STRETCH);
        if(count<=2){
            // With one or two photos there are fewer photos than columns, so each photo gets its
            // own column.
            my_gridView_photo.setNumColumns(count);
        }else{
            my_gridView_photo.setNumColumns(columns);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent =new Intent(getActivity(),ClassAndSchoolPhotoDetailActivity.class);
        intent.putExtra("photoId",mPhotoList.get(position).getPhotoId());
        intent.putExtra("title",mPhotoList.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        refresh();
    }
    //刷新数据
    private void refresh() {
        pageIndex = 1;
        // A non-empty list implies dataDeal already created classPhotoListAdapter, so the notify
        // cannot hit a null adapter.
        if(mPhotoList!=null&& mPhotoList.size()>0){
            mPhotoList.clear();
            classPhotoListAdapter.notifyDataSetChanged();
        }
        getPhotoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        pageIndex+=1;
        getPhotoList();
    }

}

/*
 * Shows class news as a horizontally paged list loaded from the server. Pulling from the start
 * edge reloads page 1 and empties the list. Pulling from the end edge asks for the next page, and
 * a failed request rolls the page number back. onSuccess either seeds the list and its adapter or
 * appends to them. Tapping a thumbnail opens PicBrowseActivity with at most six URLs. Tapping an
 * item opens a centred popup with its details and a grid of all its images; the activity window is
 * dimmed while it shows and restored when it is dismissed.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.adapter.ClassStatusListAdapter;
import com.zenrodex.classbrand.ui.adapter.GridPicAdapter;
import com.zenrodex.classbrand.ui.bean.ClassStatusBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @function 班级动态.
 */
@ContentView(R.layout.activity_class_status)
public class ClassStatusActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView>,ClassStatusListAdapter.DynamicOnClickInterface, MyOnItemClickListener {

    @ViewInject(R.id.pullToRefreshHorizontalScrollView_status_list)
    private PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView_status_list;
    @ViewInject(R.id.recyclerView_class_status)
    private RecyclerView recyclerView_class_status;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;


    /**
     * Also serves as the response type: onSuccess and onFailure compare it with type to recognise
     * this request's result.
     */
    private String url_statusList = "/API/parent/prtClassNewsListV460.do";
    /**
     * Holds every loaded page in order. The adapter is built on this exact list object, so it is
     * changed in place, except when the first page arrives and replaces it.
     */
    private List<ClassStatusBean> classStatusBeanList;
    private ClassStatusListAdapter classStatusListAdapter;

    /**
     * 1-based page sent by getStatusData; pull-up raises it, refresh resets it to 1 and a failed
     * request steps it back.
     */
    private int pageIndex;

    private PopupWindow popupWindow;
    /**
     * All image URLs of the item last opened in the popup; the popup grid adapter and its click
     * handler both read this field.
     */
    private ArrayList<String> listPic;

    private GridPicAdapter gridPicAdapter;

    private MyGridView gridView_pop_pic;
    private TextView tv_pop_status_title;
    private TextView tv_pop_status_msg;
    private TextView tv_pop_status_date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getStatusData();
    }

    private void initView() {
        classStatusBeanList = new ArrayList<>();
        pageIndex = 1;
        tv_title.setText("班级动态");
        // BOTH enables pulling at the start edge (refresh) and at the end edge (next page) of the
        // horizontal scroll view.
        pullToRefreshHorizontalScrollView_status_list.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshHorizontalScrollView_status_list.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClassStatusActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_class_status.setLayoutManager(linearLayoutManager);
    }

    private void getStatusData() {
        // Routes the response to this activity's onSuccess/onFailure before sending; mApiImpl
        // builds the request parameters from the current pageIndex.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getClassStatus(pageIndex);
        netUtils.httpRequest(this, url_statusList, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The pull indicator is stopped on every result, so the next pull can start.
        pullToRefreshHorizontalScrollView_status_list.onRefreshComplete();
        // A code other than "1" only shows the server message; the list and pageIndex are left as
        // they are.
        if (code.equals("1")) {
            if (type.equals(url_statusList)) {
                dataDeal(0,data);
            }
        } else {
            ToastUtil.showShortToast(ClassStatusActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        pullToRefreshHorizontalScrollView_status_list.onRefreshComplete();
        // Undoes the increment made by onPullUpToRefresh; e.g. a failed load of page 3 leaves
        // pageIndex at 2, so the next pull-up asks for page 3 again. Page 1 is never decremented.
        if (url_statusList.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }

    private void dataDeal(int TYPE,JSONObject data){
            if(TYPE==0){
                JSONArray jsonArray = data.optJSONArray("dataList");
                if(classStatusBeanList!=null){
                    List<ClassStatusBean> tempList = GsonTools.jsonArray2List(jsonArray, ClassStatusBean.class);
                    // An empty list means this is the first page, either the initial load or the
                    // load after refresh cleared it: the parsed list becomes the backing list and
                    // a new adapter is attached. Otherwise the page is appended; e.g. with 10
                    // items shown and a 10-item page 2 arriving, index is 10 and the list holds 20
                    // items after addAll.
                    if(classStatusBeanList.size()==0){
                        classStatusBeanList = tempList;
                        classStatusListAdapter = new ClassStatusListAdapter(ClassStatusActivity.this,classStatusBeanList);
                        classStatusListAdapter.setDynamicOnClickInterface(ClassStatusActivity.this);//图片九宫格回调监听
                        classStatusListAdapter.setOnItemClickListener(this);
                        recyclerView_class_status.setAdapter(classStatusListAdapter);
                    }else{
                        int index = classStatusBeanList.size();
                        classStatusBeanList.addAll(index, tempList);
                        classStatusListAdapter.notifyDataSetChanged();
                    }
                }
            }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        refresh();
    }

    private void refresh(){
        pageIndex=1;
        // Clearing and notifying empties the view at once; the empty list also makes dataDeal
        // build a fresh adapter when page 1 arrives.
        if(classStatusBeanList!=null && classStatusBeanList.size()>0){
            classStatusBeanList.clear();
            classStatusListAdapter.notifyDataSetChanged();
        }
        getStatusData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        // The page number is advanced before the request; onFailure steps it back.
        pageIndex++;
        getStatusData();
    }

    @Event(value = {R.id.ll_back})
    private void onClick(View view){
        if (view.getId() == R.id.ll_back){
            finish();
        }
    }

    /**
     * 九宫格图片点击回调.
     */
    @Override
    public void onClickDynamicImg(int position, int imgPosition) {
        ArrayList<String> imgList = new ArrayList<String>();
        // Only the first six URLs are passed on; e.g. an item with 9 images sends indexes 0–5, and
        // one with 4 sends all 4. imgPosition, the tapped image, becomes the browser's start
        // index.
        int imgNumber=classStatusBeanList.get(position).getUrlList().size();
        List<ClassStatusBean> classStatusBeanListPic = new ArrayList<>();
        classStatusBeanListPic.addAll(classStatusBeanList);
        if(imgNumber>6){
            for (int i = 0; i < 6; i++) {
                imgList.add(classStatusBeanListPic.get(position).getUrlList().get(i).getRealUrl() );
            }
        }else{
            for (int i = 0; i < classStatusBeanListPic.get(position).getUrlList().size(); i++) {
                imgList.add(classStatusBeanListPic.get(position).getUrlList().get(i).getRealUrl() );
            }
        }
        Intent intent = new Intent(ClassStatusActivity.this, PicBrowseActivity.class);
        intent.putExtra("urls", imgList);
        intent.putExtra("position", imgPosition);
        // The bean flag maps inversely: isNet() true sends 0 and false sends 1, matching the
        // inline notes.
        if(classStatusBeanListPic.get(position).isNet()){
            intent.putExtra("isNet", 0);//加载的网络图片
        }else{
            intent.putExtra("isNet", 1);//加载本地图片
        }
        startActivity(intent);
    }

    @Override
    public void OnItemClickListener(View view, int position) {
        // Unlike the thumbnail tap, this collects every image URL of the item, with no cap of six;
        // the popup reads the result from the field.
        listPic = new ArrayList<String>();
        listPic.clear();
        for (int i = 0; i < classStatusBeanList.get(position).getUrlList().size(); i++) {
            String picUrl = classStatusBeanList.get(position).getUrlList().get(i).getRealUrl();
            listPic.add(picUrl);
        }
        showTimeWindow(position);
    }

    private void showTimeWindow(int pos) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A new popup view and adapter are built on every open, so the detail fields always show
        // the item at pos.
        View view = layoutInflater.inflate(R.layout.pop_class_status_details, null);
        tv_pop_status_title = (TextView) view.findViewById(R.id.tv_pop_status_title);
        tv_pop_status_msg = (TextView) view.findViewById(R.id.tv_pop_status_msg);
        tv_pop_status_date = (TextView) view.findViewById(R.id.tv_pop_status_date);
        gridView_pop_pic = (MyGridView) view.findViewById(R.id.gridView_pop_pic);
        tv_pop_status_title.setText(classStatusBeanList.get(pos).getNewsTeacherName());
        tv_pop_status_msg.setText(classStatusBeanList.get(pos).getMsg());
        tv_pop_status_date.setText(classStatusBeanList.get(pos).getCreateDate());
        gridPicAdapter = new GridPicAdapter(ClassStatusActivity.this,listPic);
        gridView_pop_pic.setAdapter(gridPicAdapter);
        gridView_pop_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Fixed size of 750 by 900 pixels, shown centred on the decor view below.
        popupWindow = new PopupWindow(view, 750, 900);
        // A background combined with focusable and outside-touchable lets a touch outside or the
        // back key dismiss the popup, and dismissal runs poponDismissListener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is dimmed before the popup appears; the dismiss listener set next is the only
        // place the alpha returns to 1.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        gridView_pop_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ClassStatusActivity.this, PicBrowseActivity.class);
                intent.putExtra("urls", listPic);
                intent.putExtra("position", i);
                // Popup taps always send isNet 1 and the full listPic, starting at the tapped cell
                // i.
                intent.putExtra("isNet", 1);
                startActivity(intent);
            }
        });
        gridPicAdapter.notifyDataSetChanged();

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window rather than of a view; the modified
        // attributes must be applied again for the change to show.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 添加的PopWin消失时恢复屏幕的透明度
     *
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Runs however the popup is closed, so the dim set in showTimeWindow never outlasts the
         * popup.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}

/*
 * Shows a paged, horizontally scrolling list of LED notices and opens picture and detail views for
 * them. onCreateView sets up the list and requests page 1, and the reply comes back through
 * onSuccess or onFailure. dataDeal either builds the adapter from the first page or appends later
 * pages to classNoticeList. Pulling down clears the list and reloads page 1, pulling up requests
 * the next page, and a failed request steps pageIndex back. Tapping a picture opens the picture
 * browser, while tapping an item fills listPic and shows a centred popup with the notice text and
 * a grid of its pictures.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.activity.PicBrowseActivity;
import com.zenrodex.classbrand.ui.adapter.ClassAnnouncementAdapter;
import com.zenrodex.classbrand.ui.adapter.GridPicAdapter;
import com.zenrodex.classbrand.ui.bean.MainImgUrlBean;
import com.zenrodex.classbrand.ui.bean.NoticeListBean;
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
 * Acts as its own pull listener, picture-click callback and item-click callback. dataDeal
 * registers the last two on each adapter it creates.
 */
@ContentView(R.layout.activity_class_announcement)
public class ClassLEDNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView>, ClassAnnouncementAdapter.DynamicOnClickInterface, MyOnItemClickListener {
    //RecyclerView实现水平ListView
    @ViewInject(R.id.pullToRefreshHorizontalScrollView_notice_list)
    private PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView_notice_list;
    @ViewInject(R.id.recyclerView_class_notice)
    private RecyclerView recyclerView_class_notice;
    /**
     * Also serves as the request type key, since onSuccess and onFailure compare the returned type
     * against it.
     */
    private String url_noticeList = "/API/classBrand/ledNoticeListV480.do";
    /**
     * One-based page number sent with each request. It is raised before a pull-up request and
     * lowered again if that request fails.
     */
    private int pageIndex;
    //接口返回数据集合
    private List<NoticeListBean> classNoticeList;

    //公告适配器
    private ClassAnnouncementAdapter classAnnouncementAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView has to run before getData, because dataDeal skips all data while
        // classNoticeList is still null.
        initView();
        getData();
        return view;
    }

    @Override
    public void loadData() {

    }

    private void initView() {
        classNoticeList = new ArrayList<>();
        pageIndex = 1;

        // BOTH mode makes a pull-down call onPullDownToRefresh and a pull-up call
        // onPullUpToRefresh.
        pullToRefreshHorizontalScrollView_notice_list.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshHorizontalScrollView_notice_list.setOnRefreshListener(this);

        //设置RecyclerView管理器 设置水平行管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_class_notice.setLayoutManager(linearLayoutManager);
    }

    //接口请求
    private void getData() {
        // Registered before every request so that the reply for this page reaches onSuccess or
        // onFailure.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getNoticeList(pageIndex);
        netUtils.httpRequest(getActivity(), url_noticeList, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog and the pull animation are closed for every reply, including error codes and
        // replies for other request types.
        closeProgressDialog();
        pullToRefreshHorizontalScrollView_notice_list.onRefreshComplete();
        // Only a code of "1" counts as success. Any other code shows the server message and,
        // unlike onFailure, leaves pageIndex unchanged.
        if (code.equals("1")) {
            if (type.equals(url_noticeList)) {
                //接口获取到的数据处理方法
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        closeProgressDialog();
        pullToRefreshHorizontalScrollView_notice_list.onRefreshComplete();
        // Stepping back keeps the page sequence intact. If loading page 3 fails, pageIndex returns
        // to 2 and the next pull-up asks for page 3 again. Page 1 is never lowered, so pageIndex
        // stays at least 1.
        if (url_noticeList.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * TYPE 0 is the only case handled, and other values do nothing. An empty classNoticeList means
     * a first load or a refresh, so the parsed page replaces it and a new adapter is built.
     * Otherwise the page is appended and the existing adapter redraws. If the first page comes
     * back empty, the list stays empty and the next page again takes the rebuild branch.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            // optJSONArray yields null when the key is missing or is not an array.
            JSONArray jsonArray = data.optJSONArray("ledNoticeList");
            if (classNoticeList != null) {
                //将接口获取到的班级通知分页数据加入到classNoticeList集合中
                List noticeList = GsonTools.jsonArray2List(jsonArray, NoticeListBean.class);
                if (classNoticeList.size() == 0) {
                    //把数据全部加入新集合
                    classNoticeList = noticeList;
                    //公告适配器
                    classAnnouncementAdapter = new ClassAnnouncementAdapter(getActivity(), classNoticeList);
                    classAnnouncementAdapter.setDynamicOnClickInterface(this);
                    classAnnouncementAdapter.setOnItemClickListener(this);
                    recyclerView_class_notice.setAdapter(classAnnouncementAdapter);
                } else {
                    //有数据，添加数据
                    int index = classNoticeList.size();
                    // Inserting at index size is an append; for example, with 10 notices held, the
                    // new page starts at position 10.
                    classNoticeList.addAll(index, noticeList);
                    classAnnouncementAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //上拉加载，下拉更新重写方法
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        refresh();
    }

    private void refresh() {
        pageIndex = 1;
        // The size check also guards the adapter, because classNoticeList only becomes non-empty
        // through the dataDeal branch that creates classAnnouncementAdapter. Clearing first makes
        // the coming page 1 take that rebuild branch.
        if (classNoticeList != null && classNoticeList.size() > 0) {
            classNoticeList.clear();
            classAnnouncementAdapter.notifyDataSetChanged();
        }
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        // Raised before the request, and onFailure lowers it again if the request fails.
        pageIndex++;
        getData();
    }

    //点击图片调用方法
    @Override
    public void onClickDynamicImg(int position, int imgPosition) {

        //需要传递的图片集合
        ArrayList<String> imgList = new ArrayList<>();

        //班级通知多于6张图片截取前6张
        int imgNumber = classNoticeList.get(position).getUrlList().size();
        List<NoticeListBean> classNoticeListPic = new ArrayList<>();
        // This is a shallow copy, so get(position) returns the same NoticeListBean objects as
        // classNoticeList.
        classNoticeListPic.addAll(classNoticeList);
        if (imgNumber > 6) {
            for (int i = 0; i < 6; i++) {
                // Each getUrlList entry is cast to MainImgUrlBean to read its URL.
                imgList.add(((MainImgUrlBean) classNoticeListPic.get(position).getUrlList().get(i)).getUrl());
            }
            //班级通知少于等于6张
        } else {
            for (int i = 0; i < classNoticeListPic.get(position).getUrlList().size(); i++) {
                imgList.add(((MainImgUrlBean) classNoticeListPic.get(position).getUrlList().get(i)).getUrl());
            }
        }
        //需要传递的点击的图片下标
        Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
        intent.putExtra("urls", imgList);
        intent.putExtra("position", imgPosition);
        // The popup grid below starts the browser with the same three extras, including isNet 1.
        intent.putExtra("isNet", 1);
        startActivity(intent);
    }

    //点击Text调用方法
    private ArrayList<String> listPic;

    @Override
    public void OnItemClickListener(View view, int position) {
        //点击后弹出pop
        listPic = new ArrayList<>();
        listPic.clear();

        for (int i = 0; i < classNoticeList.get(position).getUrlList().size(); i++) {
            String picUrl = ((MainImgUrlBean) classNoticeList.get(position).getUrlList().get(i)).getUrl();
            listPic.add(picUrl);
        }

        // Must follow the loop, since showTimeWindow hands listPic to the grid adapter.
        showTimeWindow(position);
    }

    //点击图片和item弹出pop，pop组件
    private TextView tv_pop_status_title; //公告标题
    private TextView tv_pop_status_msg; //公告内容
    private TextView tv_pop_status_date; //时间
    private MyGridView gridView_pop_pic;//图片
    private GridPicAdapter gridPicAdapter;//图片适配器
    private PopupWindow popupWindow;

    /**
     * Builds a fresh popup on each call, so pos must be a valid index into classNoticeList.
     */
    private void showTimeWindow(int pos) {
        //布局加载器
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the PopupWindow size below, not the layout root, sets the
        // popup's size.
        View view = layoutInflater.inflate(R.layout.pop_class_status_details, null);

        //初始化pop组件
        tv_pop_status_title = view.findViewById(R.id.tv_pop_status_title);
        tv_pop_status_msg = view.findViewById(R.id.tv_pop_status_msg);
        tv_pop_status_date = view.findViewById(R.id.tv_pop_status_date);
        gridView_pop_pic = view.findViewById(R.id.gridView_pop_pic);

        //给组件赋值
        tv_pop_status_title.setText(classNoticeList.get(pos).getNoticeTitle());
        tv_pop_status_msg.setText(classNoticeList.get(pos).getNoticeMsg());
        tv_pop_status_date.setText(classNoticeList.get(pos).getNoticeTime());
        //GridView加载图片
        gridPicAdapter = new GridPicAdapter(getActivity(), listPic);
        gridView_pop_pic.setAdapter(gridPicAdapter);
        // A transparent colour drawable removes the grid's visible press highlight.
        gridView_pop_pic.setSelector(new ColorDrawable(0));



        //pop相关设置（宽高等）
        popupWindow = new PopupWindow(view, 750, 900);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window to half opacity while the popup shows.
        // poponDismissListener sets it back to 1 on dismissal.
        backgroundAlpha(0.5f);//处理window透明背景
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        gridView_pop_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击图片，跳转查看大图界面
                Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
                // The grid opens the browser with the notice's full URL list, starting at the
                // tapped index i.
                intent.putExtra("urls", listPic);
                intent.putExtra("position", i);
                intent.putExtra("isNet", 1);
                startActivity(intent);
            }
        });


        //调用Adapter刷新方法
        gridPicAdapter.notifyDataSetChanged();
    }

    /**
     * Changes the alpha of the whole activity window, so everything behind the popup fades.
     * getActivity() must not be null when this runs.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full opacity however the popup closes, whether by outside touch, the back
            // key or code.
            backgroundAlpha(1f);
        }
    }
}

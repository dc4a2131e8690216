/*
 * Shows a horizontally scrolling, paged list of class notices fetched from the server, and opens a
 * popup with a notice's full text and pictures when one is tapped. onCreateView reads the stored
 * machine code, sets up the pull-to-refresh container and the horizontal RecyclerView, then
 * requests page 1. onSuccess hands the "noticeList" array to dataDeal, which binds a new adapter
 * when the held list is empty and appends to it otherwise. Pulling down resets to page 1 and
 * clears the list, pulling up asks for the next page, and onFailure undoes a failed page step.
 * Picture taps open PicBrowseActivity, either from a list item (at most six pictures) or from the
 * popup grid (all pictures).
 */
package com.zenrodex.classbrand.ui.fragment;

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
import com.zenrodex.classbrand.ui.bean.NoticeListBean2;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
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
 * 班级公告
 */
@ContentView(R.layout.activity_class_announcement)
public class ClassNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView>
        , ClassAnnouncementAdapter.DynamicOnClickInterface, MyOnItemClickListener {

    @ViewInject(R.id.pullToRefreshHorizontalScrollView_notice_list)
    private PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView_notice_list;
    @ViewInject(R.id.recyclerView_class_notice)
    private RecyclerView recyclerView_class_notice;

    /**
     * Holds every loaded notice across pages; dataDeal replaces it with the first page's list
     * object and builds the adapter on that same object, so later appends and clears reach the
     * adapter through notifyDataSetChanged.
     */
    private List<NoticeListBean2> classNoticeList;
    private ClassAnnouncementAdapter classAnnouncementAdapter;
    private String machineCode;
    /**
     * 1-based page number sent with each request; raised before a load-more request and lowered
     * again in onFailure if that request fails.
     */
    private int pageIndex;

    //内容url
    private String url_noticeList = "/API/classBrand/getNoticeListByPageV600.do";

    private TextView tv_pop_person;//发布人
    private MyGridView gridView_pop_pic;//记录图片的控件

    private TextView tv_pop_status_title;//标题
    private TextView tv_pop_status_msg;//内容
    private TextView tv_pop_status_date;//发布时间


    /**
     * A new popup is built on every notice tap; only the most recent one is kept here.
     */
    private PopupWindow popupWindow;
    private GridPicAdapter gridPicAdapter;
    /**
     * Picture URLs of the notice tapped last, filled by OnItemClickListener before showTimeWindow
     * runs and read again by the popup grid's click handler.
     */
    private ArrayList<String> listPic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before initView because initView uses the @ViewInject fields, and the method
        // returns the inherited view field, which this class never assigns itself.
        super.onCreateView(inflater, container, savedInstanceState);
        // Read once with an empty-string default and added to every notice list request in
        // getData.
        machineCode = SharedPreferenceUtil.getString(getActivity(), "MACHINECODE", "");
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
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) callbacks.
        pullToRefreshHorizontalScrollView_notice_list.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshHorizontalScrollView_notice_list.setOnRefreshListener(this);


        //设置recycleView横向滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_class_notice.setLayoutManager(linearLayoutManager);
    }


    private void getData() {
        netUtils.setResponseListener(this);
        // Parameters for the current pageIndex come from getNoticeList, then the machine code is
        // added; the reply returns to this fragment's onSuccess or onFailure.
        ContentValues list = mApiImpl.getNoticeList(pageIndex);
        list.put("machineCode", machineCode);
        netUtils.httpRequest(getActivity(), url_noticeList, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The pull indicator is closed on every reply, before the code check, so it stops even
        // when the server reports an error.
        pullToRefreshHorizontalScrollView_notice_list.onRefreshComplete();
        // Only code "1" counts as success; any other code shows the server's msg as a toast and
        // leaves the list unchanged.
        if (code.equals("1")) {
            if (type.equals(url_noticeList)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        pullToRefreshHorizontalScrollView_notice_list.onRefreshComplete();
        // Only a failed later page is undone: a pull-up that moves pageIndex from 2 to 3 and fails
        // returns it to 2, so the next pull-up asks for page 3 again; page 1 is never lowered.
        if (url_noticeList.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }


    /**
     * First page: when the held list is empty, the parsed list replaces it and a fresh adapter is
     * bound. Later pages are appended, e.g. with 10 notices held, a page of 10 is added at index
     * 10, leaving 20.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            JSONArray jsonArray = data.optJSONArray("noticeList");
            if (classNoticeList != null) {
                List<NoticeListBean2> tempList = GsonTools.jsonArray2List(jsonArray, NoticeListBean2.class);
                // refresh clears the list before requesting, so a pull-down also lands here and
                // rebuilds the adapter.
                if (classNoticeList.size() == 0) {
                    classNoticeList = tempList;
                    classAnnouncementAdapter = new ClassAnnouncementAdapter(getActivity(), classNoticeList, 0);
                    //绑定适配器和接口
                    classAnnouncementAdapter.setDynamicOnClickInterface(this);
                    classAnnouncementAdapter.setOnItemClickListener(this);
                    recyclerView_class_notice.setAdapter(classAnnouncementAdapter);
                } else {
                    // Inserting at index size puts the new page at the end, after every notice
                    // already shown.
                    int index = classNoticeList.size();
                    classNoticeList.addAll(index, tempList);
                    classAnnouncementAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        refresh();
    }

    private void refresh() {
        // Resets to page 1 and empties the list so the reply takes dataDeal's empty-list branch.
        // The adapter is only notified when the list had items, which is also when an adapter
        // exists.
        pageIndex = 1;
        if (classNoticeList != null && classNoticeList.size() > 0) {
            classNoticeList.clear();
            classAnnouncementAdapter.notifyDataSetChanged();
        }
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        // The page is advanced before the request; onFailure steps it back if the request fails.
        pageIndex++;
        getData();
    }


    @Override
    public void onClickDynamicImg(int position, int imgPosition) {
        ArrayList<String> imgList = new ArrayList<>();
        int imgNumber = classNoticeList.get(position).getUrlList().size();
        List<NoticeListBean2> classNoticeListPic = new ArrayList<>();
        classNoticeListPic.addAll(classNoticeList);
        if (imgNumber > 6) {
            for (int i = 0; i < 6; i++) {
                imgList.add(classNoticeListPic.get(position).getUrlList().get(i));
            }
        } else {
            for (int i = 0; i < classNoticeListPic.get(position).getUrlList().size(); i++) {
                imgList.add(classNoticeListPic.get(position).getUrlList().get(i));
            }
        }
        Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
        intent.putExtra("urls", imgList);
        intent.putExtra("position", imgPosition);
        intent.putExtra("isNet", 1);
        startActivity(intent);
    }


    @Override
    public void OnItemClickListener(View view, int position) {
        listPic = new ArrayList<>();
        listPic.clear();
        for (int i = 0; i < classNoticeList.get(position).getUrlList().size(); i++) {
            String picUrl = classNoticeList.get(position).getUrlList().get(i);
            listPic.add(picUrl);
        }
        showTimeWindow(position);
    }


    /**
     * Inflates the detail layout, fills title, message, time and publisher from the notice at pos,
     * and binds the grid to listPic. The popup is a fixed 750 by 900 pixels, centred over the
     * activity's decor view. The background drawable, together with focusable and
     * outside-touchable, lets an outside tap or back dismiss it. The window is dimmed to 0.5 while
     * it shows, and the dismiss listener restores full opacity.
     */
    private void showTimeWindow(int pos) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_class_status_details, null);
        tv_pop_status_title = view.findViewById(R.id.tv_pop_status_title);
        tv_pop_status_msg = view.findViewById(R.id.tv_pop_status_msg);
        tv_pop_status_date = view.findViewById(R.id.tv_pop_status_date);
        tv_pop_person = view.findViewById(R.id.tv_pop_person);
        gridView_pop_pic = view.findViewById(R.id.gridView_pop_pic);


        tv_pop_status_title.setText(classNoticeList.get(pos).getNoticeTitle());
        tv_pop_status_msg.setText(classNoticeList.get(pos).getNoticeMsg());
        tv_pop_status_date.setText(classNoticeList.get(pos).getNoticeTime());

        tv_pop_person.setVisibility(View.VISIBLE);
        tv_pop_person.setText(classNoticeList.get(pos).getNoticePerson());

        gridPicAdapter = new GridPicAdapter(getActivity(), listPic);
        gridView_pop_pic.setAdapter(gridPicAdapter);
        gridView_pop_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        popupWindow = new PopupWindow(view, 750, 900);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Grid taps open the browser with the full listPic and the tapped index i.
        gridView_pop_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
                intent.putExtra("urls", listPic);
                intent.putExtra("position", i);
                intent.putExtra("isNet", 1);
                startActivity(intent);
            }
        });
        gridPicAdapter.notifyDataSetChanged();
    }


    /**
     * Changes the alpha of the whole activity window through its layout attributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity whenever the popup closes, however it was dismissed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}

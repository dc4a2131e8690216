/*
 * Shows one student's award records in a horizontal RecyclerView, loaded in a single request.
 * newInstance stores the student id in the arguments. onCreateView reads it, registers with
 * EventBus, and initViews binds an adapter to an empty list and requests the data. onSuccess
 * passes the "mode" array to dataDeal, which replaces the list contents in place. Posting the
 * string "addAward" on the default EventBus reloads the records, and pull gestures are disabled.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.ui.adapter.MyAwardAdapter;
import com.zenrodex.classbrand.ui.bean.MyAwardBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 获奖记录
 */
@ContentView(R.layout.fragment_stu_award)
public class MyAwardFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {
    @ViewInject(R.id.recyclerView_my_aware)
    private RecyclerView recyclerView_my_aware;
    private MyAwardAdapter myAwardAdapter;
    /**
     * The same list object the adapter was built with, so dataDeal edits it in place (clear, then
     * addAll) and never replaces it.
     */
    private List<MyAwardBean> myAwardBeanList;
    private String studentId;
    @ViewInject(R.id.pul_sv)
    private PullToRefreshHorizontalScrollView pul_sv;


    private String url_getMyAwardListV450 = "/API/classBrand/center/getMyAwardListV460.do";


    /**
     * The fragment must be created through this factory, since onCreateView reads studentId from
     * the arguments bundle set here.
     */
    public static MyAwardFragment newInstance(String studentId) {
        Bundle bundle = new Bundle();
        MyAwardFragment feesFragment = new MyAwardFragment();
        bundle.putString("studentId", studentId);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        studentId = getArguments().getString("studentId");
        // EventBus rejects registering the same subscriber twice, and onCreateView can run again
        // for one instance while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        return view;
    }


    private void initViews() {
        // With gestures disabled, the two empty refresh callbacks below are not triggered by
        // pulling.
        pul_sv.setMode(PullToRefreshBase.Mode.DISABLED);
        pul_sv.setOnRefreshListener(this);
        myAwardBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_my_aware.setLayoutManager(linearLayoutManager);
        // The adapter is bound up front to the empty list, so later loads only need
        // notifyDataSetChanged.
        myAwardAdapter = new MyAwardAdapter(getActivity(), myAwardBeanList);
        recyclerView_my_aware.setAdapter(myAwardAdapter);
        getStatusData();
    }

    private void getStatusData() {
        // The dialog opened here is closed in both onSuccess and onFailure.
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMyAwardListV450(studentId);
        netUtils.httpRequest(getActivity(), url_getMyAwardListV450, list);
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
        if (code.equals("1")) {
            if (type.equals(url_getMyAwardListV450)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        // A failed load shows the message as a toast and keeps the records already shown.
        ToastUtil.showShortToast(getActivity(), message);
    }

    /**
     * Contents are replaced only when the reply has at least one record. For example, 3 records
     * shown and a reload returning 5 leaves 5. An empty or missing array keeps the old records,
     * though the adapter is still notified.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            JSONArray jsonArray = data.optJSONArray("mode");
            if (myAwardBeanList != null) {
                List<MyAwardBean> tempList = GsonTools.jsonArray2List(jsonArray, MyAwardBean.class);
                if (tempList != null && tempList.size() > 0) {
                    if (myAwardBeanList.size() > 0) {
                        myAwardBeanList.clear();
                    }
                    myAwardBeanList.addAll(tempList);
                }
                myAwardAdapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {

    }


    /**
     * Runs on the main thread for every String posted on the default bus; only "addAward" reloads,
     * using the same studentId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAwardEventBus(String message) {
        if ("addAward".equals(message)) {
            getStatusData();
        }
    }

    /**
     * Pairs with the registration in onCreateView so the bus drops this fragment when it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a student's read parent messages in a pull-to-refresh list that pages through server
 * results. newInstance stores the student id in the arguments, onCreateView reads it, and
 * initViews requests page 1. onSuccess and onFailure compare the response type with the request
 * path. Accepted pages are appended from the "list" array; pull-down restarts at page 1, and
 * pull-up moves to the next page.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.ui.adapter.MyMessageAdapter;
import com.zenrodex.classbrand.ui.bean.MyParentMessageBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 家长留言页面
 */
@ContentView(R.layout.fragment_stu_eval)//复用已有的布局
public class MyMessageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private String studentId;
    @ViewInject(R.id.pull_lv)
    private PullToRefreshListView pull_lv;
    private List<MyParentMessageBean> myParentMessageList;
    private ListView listView;
    private MyMessageAdapter myMessageAdapter;
    /**
     * One-based page number. Both a rejected response code and a transport failure undo the
     * increment that pull-up made.
     */
    private int pageIndex;
    private String url_getReadMessageList = "/API/classBrand/message/getReadMessageListV470.do";

    public static MyMessageFragment newInstance(String studentId) {
        Bundle bundle = new Bundle();
        MyMessageFragment feesFragment = new MyMessageFragment();
        bundle.putString("studentId", studentId);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This is read before initViews, which sends the first request with this id.
        studentId = getArguments().getString("studentId");
        initViews();
        return view;
    }

    private void initViews() {
        myParentMessageList = new ArrayList<>();
        pageIndex = 1;
        listView = pull_lv.getRefreshableView();
        // BOTH lets pull-down reload from page 1 and pull-up fetch the next page, both through the
        // OnRefreshListener2 callbacks.
        pull_lv.setMode(PullToRefreshBase.Mode.BOTH);
        pull_lv.setOnRefreshListener(this);

        myMessageAdapter = new MyMessageAdapter(getActivity(), myParentMessageList);
        listView.setAdapter(myMessageAdapter);
        getStatusData();
    }

    private void getStatusData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getReadMessageList(studentId, pageIndex);
        // The request path also serves as the type string that onSuccess and onFailure check.
        netUtils.httpRequest(getActivity(), url_getReadMessageList, list);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyInfoActivity.titleTabIndex != 1) {
            return;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,  final JSONObject data) {
        closeProgressDialog();
        // The refresh animation ends before the code is checked, so it stops for both accepted and
        // rejected responses.
        pull_lv.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_getReadMessageList)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
            // Example: a pull-up that moved the page from 3 to 4 and got a code other than "1"
            // sets it back to 3, so the next pull-up requests page 4 again.
            if (type.equals(url_getReadMessageList) && pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        closeProgressDialog();
        pull_lv.onRefreshComplete();
        // Transport failures get the same rollback. Since page 1 is never decremented, a request
        // is never sent with page 0.
        if (type.equals(url_getReadMessageList) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void loadData() {
    }

    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            // Messages are read from the "list" array. An empty page leaves the list unchanged,
            // but the adapter is still notified.
            JSONArray jsonArray = data.optJSONArray("list");
            if (myParentMessageList != null) {
                List<MyParentMessageBean> tempList = GsonTools.jsonArray2List(jsonArray, MyParentMessageBean.class);
                if (tempList != null && tempList.size() > 0) {
                    myParentMessageList.addAll(tempList);
                }
                myMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getStatusData();
    }

    private void refresh() {
        pageIndex = 1;
        // Existing rows are cleared first, so the page 1 result replaces them instead of being
        // appended after them.
        if (myParentMessageList != null && myParentMessageList.size() > 0) {
            myParentMessageList.clear();
            myMessageAdapter.notifyDataSetChanged();
        }
        getStatusData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

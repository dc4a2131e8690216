/*
 * Shows a student's evaluation records in a pull-to-refresh list that loads from the server one
 * page at a time. Tapping a picture in a record opens a full-screen image browser. The student id
 * comes in through the fragment arguments set by newInstance, and getStatusData sends it with
 * every page request. Responses come back through onSuccess and onFailure, which match them by
 * request path. dataDeal appends each accepted page to the list given to the adapter; pull-down
 * restarts at page 1, and pull-up moves pageIndex forward, stepping it back if the request fails.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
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
import com.zenrodex.classbrand.ui.activity.PicBrowseActivity;
import com.zenrodex.classbrand.ui.adapter.GridPicOnclickAdapter;
import com.zenrodex.classbrand.ui.adapter.MyEvalAdapter;
import com.zenrodex.classbrand.ui.bean.MyEvalBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_stu_eval)
public class MyEvalFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private String studentId;
    @ViewInject(R.id.pull_lv)
    private PullToRefreshListView pull_lv;
    private List<MyEvalBean> myEvalBeanList;
    private ListView listView;
    private MyEvalAdapter myEvalAdapter;
    /**
     * One-based page number sent with every request; pull-up raises it before the request goes
     * out, so onFailure has to undo that step when the page cannot be fetched.
     */
    private int pageIndex;
    private String url_getMyEvaluateListV450 = "/API/classBrand/center/getMyEvaluateListV460.do";

    /**
     * The id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreateView reads it back with the same key.
     */
    public static MyEvalFragment newInstance(String studentId) {
        Bundle bundle = new Bundle();
        MyEvalFragment feesFragment = new MyEvalFragment();
        bundle.putString("studentId", studentId);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This must be read before initViews, because initViews sends the first request with this
        // id straight away.
        studentId = getArguments().getString("studentId");
        initViews();
        return view;
    }

    private void initViews() {
        myEvalBeanList = new ArrayList<>();
        pageIndex = 1;
        listView = pull_lv.getRefreshableView();
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page; the OnRefreshListener2 callbacks below handle each.
        pull_lv.setMode(PullToRefreshBase.Mode.BOTH);
        pull_lv.setOnRefreshListener(this);

        myEvalAdapter = new MyEvalAdapter(getActivity(), myEvalBeanList, new GridPicOnclickAdapter.onItemListener() {
            @Override
            public void onItemClick(int pos, ArrayList<String> picList) {
                // The browser gets the tapped record's whole picture list plus the tapped index,
                // so it opens on the picture that was touched.
                Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
                intent.putExtra("urls", picList);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });
        listView.setAdapter(myEvalAdapter);
        getStatusData();
    }

    private void getStatusData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMyEvaluateListV450(studentId, pageIndex);
        // The same path string comes back as the type argument of the response callbacks, which is
        // how they tell this request apart.
        netUtils.httpRequest(getActivity(), url_getMyEvaluateListV450, list);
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
        // The refresh indicator stops on every successful response, whatever the code, so the list
        // is not left in its loading state.
        pull_lv.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_getMyEvaluateListV450)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        closeProgressDialog();
        pull_lv.onRefreshComplete();
        // Example: pull-up moves the page from 2 to 3; if that request fails, pageIndex returns to
        // 2, so the next pull-up asks for page 3 again. At page 1 nothing changes, so the page
        // never drops to 0.
        if (url_getMyEvaluateListV450.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void loadData() {
    }

    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            // Records are read from the "mode" array. A missing or empty page adds nothing, but
            // the adapter is still notified.
            JSONArray jsonArray = data.optJSONArray("mode");
            if (myEvalBeanList != null) {
                List<MyEvalBean> tempList = GsonTools.jsonArray2List(jsonArray, MyEvalBean.class);
                if (tempList != null && tempList.size() > 0) {
                    myEvalBeanList.addAll(tempList);
                }
                myEvalAdapter.notifyDataSetChanged();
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
        // Old rows are cleared before the request, so the page 1 result replaces the list instead
        // of being appended after it.
        if (myEvalBeanList != null && myEvalBeanList.size() > 0) {
            myEvalBeanList.clear();
            myEvalAdapter.notifyDataSetChanged();
        }
        getStatusData();
    }

}

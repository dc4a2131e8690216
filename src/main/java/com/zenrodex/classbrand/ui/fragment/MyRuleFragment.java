/*
 * Shows a student's paged rule records in a pull-to-refresh list, where tapping an entry's picture
 * opens a full-screen browser. View creation reads the student id, binds one adapter over a list
 * that is changed in place, and requests page 1. Pull-up requests the next page and appends it,
 * while pull-down clears the list and restarts at page 1; both replies pass through onSuccess into
 * dataDeal.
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
import com.zenrodex.classbrand.ui.adapter.MyRuleAdapter;
import com.zenrodex.classbrand.ui.bean.MyRuleBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_stu_rule)
public class MyRuleFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private String studentId;

    private ListView listView;
    @ViewInject(R.id.pull_lv_rule)
    private PullToRefreshListView pull_lv_rule;

    /**
     * 1-based page requested next; raised before a pull-up request and lowered after a failed one,
     * never below 1.
     */
    private int pageIndex;

    private MyRuleAdapter myRuleAdapter;
    /**
     * Owned by the single adapter built in initViews; it is only added to or cleared, never
     * replaced, so notifyDataSetChanged is enough to update the list.
     */
    private List<MyRuleBean> myRuleBeanList;

    private String url_getMyRuleListV450 = "/API/classBrand/center/getMyRuleListV460.do";

    /**
     * Stores the id under "studentId", the key onCreateView reads back.
     */
    public static MyRuleFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        final MyRuleFragment feesFragment = new MyRuleFragment();
        bundle.putString("studentId", id);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        studentId = getArguments().getString("studentId");
        initViews();
        return view;
    }

    private void initViews() {
        myRuleBeanList = new ArrayList<>();
        pageIndex = 1;

        listView = pull_lv_rule.getRefreshableView();
        pull_lv_rule.setMode(PullToRefreshBase.Mode.BOTH);
        pull_lv_rule.setOnRefreshListener(this);
        // A picture tap hands the entry's URL list and the tapped position to PicBrowseActivity.
        myRuleAdapter = new MyRuleAdapter(getActivity(), myRuleBeanList, new GridPicOnclickAdapter.onItemListener() {
            @Override
            public void onItemClick(int pos, ArrayList<String> picList) {
                Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
                intent.putExtra("urls", picList);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });
        listView.setAdapter(myRuleAdapter);

        getStatusData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyInfoActivity.titleTabIndex != 3) {
            return;
        }

    }

    /**
     * Shows the progress dialog for every page, including pulls; both callbacks close it.
     */
    private void getStatusData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMyRuleListV450(studentId, pageIndex);
        netUtils.httpRequest(getActivity(), url_getMyRuleListV450, list);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The pull indicator is completed on every response, whatever the code, before the code is
        // checked.
        pull_lv_rule.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_getMyRuleListV450)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        pull_lv_rule.onRefreshComplete();
        // E.g. a failed request for page 4 leaves pageIndex at 3, so the next pull-up asks for
        // page 4 again.
        if (url_getMyRuleListV450.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // The records arrive under the "mode" key; an empty or missing array leaves the
                // list unchanged.
                JSONArray jsonArray = data.optJSONArray("mode");
                if (myRuleBeanList != null) {
                    List<MyRuleBean> tempList = GsonTools.jsonArray2List(jsonArray, MyRuleBean.class);
                    if (tempList != null && tempList.size() > 0) {
                        myRuleBeanList.addAll(tempList);
                    }
                    myRuleAdapter.notifyDataSetChanged();
                }
                break;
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

    /**
     * Clearing first means the reply to getStatusData fills an empty list rather than adding to
     * old pages.
     */
    private void refresh() {
        pageIndex = 1;
        if (myRuleBeanList != null && myRuleBeanList.size() > 0) {
            myRuleBeanList.clear();
            myRuleAdapter.notifyDataSetChanged();
        }
        getStatusData();
    }

}

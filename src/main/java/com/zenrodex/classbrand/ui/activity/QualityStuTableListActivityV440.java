/*
 * Lists a student's daily evaluations for one quality item as month groups in a pull-to-refresh
 * expandable list, and opens the question list when an entry is tapped. initViews reads the ids
 * and names from the intent and binds ModuleQualityAdapter to groupList; onCreate then requests
 * page 1 from url_getQualityList. The shared pageIndex goes up on a pull-up, is reset by a
 * pull-down, and is rolled back when a request fails. onSuccess passes a successful reply to
 * dataDeal, which fills the header texts and hands the month list to checkAndAddData. That method
 * uses lastMonthName to join a month split across two pages into one group.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.ModuleQualityAdapter;
import com.zenrodex.classbrand.ui.bean.ModuleQualityEvalMonthListBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 第三级页面
 * <p>
 * 素质评价Module
 */
@ContentView(R.layout.activity_quality_stu_table_list)
public class QualityStuTableListActivityV440 extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>
        , ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    /**
     * This is the inner list from mPullToRefresh.getRefreshableView(), assigned in initViews.
     */
    private ExpandableListView listview;
    /**
     * One-based page number sent with each request. onPullUpToRefresh raises it before requesting,
     * and failures or empty pages lower it again.
     */
    private int pageIndex;// 页数

    /**
     * One element per month group; each group holds its evaluation entries in getList().
     */
    private List<ModuleQualityEvalMonthListBean> groupList = new ArrayList<>();// listView适配器对应集合

    private ModuleQualityAdapter moduleQualityAdapter;// listView适配器

    /**
     * Month name of the last group in groupList. "" means nothing has been merged yet, so the next
     * page is appended whole.
     */
    private String lastMonthName = "";//上一次请求的月份的月,用于对比

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    private String titleId;
    private String q_type;

    @ViewInject(R.id.textView_subject_name)//语文
    private TextView textView_subject_name;
    @ViewInject(R.id.textView_eval_status)//4个评语最近1个月已评2次,
    private TextView textView_eval_status;

    private String topName;
    private String msg;

    private String dataFrom;

    private String role;//身份:老师,家长,学生
    /**
     * Also used as the request type: onSuccess and onFailure compare their type argument against
     * it to route the reply.
     */
    private String url_getQualityList = "/API/teacher/quality/getDailyEvaluateListV460.do";

    private String qualityId;
    private String stuName;
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getQualityList();
    }

    /**
     * 初始化
     */
    public void initViews() {
        titleId = getIntent().getStringExtra("titleId");
        q_type = getIntent().getStringExtra("q_type");
        role = getIntent().getStringExtra("role");
        qualityId = getIntent().getStringExtra("qualityId");
        stuName = getIntent().getStringExtra("stuName");
        dataFrom = getIntent().getStringExtra("dataFrom");
        studentId = getIntent().getStringExtra("studentId");

        tvTitle.setText(stuName);

        pageIndex = 1;
        listview = mPullToRefresh.getRefreshableView();
        // Pulling stays disabled until dataDeal has at least one group to show.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        // A null indicator removes the default expand arrow on group headers.
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        moduleQualityAdapter = new ModuleQualityAdapter(this, groupList);
        listview.setAdapter(moduleQualityAdapter);
    }

    /***
     * 获取素质列表
     */
    private void getQualityList() {
        // The listener is registered before the request so the reply reaches this activity's
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);
        // The current pageIndex goes into the request values, so the page is chosen by whatever
        // value pageIndex holds at this moment.
        ContentValues contentValues = mApiImpl.getDailyEvaluateListV440(studentId, titleId, qualityId, role, pageIndex, q_type);
        netUtils.httpRequest(this, url_getQualityList, contentValues);
    }

    @Event(value = {
            R.id.ll_back
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int code, String status, String msg, JSONObject data) {
        closeProgressDialog();
        // Ends any running pull animation, whether the status is success or error.
        mPullToRefresh.onRefreshComplete();

        // Status "1" means success; any other status shows the server's msg and undoes a page
        // step.
        if (status.equals("1")) {//请求成功

            if (type.equals(url_getQualityList)) {
                dataDeal(0, data);
            }

        } else {//请求失败  获取数据失败，请稍后再试
            ToastUtil.showShortToast(this, msg);

            if (type.equals(url_getQualityList)) {
                // Only pages after the first are rolled back. For example, a failed pull-up to
                // page 3 returns pageIndex to 2, so the next pull-up asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String errorMessage) {
        ToastUtil.showShortToast(this, errorMessage);
        closeProgressDialog();
        // Stops the refresh animation so the list can be pulled again after an error.
        mPullToRefresh.onRefreshComplete();

        if (type.equals(url_getQualityList)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    public void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {//素质
            topName = data.optString("topName");//语文
            msg = data.optString("msg");//4个评语最近1个月已评2次,

            textView_subject_name.setText(topName);
            textView_eval_status.setText(msg);

            // Each element of monthList is converted to a ModuleQualityEvalMonthListBean by
            // GsonTools.
            JSONArray jsonArray = data.optJSONArray("monthList");
            List<ModuleQualityEvalMonthListBean> tempList = GsonTools.jsonArray2List(jsonArray, ModuleQualityEvalMonthListBean.class);
            if (tempList != null && tempList.size() > 0) {
                // The first page replaces the list. It clears the groups and resets lastMonthName
                // so merging starts fresh.
                if (pageIndex == 1) {
                    groupList.clear();
                    lastMonthName = "";
                }
                checkAndAddData(tempList);
                expandAll();
            } else {
                // An empty or missing month list undoes the page step, so the next pull asks for
                // the same page again.
                pageIndex--;
            }
            if (groupList.size() == 0) {
                mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // BOTH enables pull-down refresh and pull-up paging once something is shown.
                mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this, QualityQuestionListActivityUpdate440.class);
        // Each extra is read from the tapped child inside its month group, together with this
        // screen's ids.
        intent.putExtra("typeId", groupList.get(groupPosition).getList().get(childPosition).getTypeId());
        intent.putExtra("answerType", "all");
        intent.putExtra("evaluateId", groupList.get(groupPosition).getList().get(childPosition).getEvaluateId());
        intent.putExtra("title", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
        intent.putExtra("qualityId", qualityId);
        // "title" is written twice. An Intent keeps the last value for a key, so the next screen
        // receives stuName rather than the type name.
        intent.putExtra("title", stuName);
        intent.putExtra("dataFrom", dataFrom);
        intent.putExtra("role", role);
        intent.putExtra("typeName", groupList.get(groupPosition).getList().get(childPosition).getTrunks());
        intent.putExtra("q_type", groupList.get(groupPosition).getList().get(childPosition).getQ_type());
        intent.putExtra("studentId", studentId);

        startActivity(intent);

        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the header tap, so groups opened by expandAll cannot be
        // collapsed by the user.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

        // The page is advanced before the request; onSuccess, onFailure or dataDeal step it back
        // when the request fails or the page is empty.
        pageIndex++;
        getQualityList();
    }

    private void refresh() {
        Log.e("MLT", "refresh:咋不刷新呢=================");
        pageIndex = 1;
        // The list and lastMonthName are cleared before the request returns.
        groupList.clear();
        lastMonthName = "";
        // Notifies the adapter so the list appears empty while page 1 is loading.
        moduleQualityAdapter.notifyDataSetChanged();
        getQualityList();
    }

    /***
     * 展开全部
     */
    private void expandAll() {
        // Expands every group the adapter reports, including those from earlier pages, after each
        // merge.
        for (int i = 0; i < moduleQualityAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /***
     * 把从网络上获取的数据进行检查，如果目标集合没有相同的月份就加到新的一组数据，如果有则合并到同一月份
     *
     * @param tempList：网络上获取的数据
     */
    private void checkAndAddData(List<ModuleQualityEvalMonthListBean> tempList) {
        // First page: all groups are added and the last one's month is remembered.
        if (lastMonthName.equals("")) {
            groupList.addAll(tempList);
            if (groupList.size() > 0) {
                lastMonthName = groupList.get(groupList.size() - 1).getMonthName();
            }
        } else {
            // On later pages each incoming month is compared only with the current last group. For
            // example, with groups [March, April] and an incoming page [April, May], April's
            // entries join the existing April group, May becomes a new group, and lastMonthName
            // becomes "May".
            for (int i = 0; i < tempList.size(); i++) {
                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    groupList.get(groupList.size() - 1).getList().addAll(tempList.get(i).getList());
                } else {
                    groupList.add(tempList.get(i));
                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }
        // Refreshes the adapter once after all of the page's groups are merged.
        moduleQualityAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the class timetable for the date DateUtil gives at start-up, using two chained requests.
 * The working-day request runs first, and its result fills the top header row and sets the
 * ExcelLayout column count. Only then is the timetable request sent. The timetable result fills
 * one course list that both expandable lists share: the course grid and the left title column. All
 * groups of both lists are then expanded, and group clicks are consumed so the table stays open.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.ClassTableLeftAdapter;
import com.zenrodex.classbrand.ui.adapter.ClassTableMiddleCourseAdapter;
import com.zenrodex.classbrand.ui.adapter.ClassTableTopWeekAdapter;
import com.zenrodex.classbrand.ui.bean.ClassTableBean;
import com.zenrodex.classbrand.ui.bean.ClassTableTopWeekBean;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.ExcelLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_class_table)
public class ClassTableActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener {

    @ViewInject(R.id.timetable_list)
    private ExpandableListView mListView;
    @ViewInject(R.id.leftView)
    private ExpandableListView leftView;
    @ViewInject(R.id.excelLayout)
    private ExcelLayout excelLayout;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.myGridView_top_week)
    private RecyclerView recyclerView_top_week;
    private ClassTableMiddleCourseAdapter mAdapter;
    /**
     * One list backs both the course adapter and the left title adapter, so their groups line up
     * row for row; it is only cleared and refilled, never replaced, so both adapters keep seeing
     * it.
     */
    private List<ClassTableBean> mList;
    /**
     * Working-day headers, held by the course adapter and the header adapter; it is cleared and
     * refilled in place.
     */
    private List<ClassTableTopWeekBean> listWeek;
    private ClassTableLeftAdapter mTableLeftTitleAdapter;
    /**
     * Computed once in initView and sent with both requests.
     */
    private String weekDay;
    private ClassTableTopWeekAdapter timeTablePersonRecyclerViewTopAdapter;
    /**
     * Both URLs double as response types that onSuccess uses to dispatch results.
     */
    private final String url_scheduleWorkDay = "/API/teacher/scheduleWorkDayV460.do";
    private final String url_scheduleTeacher = "/API/teacher/schedulenewChangeClassV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getTopWorkDay();
    }

    private void initView() {
        tv_title.setText("班级课表");
        weekDay = DateUtil.nowDateTable();
        listWeek=new ArrayList<>();
        mList = new ArrayList<ClassTableBean>();
        mAdapter = new ClassTableMiddleCourseAdapter(ClassTableActivity.this, mList,listWeek);

        mTableLeftTitleAdapter = new ClassTableLeftAdapter(ClassTableActivity.this, mList, leftView);
        mListView.setAdapter(mAdapter);
        leftView.setAdapter(mTableLeftTitleAdapter);
        // 关闭扩展列表的分组项的点击监听
        mListView.setOnGroupClickListener(this);
        // Both lists use this activity's onGroupClick, so tapping a group header never collapses
        // the expanded table.
        leftView.setOnGroupClickListener(this);
    }

    private void getTimeTable(){
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getTimeTable(weekDay);
        netUtils.httpRequest(this, url_scheduleTeacher, list);
    }

    private void getTopWorkDay() {
        // Points the shared network helper's callbacks at this activity before each request.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getWeek(weekDay);
        netUtils.httpRequest(this, url_scheduleWorkDay, list);
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_scheduleTeacher)) {
                dataDeal(0, data);
            }
            // The two types are checked independently; the workday result is always handled first,
            // because getTimeTable is only called from dataDeal(1).
            if (type.equals(url_scheduleWorkDay)) {
                dataDeal(1, data);
            }
        } else {
            ToastUtil.showShortToast(ClassTableActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        // Any failure just shows msg; if the workday request fails, the timetable request is never
        // sent.
        ToastUtil.showShortToast(ClassTableActivity.this, msg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            JSONArray jsonArray = data.optJSONArray("list");
            List<ClassTableBean> temp = GsonTools.jsonArray2List(jsonArray, ClassTableBean.class);
            // An empty or missing list leaves mList empty, and both views are still notified, so
            // the table is cleared.
            mList.clear();
            if (temp != null && temp.size() > 0) {
                mList.addAll(temp);
            }
            mAdapter.notifyDataSetChanged();
            mTableLeftTitleAdapter.notifyDataSetChanged();
            openExpandableListView();//展开ExpandableListView
        }
        if (TYPE == 1) {
            JSONArray jsonArray = data.optJSONArray("workDayList");
            List<ClassTableTopWeekBean> timeTableWeekBeen = GsonTools.jsonArray2List(jsonArray, ClassTableTopWeekBean.class);
            listWeek.clear();
            if (timeTableWeekBeen != null && timeTableWeekBeen.size() > 0) {
                listWeek.addAll(timeTableWeekBeen);
                // ExcelLayout is given the number of day columns; when the list is empty the
                // previous count is kept.
                excelLayout.setLayoutBlock(listWeek.size());
            }
            // The header RecyclerView gets a new layout manager and adapter on every workday
            // response.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClassTableActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_top_week.setLayoutManager(linearLayoutManager);
            timeTablePersonRecyclerViewTopAdapter = new ClassTableTopWeekAdapter(this, listWeek);
            recyclerView_top_week.setAdapter(timeTablePersonRecyclerViewTopAdapter);
            timeTablePersonRecyclerViewTopAdapter.notifyDataSetChanged();
            // Courses are requested only after the day headers are stored, so the course adapter,
            // which also holds listWeek, already has the days when the courses arrive.
            getTimeTable();
        }
    }

    // 打开扩展列表
    private void openExpandableListView() {
        // Both lists are expanded after every data change, because groups start collapsed and
        // header taps cannot expand them.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        for (int j = 0; j < mTableLeftTitleAdapter.getGroupCount(); j++) {
            leftView.expandGroup(j);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the click, so ExpandableListView does not toggle the group.
        return true;
    }

    @Event(value = {R.id.ll_back})
    private void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}

/*
 * Shows one student's check records as a strip of seven day cells above a grid with left and right
 * expandable-list panes and a horizontal row of status types as its header. onCreateView reads the
 * student id, labels and highlights today, then requests the status types. onSuccess routes each
 * reply by its request path into dataDeal, and a status reply itself triggers the records request
 * for the current date. Day taps and week arrows change date and beforeOrLast, relabel or
 * re-highlight the strip, and request records again. The panes and header share the lists created
 * in initViews, and replies refill those lists in place.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.ui.adapter.StuCheckLeftAdapter;
import com.zenrodex.classbrand.ui.adapter.StuCheckMiddleAdapter;
import com.zenrodex.classbrand.ui.adapter.StuCheckTopTypeAdapter;
import com.zenrodex.classbrand.ui.bean.DayBean;
import com.zenrodex.classbrand.ui.bean.MyCheckBean;
import com.zenrodex.classbrand.ui.bean.MyCheckTopBean;
import com.zenrodex.classbrand.utils.CommonUtil;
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

/**
 * The layout is bound through the xUtils ContentView annotation and the ViewInject fields below
 * point into it, so the code that touches those fields runs from onCreateView after the super
 * call.
 */
@ContentView(R.layout.fragment_stu_check)
public class MyCheckFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    /**
     * Request path for the status types. onSuccess compares each reply's type against this same
     * string, so it must stay different from the records path below.
     */
    private final String url_getMyCheckStatusListTop = "/API/classBrand/center/getMyCheckStatusListV460.do";
    /**
     * Request path for one day's records, sent with the student id and a date. Replies carrying
     * this type go to dataDeal case 1.
     */
    private final String url_getMyCheckListV450 = "/API/classBrand/center/getMyCheckListV460.do";
    /**
     * Offset in days from the current week, used for the strip labels. It starts at 0 and moves
     * only in steps of 7, so -14 means two weeks back.
     */
    private int beforeOrLast;
    /**
     * Date string sent with each records request. It is today at first, then the tapped cell's
     * label text, or the previous value moved by the same 7-day step as a week arrow.
     */
    private String date;
    /**
     * Read from the arguments in onCreateView and passed to every records request.
     */
    private String studentId;

    /**
     * Stores the id in the arguments bundle rather than a field, so it is still there when the
     * platform recreates the fragment and onCreateView reads it again.
     */
    public static MyCheckFragment newInstance(String studentId) {
        Bundle bundle = new Bundle();
        MyCheckFragment fragment = new MyCheckFragment();
        bundle.putString("studentId", studentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assumes the fragment came from newInstance. Without arguments, getArguments() returns
        // null and this line throws.
        studentId = getArguments().getString("studentId");
        initViews();
        // Only the status request starts here. The records request is chained from its reply in
        // dataDeal.
        getTaskTop();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyInfoActivity.titleTabIndex != 0) {
            return;
        }
    }

    /**
     * Hidden in initViews and shown once a status reply arrives. Its block count follows the
     * number of status types.
     */
    @ViewInject(R.id.excelLayout)
    private ExcelLayout excelLayout; //Excel样式

    @ViewInject(R.id.leftView)
    private ExpandableListView leftView;
    @ViewInject(R.id.timetable_list)
    private ExpandableListView mListView; // 右侧的ExpandableListView
    /**
     * The same list instance is given to both the middle and left adapters. It is only cleared and
     * refilled, never reassigned, so both panes keep showing one data set.
     */
    private List<MyCheckBean> mList;
    /**
     * Status types shared by the middle adapter and the header adapter, refilled in place like
     * mList.
     */
    private List<MyCheckTopBean> listWeek;

    private StuCheckLeftAdapter mTableLeftTitleAdapter; //左侧标题适配器
    private StuCheckMiddleAdapter mAdapter; // 适配器
    @ViewInject(R.id.myGridView_top_week)
    private RecyclerView recyclerView_top_week;

    private StuCheckTopTypeAdapter timeTablePersonRecyclerViewTopAdapter;

    /**
     * Sets date to today so the chained first records request asks for today, then labels the
     * strip for offset 0. Both lists are built before the adapters that keep references to them.
     * The fragment also takes group clicks on both panes, so a tap never collapses a group.
     */
    private void initViews() {
        excelLayout.setVisibility(View.GONE);
        date = DateUtil.nowDate();
        setDate(beforeOrLast);
        // Maps the weekday name from DateUtil to a cell, Monday as 1 through Sunday as 7. A string
        // matching none of the seven leaves the strip's colors as the layout defines them.
        switch (DateUtil.getWeeks()) {
            case "星期一":
                setBacIcon(1);
                break;
            case "星期二":
                setBacIcon(2);
                break;
            case "星期三":
                setBacIcon(3);
                break;
            case "星期四":
                setBacIcon(4);
                break;
            case "星期五":
                setBacIcon(5);
                break;
            case "星期六":
                setBacIcon(6);
                break;
            case "星期日":
                setBacIcon(7);
                break;
            default:
                break;
        }
        listWeek = new ArrayList<>();
        mList = new ArrayList<>();
        mAdapter = new StuCheckMiddleAdapter(ct, mList, listWeek);
        mTableLeftTitleAdapter = new StuCheckLeftAdapter(ct, mList, leftView);
        mListView.setAdapter(mAdapter);
        leftView.setAdapter(mTableLeftTitleAdapter);
        mListView.setOnGroupClickListener(this);
        leftView.setOnGroupClickListener(this);
    }

    /**
     * Shows the progress dialog, registers this fragment for the reply, and posts the student id
     * with the given date. The reply comes back through onSuccess or onFailure, and both close the
     * dialog.
     */
    private void getTask(String date) {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getMyCheckListV450(studentId, date);
        netUtils.httpRequest(getActivity(), url_getMyCheckListV450, params);
    }

    /**
     * Same pattern as getTask but without student id or date. This is the first request made, and
     * only its successful reply starts getTask.
     */
    private void getTaskTop() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getMyCheckStatusTop();
        netUtils.httpRequest(getActivity(), url_getMyCheckStatusListTop, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Closed first, so the dialog ends on every reply, including error codes and null data.
        closeProgressDialog();
        // A code of "1" marks success. Any other code only shows the server message, so a rejected
        // status reply also means no records request is made.
        if (code.equals("1")) {
            // Each reply is told apart by the request path handed back as type, not by the order
            // of arrival.
            if (type.equals(url_getMyCheckStatusListTop)) {
                dataDeal(data, 0);
            }
            if (type.equals(url_getMyCheckListV450)) {
                dataDeal(data, 1);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
        // Closes the dialog opened by either request and shows the message. No retry follows, and
        // after a failed status request the records request never starts.
        closeProgressDialog();
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void loadData() {

    }

    /**
     * TYPE 0 handles the status reply and TYPE 1 the records reply. A null data object changes
     * nothing, so the screen keeps what it already showed.
     */
    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null) {
            switch (TYPE) {
                case 0:
                    excelLayout.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = data.optJSONArray("statusList");
                    // Only a non-null, non-empty parse result is added below; otherwise listWeek
                    // is left empty.
                    List<MyCheckTopBean> timeTableWeekBeen = GsonTools.jsonArray2List(jsonArray, MyCheckTopBean.class);
                    // Cleared before adding, so a repeated reply replaces the types instead of
                    // appending to them.
                    listWeek.clear();
                    if (timeTableWeekBeen != null && timeTableWeekBeen.size() > 0) {
                        listWeek.addAll(timeTableWeekBeen);
                        // Called only for a non-empty list. With 4 types the layout gets 4 blocks,
                        // while an empty reply keeps whatever count it had.
                        excelLayout.setLayoutBlock(listWeek.size());
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ct);
                    // Horizontal, so the status types run in one row above the grid.
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView_top_week.setLayoutManager(linearLayoutManager);
                    // A fresh adapter is built on each status reply around the same listWeek
                    // instance.
                    timeTablePersonRecyclerViewTopAdapter = new StuCheckTopTypeAdapter(ct, listWeek);
                    recyclerView_top_week.setAdapter(timeTablePersonRecyclerViewTopAdapter);
                    timeTablePersonRecyclerViewTopAdapter.notifyDataSetChanged();
                    // Chained here so that listWeek, which the middle adapter also reads, is
                    // filled before records arrive. On the first pass date is still today.
                    getTask(date);
                    break;
                case 1:
                    // Records are read from "list". As above, only a non-null, non-empty result is
                    // added; otherwise both panes end up empty.
                    JSONArray jsonArray1 = data.optJSONArray("list");
                    List<MyCheckBean> temp = GsonTools.jsonArray2List(jsonArray1, MyCheckBean.class);
                    // Cleared in place because the middle and left adapters hold this same list.
                    mList.clear();
                    if (temp != null && temp.size() > 0) {
                        mList.addAll(temp);
                    }
                    // Both adapters are notified, since each shows part of mList.
                    mAdapter.notifyDataSetChanged();
                    mTableLeftTitleAdapter.notifyDataSetChanged();
                    // Runs after the notifications, so the expand loops see the new group counts.
                    openExpandableListView();
                    break;
                default:
                    break;
            }
        }
    }

    @ViewInject(R.id.ll_fri)
    private LinearLayout ll_fri;
    @ViewInject(R.id.ll_sat)
    private LinearLayout ll_sat;
    @ViewInject(R.id.ll_sun)
    private LinearLayout ll_sun;
    @ViewInject(R.id.ll_mon)
    private LinearLayout ll_mon;
    @ViewInject(R.id.ll_tue)
    private LinearLayout ll_tue;
    @ViewInject(R.id.ll_web)
    private LinearLayout ll_web;
    @ViewInject(R.id.ll_thu)
    private LinearLayout ll_thu;


    /**
     * xUtils binds clicks on the seven day cells and the two week arrows to this method. Each
     * branch first drops a tap that CommonUtil reports as a fast double click.
     */
    @Event({R.id.ll_mon, R.id.ll_tue, R.id.ll_web,
            R.id.ll_thu, R.id.ll_fri, R.id.ll_sat,
            R.id.ll_sun, R.id.iv_up_week, R.id.iv_down_week})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mon:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }

                // The highlight changes before the request, so it moves even if the request later
                // fails.
                setBacIcon(1);
                // The cell's label text, as written by setDate, is sent as the date, so the label
                // format is also the request's date format.
                date = tv_week_mon_data.getText().toString();
                getTask(date);
                break;
            case R.id.ll_tue:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                setBacIcon(2);
                date = tv_week_tue_data.getText().toString();
                getTask(date);
                break;
            case R.id.ll_web:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                setBacIcon(3);
                date = tv_week_web_data.getText().toString();
                getTask(date);
                break;
            case R.id.ll_thu:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                setBacIcon(4);
                date = tv_week_thu_data.getText().toString();
                getTask(date);
                break;
            case R.id.ll_fri:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }

                setBacIcon(5);
                date = tv_week_fri_data.getText().toString();
                getTask(date);
                break;
            case R.id.ll_sat:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }

                setBacIcon(6);
                date = tv_week_sat_data.getText().toString();
                getTask(date);
                break;
            case R.id.ll_sun:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }

                setBacIcon(7);
                date = tv_week_sun_data.getText().toString();
                getTask(date);
                break;

            case R.id.iv_up_week://上一周
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The offset and the labels move back one week together. For example, a back tap
                // from the current week sets beforeOrLast from 0 to -7, and setDate relabels every
                // cell one step earlier.
                beforeOrLast = beforeOrLast - 7;//获取上周数据
                setDate(beforeOrLast);
                // Shifts the current date rather than reading a label, so the selected weekday
                // carries over and keeps matching the cell that is still highlighted.
                date = DateUtil.getFutureDayForSomeDayTo(date, -7);
                getTask(date);
                break;
            case R.id.iv_down_week://下一周
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Forward counterpart: +7 on both the offset and date. Repeated taps from 0 give
                // 7, 14 and so on, with no upper or lower limit.
                beforeOrLast = beforeOrLast + 7;//获取下周数据
                setDate(beforeOrLast);
                date = DateUtil.getFutureDayForSomeDayTo(date, 7);
                getTask(date);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中星期的背景和文字颜色
     *
     * @param type 星期几，1-7 对应星期一到星期日
     */
    private void setBacIcon(int type) {
        // Every case sets all seven cells. The chosen cell gets the tv_check_sel background and
        // white text, and the rest get a white background and color_blue_thin text, so no earlier
        // highlight survives. Values outside 1 to 7 change nothing. Each color lookup goes through
        // getActivity(), so this needs an attached activity.
        switch (type) {
            case 1:
                ll_mon.setBackgroundResource(R.drawable.tv_check_sel);
                tv_week_mon.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_mon_data.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_tue.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));


                ll_tue.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_web.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_thu.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_fri.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sat.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sun.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            // Cases 2 to 7 repeat case 1, with the white text and the tv_check_sel background
            // moved to the chosen day.
            case 2:
                tv_week_mon.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_mon_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_tue_data.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_web.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));

                ll_mon.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_tue.setBackgroundResource(R.drawable.tv_check_sel);
                ll_web.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_thu.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_fri.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sat.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sun.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                tv_week_mon.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_mon_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_web_data.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_thu.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));

                ll_mon.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_tue.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_web.setBackgroundResource(R.drawable.tv_check_sel);
                ll_thu.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_fri.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sat.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sun.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 4:
                tv_week_mon.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_mon_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_thu_data.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_fri.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));


                ll_mon.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_tue.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_web.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_thu.setBackgroundResource(R.drawable.tv_check_sel);
                ll_fri.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sat.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sun.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 5:
                tv_week_mon.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_mon_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_fri_data.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_sat.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));

                ll_mon.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_tue.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_web.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_thu.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_fri.setBackgroundResource(R.drawable.tv_check_sel);
                ll_sat.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sun.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 6:
                tv_week_mon.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_mon_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_sat_data.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_sun.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));

                ll_mon.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_tue.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_web.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_thu.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_fri.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sat.setBackgroundResource(R.drawable.tv_check_sel);
                ll_sun.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 7:
                tv_week_mon.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_mon_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_tue_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_web_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_thu_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_fri_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sat_data.setTextColor(getActivity().getResources().getColor(R.color.color_blue_thin));
                tv_week_sun.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_week_sun_data.setTextColor(getActivity().getResources().getColor(R.color.white));


                ll_mon.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_tue.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_web.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_thu.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_fri.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sat.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_sun.setBackgroundResource(R.drawable.tv_check_sel);
                break;
            default:
                break;
        }
    }

    @ViewInject(R.id.tv_week_mon)
    private TextView tv_week_mon;
    @ViewInject(R.id.tv_week_tue)
    private TextView tv_week_tue;
    @ViewInject(R.id.tv_week_web)
    private TextView tv_week_web;
    @ViewInject(R.id.tv_week_thu)
    private TextView tv_week_thu;
    @ViewInject(R.id.tv_week_fri)
    private TextView tv_week_fri;
    @ViewInject(R.id.tv_week_sat)
    private TextView tv_week_sat;
    @ViewInject(R.id.tv_week_sun)
    private TextView tv_week_sun;

    @ViewInject(R.id.tv_week_mon_data)
    private TextView tv_week_mon_data;
    @ViewInject(R.id.tv_week_tue_data)
    private TextView tv_week_tue_data;
    @ViewInject(R.id.tv_week_web_data)
    private TextView tv_week_web_data;
    @ViewInject(R.id.tv_week_thu_data)
    private TextView tv_week_thu_data;
    @ViewInject(R.id.tv_week_fri_data)
    private TextView tv_week_fri_data;
    @ViewInject(R.id.tv_week_sat_data)
    private TextView tv_week_sat_data;
    @ViewInject(R.id.tv_week_sun_data)
    private TextView tv_week_sun_data;

    /**
     * 设置日期
     *
     * @param beforeOrLast 相对本周偏移的天数
     */
    private void setDate(int beforeOrLast) {
        // Monday through Saturday read entries 1 to 6 of getWeekData() and move each by
        // beforeOrLast days. For example, with beforeOrLast = -7, Monday's label is entry 1 moved
        // back seven days.
        tv_week_mon_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(1)).getTime(), beforeOrLast));
        tv_week_tue_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(2)).getTime(), beforeOrLast));
        tv_week_web_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(3)).getTime(), beforeOrLast));
        tv_week_thu_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(4)).getTime(), beforeOrLast));
        tv_week_fri_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(5)).getTime(), beforeOrLast));
        tv_week_sat_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(6)).getTime(), beforeOrLast));
        // Sunday reads entry 0 and adds 7 more days, placing it at the end of the row. With
        // beforeOrLast = -7 it is entry 0 moved by 0.
        tv_week_sun_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(0)).getTime(), beforeOrLast + 7));//周日特殊处理

    }

    /**
     * 拦截分组点击，使分组保持展开
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click handled, so the list skips its own expand or collapse.
        // Groups stay as openExpandableListView left them in both panes.
        return true;
    }

    /**
     * 展开所有
     */
    private void openExpandableListView() {
        // Expands every group of the right pane, counted by its own adapter after the latest
        // notification.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        // 操作左侧的ExpandableListView
        for (int i = 0; i < mTableLeftTitleAdapter.getGroupCount(); i++) {
            // The left pane is expanded the same way, so both panes show their children after each
            // records reply.
            leftView.expandGroup(i);
        }
    }
}

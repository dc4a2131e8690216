/*
 * Shows a student's moral-score detail for one moral record: class rank, the day's score, a
 * horizontal row of category titles and a horizontal list of detail items. The student and moral
 * ids come from the arguments. getStatusData requests the detail for those ids and the chosen day,
 * and onSuccess parses the whole response into one bean that setData draws. Tapping the date label
 * opens a day picker limited to the range the server returned, and picking a day requests the
 * detail again for that day. A string event on EventBus can switch to another moral id and reload,
 * which is why the subscription registered in onCreateView is released in onDestroy.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.ui.adapter.MyMoralMiddleAdapter;
import com.zenrodex.classbrand.ui.adapter.MyMoralTopAdapter;
import com.zenrodex.classbrand.ui.bean.MyMoralDetailBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_stu_moral)
public class MyMoralFragment extends BaseFragment {
    @ViewInject(R.id.tv_rank)
    private TextView tv_rank;

    @ViewInject(R.id.tv_middle_score)
    private TextView tv_middle_score;

    @ViewInject(R.id.tv_middle_msg_all)
    private TextView tv_middle_msg_all;

    @ViewInject(R.id.tv_middle_msg)
    private TextView tv_middle_msg;

    @ViewInject(R.id.rv_top_type)
    private RecyclerView rv_top_type;

    @ViewInject(R.id.rv_detail_moral)
    private RecyclerView rv_detail_moral;

    private MyMoralDetailBean myMoralDetailBean;
    private MyMoralTopAdapter myMoralTopAdapter;
    private MyMoralMiddleAdapter myMoralMiddleAdapter;

    @ViewInject(R.id.tv_sel_date)
    private TextView tv_sel_date;

    /**
     * These hold the year, month and day parts split from the server's dot-separated start and end
     * dates. They set the limits of the picker.
     */
    private String[] startDateArray;
    private String[] endDateArray;
    private TimePickerView timePickerView;
    /**
     * setData builds these calendars again on every successful response. setDate reads them, so
     * the picker depends on a response having arrived first.
     */
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Day sent with the request. It stays null until a day is picked, so the first requests pass
     * null for it.
     */
    private String selDate;

    private String studentId;
    private String moralId;

    private String url_getStudentMoralDetailV480 = "/API/classBrand/center/getStudentMoralDetailV480.do";

    public static MyMoralFragment newInstance(String studentId, String moralId) {
        Bundle bundle = new Bundle();
        MyMoralFragment feesFragment = new MyMoralFragment();
        bundle.putString("studentId", studentId);
        bundle.putString("moralId", moralId);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The guard skips registration when this instance is already subscribed, for example if
        // the view is created again, because EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        studentId = getArguments().getString("studentId");
        moralId = getArguments().getString("moralId");
        initViews();
        return view;
    }

    private void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置RecyclerView 水平显示
        rv_top_type.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);//设置RecyclerView 水平显示
        rv_detail_moral.setLayoutManager(linearLayoutManager2);

        getStatusData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyInfoActivity.titleTabIndex != 8) {
            return;
        }
    }

    private void getStatusData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMyMoral(moralId, studentId, selDate);
        netUtils.httpRequest(getActivity(), url_getStudentMoralDetailV480, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,  final JSONObject data) {
        closeProgressDialog();
        // Only code "1" is drawn. Any other code shows the server message and leaves the current
        // display as it is.
        if (code.equals("1")) {
            if (type.equals(url_getStudentMoralDetailV480)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        // Failures only close the dialog. selDate keeps any day that was picked, so a later reload
        // asks for that day again.
        closeProgressDialog();
    }

    @Override
    public void loadData() {
    }

    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            myMoralDetailBean = new MyMoralDetailBean();
            // The previous bean is replaced entirely, so each response is treated as a full
            // snapshot of the screen.
            myMoralDetailBean = GsonTools.gson2Bean(data.toString(), MyMoralDetailBean.class);
            // The label is made visible here, right before setData builds the calendars that
            // setDate reads.
            tv_sel_date.setVisibility(View.VISIBLE);
            setData();
        }
    }

    private void setData() {
        String startTime = myMoralDetailBean.getStartDate();
        String endTime = myMoralDetailBean.getEndDate();

        startDateArray = new String[3];
        endDateArray = new String[3];
        // split takes a regex, so the dot is escaped. A date in year.month.day form gives three
        // parts, used as indexes 0 to 2 below.
        startDateArray = startTime.split("\\.");
        endDateArray = endTime.split("\\.");

        // selectedDate is the current moment, so the picker first points at the current day.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Calendar months start at zero, so a month part of 3 is stored as 2 (MARCH). This set
        // call leaves the time-of-day fields of getInstance unchanged.
        startDate.set(Integer.parseInt(startDateArray[0]), Integer.parseInt(startDateArray[1]) - 1, Integer.parseInt(startDateArray[2]));
        endDate.set(Integer.parseInt(endDateArray[0]), Integer.parseInt(endDateArray[1]) - 1, Integer.parseInt(endDateArray[2]));

        CommonUtil.setTvContent(tv_rank, myMoralDetailBean.getClassRank());
        CommonUtil.setTvContent(tv_middle_score, myMoralDetailBean.getDayScore());

        // The adapters are rebuilt from the new bean on every response instead of updating the
        // existing ones.
        myMoralTopAdapter = new MyMoralTopAdapter(getActivity(), myMoralDetailBean.getTitleList());
        rv_top_type.setAdapter(myMoralTopAdapter);
        myMoralTopAdapter.notifyDataSetChanged();

        myMoralMiddleAdapter = new MyMoralMiddleAdapter(getActivity(), myMoralDetailBean.getMiddleList());
        rv_detail_moral.setAdapter(myMoralMiddleAdapter);
        myMoralMiddleAdapter.notifyDataSetChanged();
    }

    @Event({R.id.tv_sel_date})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_sel_date) {
            // The tap is ignored when CommonUtil.isFastDoubleClick reports a quick repeat.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            setDate();
        }
    }

    private void setDate() {
        // Each tap builds a new picker from the calendars of the latest response. The type flags
        // show only the year, month and day columns, and setRangDate limits the choice to the
        // server's start and end dates parsed in setData.
        timePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The headings change as soon as a day is picked, before the detail for that day
                // has arrived.
                CommonUtil.setTvContent(tv_middle_msg, DateUtil.getDateStr(date, "年月日") + "得分明细");
                CommonUtil.setTvContent(tv_middle_msg_all, DateUtil.getDateStr(date, "年月日") + "总分");

                // The request value uses a different DateUtil format from the display headings
                // above.
                selDate = DateUtil.getDateStr(date, "");
                getStatusData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleText("请选择日期")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isDialog(true)
                .build();
        timePickerView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void refreshStuMoralEventBus(String message) {
        //"addScan"、"addAward" 是扫码添加记录后的刷新通知，不是品德点评id
        if (!TextUtils.isEmpty(message) && !"addScan".equals(message) && !"addAward".equals(message)) {
            // Any other non-empty string becomes the new moral id and triggers a reload that keeps
            // the current selDate.
            moralId = message;
            Log.e("MLT", "refreshStuMoralEventBus:------------------------------" + moralId);
            getStatusData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreateView, so no events reach the fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        if (timePickerView != null) {
            timePickerView.dismiss();//关闭日历弹窗
        }
    }
}

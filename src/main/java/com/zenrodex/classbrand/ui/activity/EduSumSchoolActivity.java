/*
 * Shows a school's moral-education summary as a table, for one scoring item and one class at a
 * time, and steps through them on its own. Four requests form a chain: scoring items, then the
 * history list for the current item, then the class list for that item and history entry, then the
 * table data. Each reply returns through onSuccess, which routes it by path to dataDeal, and each
 * stage starts the next. Shared fields (moralId, historyId, classId, type, posTitle, posClass)
 * carry the selection into later requests. When the screen is not touched, a minute-long timer
 * advances the selection and closes the activity after the last pair.
 */
package com.zenrodex.classbrand.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.ui.adapter.EduSumSelClassAdapter;
import com.zenrodex.classbrand.ui.adapter.EduSumTableMiddleAdapter;
import com.zenrodex.classbrand.ui.adapter.EduSumTableTopAdapter;
import com.zenrodex.classbrand.ui.bean.EduSumDataListInTableBean;
import com.zenrodex.classbrand.ui.bean.EduSumHistoryBean;
import com.zenrodex.classbrand.ui.bean.EduSumMoralBean;
import com.zenrodex.classbrand.ui.bean.EduSumSelClassBean;
import com.zenrodex.classbrand.ui.bean.EduSumTypeListInTableBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ScreenTools;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.ExcelLayoutEduSumTable;
import com.zenrodex.classbrand.widget.MySpinnerView;
import com.zenrodex.classbrand.widget.PopupEduSumHistory;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 德育总结情况_学校总结情况
 */
@ContentView(R.layout.activity_edu_sum_no_chart)
public class EduSumSchoolActivity extends BaseNoTimeActivity {
    /**
     * Each path is both the request target and the key that onSuccess compares the reply's url
     * against to pick a dataDeal stage, so the four must stay distinct.
     */
    private final String url_getMoralListV470 = "/API/classBrand/moral/getMoralListV470.do";
    private final String url_getHistoryList = "/API/classBrand/moral/getHistoryListV470.do";
    private final String url_getMoralClassListV470 = "/API/classBrand/moral/getMoralClassListV470.do";
    private final String url_getMoralDataV470 = "/API/classBrand/moral/getMoralDataV470.do";
    private List<EduSumMoralBean> eduSumMoralList;
    private List<EduSumHistoryBean> eduSumHistoryList;
    private List<EduSumSelClassBean> eduSumSelClassList;
    /**
     * Selection state read by the request methods. The student tab sets type to "1" and the class
     * tab sets it to "2", and it starts as "1". historyId and classId stay null until a history
     * entry or class is chosen.
     */
    private String machineType, schoolId, moralId, historyId, classId, type = "1";
    private String className;
    private PopupEduSumHistory popupEduSumHistory;
    private EduSumSelClassAdapter eduSumSelClassAdapter;
    /**
     * Created only in selClass, after the first class list arrives.
     */
    private MySpinnerView mySpinnerView;

    @ViewInject(R.id.moral_sv)
    private NestedScrollView moral_sv;                   //全部页面的布局
    @ViewInject(R.id.tv_edu_sum_title)
    private TextView tv_edu_sum_title;                   //标题
    @ViewInject(R.id.barChart)
    private BarChart mChart;                             //柱状图
    @ViewInject(R.id.tv_no_bar)
    private TextView tv_no_bar;                          //无柱状图显示的提示
    @ViewInject(R.id.rl_sel_class)
    private RelativeLayout rl_sel_class;
    @ViewInject(R.id.tv_stu_sum)
    private TextView tv_stu_sum;                         //学生总结情况
    @ViewInject(R.id.tv_sel_class)
    private TextView tv_sel_class;                       //选择班级
    @ViewInject(R.id.tv_class_sum)
    private TextView tv_class_sum;                       //班级总结情况
    @ViewInject(R.id.rv_top_edu_sum)
    private RecyclerView rv_top_edu_sum;                 //表格的顶部的评分项
    @ViewInject(R.id.table_middle_list)
    private RecyclerView table_middle_list;              //表格的中间部分
    @ViewInject(R.id.excelLayout)
    private ExcelLayoutEduSumTable excelLayout;         //表格显示的布局
    @ViewInject(R.id.ll_all)
    private LinearLayout ll_all;
    private EduSumTableTopAdapter eduSumTableTopAdapter;                             //表格专用适配器
    private EduSumTableMiddleAdapter eduSumTableMiddleAdapter;                             //表格专用适配器
    /**
     * Filled in place by dataDeal stage 3, then handed to new adapters in setTableData.
     */
    private List<EduSumDataListInTableBean> eduSumDataListInTableList;               //表格数据
    private List<EduSumTypeListInTableBean> eduSumTypeListInTableList;               //表格标题


    /**
     * Pauses auto-advance while a finger is down and restarts it on release, cancel or outside
     * touch, so the next tick comes a full minute after the last touch. The event is always passed
     * on to super, so views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                //当手指按下的时候
                stopAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Calls stopAutoPlay first, so the single timer field never leaves an older timer running. The
     * task first fires after 60 s and then every 60 s.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        timer = new Timer();
        timer.schedule(new DownTimerTask(), 60000, 60000);

    }

    public void stopAutoPlay() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // Nulling the field makes a repeated stop do nothing.
            timer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only cancels here. The field keeps the cancelled timer until the next startAutoPlay, on
        // the next touch release, replaces it.
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Runs on the timer's background thread, so it only posts message 1. The handler, created with
     * the activity on the main thread, then does the view work.
     */
    class DownTimerTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Order matters: initView must set machineType, schoolId and the lists before getMoralList
     * reads them. startAutoPlay replaces the field's initial timer, and its ticks are ignored
     * until the first table arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getMoralList();
        startAutoPlay();
    }


    private void initView() {
        // On Lollipop and later, lays the content out under a transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Both are read with an empty-string default, so requests still go out even if these
        // values were never saved.
        machineType = SharedPreferenceUtil.getString(this, "MACHINETYPE", "");
        schoolId = SharedPreferenceUtil.getString(this, "SCHOOLID", "");
        eduSumMoralList = new ArrayList<>();                         //评分项list
        eduSumHistoryList = new ArrayList<>();                      //时间轴list
        eduSumSelClassList = new ArrayList<>();                      //班级list
        eduSumDataListInTableList = new ArrayList<>();
        eduSumTypeListInTableList = new ArrayList<>();
    }

    //获取评分项
    private void getMoralList() {
        // Each request registers this activity as the listener again before sending, because all
        // four replies arrive through the same onSuccess.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMoralList(machineType);
        netUtils.httpRequest(this, url_getMoralListV470, list);
    }

    //获取时间轴的List
    private void getHistoryList() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getHistoryList(machineType, moralId);
        netUtils.httpRequest(this, url_getHistoryList, list);
    }

    //根据moralId和historyId获取班级list
    private void getMoralClassList() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMoralClassList(moralId, historyId);
        netUtils.httpRequest(this, url_getMoralClassListV470, list);
    }

    //学校获取德育各项数据根据historyId,moralId,type,schoolId,classId
    private void getMoralData() {
        // Only this request shows the progress dialog. onSuccess and onFailure close it after
        // every reply.
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMoralData(historyId, moralId, type, schoolId, classId);
        netUtils.httpRequest(this, url_getMoralDataV470, list);
    }

    @Override
    public void onSuccess(String url, int byCache, String code, String message, JSONObject result) {
        closeProgressDialog();
        // Code "1" means success. Any other code only shows the server message, so the chain stops
        // at that stage.
        if (code.equals("1")) {
            if (url.equals(url_getMoralListV470)) {
                dataDeal(0, result);
            }
            if (url.equals(url_getHistoryList)) {
                dataDeal(1, result);
            }
            if (url.equals(url_getMoralClassListV470)) {
                dataDeal(2, result);
            }
            if (url.equals(url_getMoralDataV470)) {
                dataDeal(3, result);
            }
        } else {
            ToastUtil.showShortToast(this, message);
        }
    }

    @Override
    public void onFailure(String errorType, HttpException ex, String errorMsg) {
        closeProgressDialog();
        ToastUtil.showShortToast(this, errorMsg);
    }

    /**
     * TYPE picks the stage: 0 is scoring items, 1 is history, 2 is classes and 3 is the table.
     * Stages 0 to 2 each end by sending the next request, so one call to getMoralList or
     * getHistoryList ends in a table refresh.
     */
    private void dataDeal(int TYPE, JSONObject result) {
        switch (TYPE) {
            case 0: {               //获取评分项
                JSONArray jsonArray = result.optJSONArray("moralList");
                eduSumMoralList = GsonTools.jsonArray2List(jsonArray, EduSumMoralBean.class);
                // With no scoring items, the page is hidden and no further request is sent.
                // isFirstGetData then stays true, and timer ticks do nothing.
                if (eduSumMoralList != null && eduSumMoralList.size() > 0) {
                    tv_edu_sum_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    moral_sv.setVisibility(View.VISIBLE);
                    getHistoryList();
                } else {
                    moral_sv.setVisibility(View.GONE);
                    Toasty.warning(this, "暂无数据", Toasty.LENGTH_LONG,true).show();
                }
                break;
            }
            case 1: {              //获取时间轴list
                JSONArray jsonArray = result.optJSONArray("historyList");
                List<EduSumHistoryBean> tempHistory = GsonTools.jsonArray2List(jsonArray, EduSumHistoryBean.class);
                if (eduSumHistoryList.size() > 0) {
                    eduSumHistoryList.clear();
                }
                // Index 0 is always an "all" entry with an empty historyId, so popup positions map
                // straight onto this list and real entries start at 1.
                eduSumHistoryList.add(0, new EduSumHistoryBean("", "全部"));
                eduSumHistoryList.addAll(tempHistory);
                //设置时间轴选择模块
                setPopWindowSelModule();
                break;
            }
            case 2: {
                JSONArray jsonArray = result.optJSONArray("classList");
                List<EduSumSelClassBean> tempClass = GsonTools.jsonArray2List(jsonArray, EduSumSelClassBean.class);
                if (eduSumSelClassList.size() > 0) {
                    eduSumSelClassList.clear();
                }
                // Same shape as the history list: index 0 is "all" with an empty classId. This is
                // where the handler's wrap to posClass 0 lands.
                eduSumSelClassList.add(0, new EduSumSelClassBean("", "全部"));
                eduSumSelClassList.addAll(tempClass);
                // A new adapter and spinner are built for every class list. The table is then
                // loaded with the current classId, which this stage does not reset.
                eduSumSelClassAdapter = new EduSumSelClassAdapter(this, eduSumSelClassList);
                selClass();
                getMoralData();
                break;
            }
            case 3: {
                // The first table reply enables timer ticks, and nothing sets this flag back to
                // true.
                isFirstGetData = false;
                JSONArray typeArray = result.optJSONArray("typeListInTable");
                List<EduSumTypeListInTableBean> typeListInTable = GsonTools.jsonArray2List(typeArray, EduSumTypeListInTableBean.class);
                // The column count changes only for a non-empty type list. An empty reply keeps
                // the previous block layout while the header list is emptied.
                if (typeListInTable != null && typeListInTable.size() > 0){
                    excelLayout.setLayoutBlock(typeListInTable.size());
                }
                if (eduSumTypeListInTableList.size() > 0) {
                    eduSumTypeListInTableList.clear();
                }
                if (typeListInTable != null) {
                    eduSumTypeListInTableList.addAll(typeListInTable);
                }
                JSONArray dataArray = result.optJSONArray("dataListInTable");
                List<EduSumDataListInTableBean> dataListInTable = GsonTools.jsonArray2List(dataArray, EduSumDataListInTableBean.class);
                if (eduSumDataListInTableList.size() > 0) {
                    eduSumDataListInTableList.clear();
                }
                eduSumDataListInTableList.addAll(dataListInTable);
                setTableData();
                break;
            }
        }
    }

    /**
     * posTitle indexes eduSumMoralList and posClass indexes eduSumSelClassList. The arrow buttons,
     * the class spinner and the handler move them.
     */
    private int posTitle = 0, posClass = 0;
    private boolean isFirstGetData = true;
    /**
     * A daemon timer created with the activity. startAutoPlay in onCreate cancels it and puts a
     * new one in its place.
     */
    private Timer timer = new Timer(true);

    @Event({R.id.ll_back, R.id.iv_right, R.id.iv_left, R.id.tv_history_data, R.id.tv_stu_sum, R.id.tv_class_sum, R.id.tv_sel_class})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:              //返回
                finish();
                break;
            case R.id.tv_stu_sum:           //学生总结
                // Switches to the student summary, swaps the tab backgrounds and colours, and
                // reloads the table with the same item, history entry and class.
                type = "1";
                tv_class_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_stu));
                tv_stu_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_class));
                tv_class_sum.setTextColor(getResources().getColor(R.color.color_thin_gray999));
                tv_stu_sum.setTextColor(getResources().getColor(R.color.edu_sum_yellow));
                getMoralData();
                break;
            case R.id.tv_class_sum:           //班级总结
                // Mirror of the student tab: switches to the class summary and reloads.
                type = "2";
                tv_class_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_class));
                tv_stu_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_stu));
                tv_class_sum.setTextColor(getResources().getColor(R.color.edu_sum_yellow));
                tv_stu_sum.setTextColor(getResources().getColor(R.color.color_thin_gray999));
                getMoralData();
                break;
            case R.id.tv_sel_class:           //选择班级
                // The list becomes non-empty only in dataDeal stage 2, right before selClass
                // builds mySpinnerView, so this check also keeps a null spinner from being used.
                if (eduSumSelClassList != null && eduSumSelClassList.size() > 0) {
                    mySpinnerView.showpopwindow(this, rl_sel_class, eduSumSelClassAdapter);
                }
                break;
            case R.id.tv_history_data:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Toggles the history popup. Before the first history list arrives,
                // popupEduSumHistory is null and the tap does nothing. Showing the popup dims the
                // window to 0.7, and the dismiss listener restores full opacity.
                if (popupEduSumHistory != null && popupEduSumHistory.getPopWindow().isShowing()) {
                    popupEduSumHistory.dismiss();
                } else if (popupEduSumHistory != null) {
                    popupEduSumHistory.getPopWindow().showAtLocation(ll_all, Gravity.CENTER, 0, 0);
                    ScreenTools.backgroundAlpha(this, 0.7f);
                }
                break;
            case R.id.iv_left:             //往前
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // With a single item there is nowhere to move: item 0 is applied again and a toast
                // is shown, with no request.
                if (eduSumMoralList.size() == 1) {
                    tv_edu_sum_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    Toasty.normal(this, "亲,当前已是第一个了哟",Toasty.LENGTH_SHORT).show();
                } else if (posTitle > 0) {
                    posTitle -= 1;
                    Log.e("MLT", "onClick:========iv_left==========" + posTitle);
                    tv_edu_sum_title.setText(eduSumMoralList.get(posTitle).getMoralName());
                    moralId = eduSumMoralList.get(posTitle).getMoralId();
                    getHistoryList();
                } else {
                    Toasty.normal(this, "亲,当前已是第一个了哟",Toasty.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_right:           //往后
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (eduSumMoralList.size() == 1) {
                    tv_edu_sum_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    Toasty.normal(this, "亲,当前已是最后一个了哟",Toasty.LENGTH_SHORT).show();
                } else if (posTitle < eduSumMoralList.size() - 1) {
                    posTitle += 1;
                    Log.e("MLT", "onClick:========iv_right==========" + posTitle);
                    tv_edu_sum_title.setText(eduSumMoralList.get(posTitle).getMoralName());
                    moralId = eduSumMoralList.get(posTitle).getMoralId();
                    getHistoryList();
                } else {
                    Toasty.normal(this, "亲,当前已是最后一个了哟",Toasty.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setPopWindowSelModule() {
        // A new popup is built for each history list. Choosing entry pos takes historyId from the
        // same list, so entry 0 sends the empty "all" id. The classes and the table are then
        // reloaded.
        popupEduSumHistory = new PopupEduSumHistory(this, eduSumHistoryList);
        popupEduSumHistory.setPopupWindowCallback(new PopupEduSumHistory.TchLeaveApplicationCallBack() {
            @Override
            public void windowCall(int pos) {
                historyId = eduSumHistoryList.get(pos).getHistoryId();
                getMoralClassList();
            }
        });
        popupEduSumHistory.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(EduSumSchoolActivity.this, 1f);
            }
        });
        // Continues the chain at once with whatever historyId is set. It is null on first load and
        // after the handler's wrap; otherwise it is the last choice.
        getMoralClassList();

    }


    //选择班级
    private void selClass() {
        // Choosing a class stores its position in posClass, so auto-advance continues from the
        // picked class. It then shows the class name and reloads the table.
        mySpinnerView = new MySpinnerView();
        mySpinnerView.initView(this, rl_sel_class, eduSumSelClassAdapter);
        mySpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                posClass = position;
                classId = eduSumSelClassList.get(position).getClassId();
                className = eduSumSelClassList.get(position).getClassName();
                tv_sel_class.setText(className);
                getMoralData();
            }
        });
    }


    /**
     * Handles each timer tick once the first table has loaded. It walks the classes inside the
     * current item, then moves to the next item with posClass 0. With 2 items and 3 classes (all
     * plus 2), ticks give (0,1), (0,2), (1,0), (1,1), (1,2), and the next tick, at the last item
     * and class, closes the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && !isFirstGetData) {
                if (posTitle < eduSumMoralList.size() - 1 || posClass < eduSumSelClassList.size() - 1) {
                    if (posClass < eduSumSelClassList.size() - 1) {
                        posClass += 1;
                    } else {
                        posClass = 0;
                        posTitle += 1;
                    }
                    tv_edu_sum_title.setText(eduSumMoralList.get(posTitle).getMoralName());
                    moralId = eduSumMoralList.get(posTitle).getMoralId();
                    tv_sel_class.setText(eduSumSelClassList.get(posClass).getClassName());
                    classId = eduSumSelClassList.get(posClass).getClassId();
                    // posClass is 0 here only after a wrap to a new item. historyId is cleared and
                    // the history and class lists are fetched again for that item. Otherwise the
                    // class list is unchanged, and only the table reloads.
                    if (posClass == 0) {
                        historyId = null;
                        getHistoryList();
                    } else {
                        getMoralData();
                    }

                } else {
                    EduSumSchoolActivity.this.finish();

                }
            }
        }
    };

    /**
     *   表格数据
     */
    private void setTableData(){
        // Rebuilds both lists from scratch on every call. The horizontal header comes from the
        // type list, and the vertical rows come from the data list, which also receives the type
        // list for its columns.
        LinearLayoutManager linearLayoutManager_top = new LinearLayoutManager(this);
        linearLayoutManager_top.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top_edu_sum.setLayoutManager(linearLayoutManager_top);
        eduSumTableTopAdapter = new EduSumTableTopAdapter(this, eduSumTypeListInTableList);
        rv_top_edu_sum.setAdapter(eduSumTableTopAdapter);
        eduSumTableTopAdapter.notifyDataSetChanged();

        LinearLayoutManager linearLayoutManager_middle = new LinearLayoutManager(this);
        linearLayoutManager_middle.setOrientation(LinearLayoutManager.VERTICAL);
        table_middle_list.setLayoutManager(linearLayoutManager_middle);
        eduSumTableMiddleAdapter = new EduSumTableMiddleAdapter(this, eduSumDataListInTableList, eduSumTypeListInTableList);
        table_middle_list.setAdapter(eduSumTableMiddleAdapter);
        eduSumTableMiddleAdapter.notifyDataSetChanged();
    }
}

/*
 * Drives a screen that shows moral scoring totals as a table, loaded through a chain of four
 * requests. Each request makes this activity the response listener, and onSuccess routes every
 * reply by its request path into dataDeal, whose cases start the next step: scoring types lead to
 * their history list, building the history popup requests the class list, and the class list
 * requests the score data that fills the table. The fields moralId, historyId, classId, schoolId,
 * machineType and type are shared state read whenever a request is built, so each request uses
 * whatever earlier replies and user picks last stored. The title arrows, history popup, class
 * spinner and two total tabs each change one of these fields and re-enter the chain at the
 * matching step, while the chart methods turn the chart lists into grouped or single bars.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.EduSumSelClassAdapter;
import com.zenrodex.classbrand.ui.adapter.EduSumTableMiddleAdapter;
import com.zenrodex.classbrand.ui.adapter.EduSumTableTopAdapter;
import com.zenrodex.classbrand.ui.bean.EduSumDataListInChartsBean;
import com.zenrodex.classbrand.ui.bean.EduSumDataListInTableBean;
import com.zenrodex.classbrand.ui.bean.EduSumDataListValueBean;
import com.zenrodex.classbrand.ui.bean.EduSumHistoryBean;
import com.zenrodex.classbrand.ui.bean.EduSumMoralBean;
import com.zenrodex.classbrand.ui.bean.EduSumSelClassBean;
import com.zenrodex.classbrand.ui.bean.EduSumTypeListInChartsBean;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Both the layout and the ViewInject view fields below come from xUtils annotations, so no view
 * lookup appears in this class.
 */
@ContentView(R.layout.activity_edu_sum_no_chart)
public class EduSumClassActivity extends BaseActivity {

    @ViewInject(R.id.ll_all)
    private LinearLayout ll_all;
    @ViewInject(R.id.tv_edu_sum_title)
    private TextView tv_edu_sum_title;
    @ViewInject(R.id.ll_bar_chart)
    private LinearLayout ll_bar_chart;
    @ViewInject(R.id.barChart)
    private BarChart mChart;
    @ViewInject(R.id.tv_no_bar)
    private TextView tv_no_bar;

    /**
     * These paths also serve as the keys that onSuccess compares its type argument against to
     * choose a dataDeal case, so each must stay distinct.
     */
    private final String url_getMoralListV470 = "/API/classBrand/moral/getMoralListV470.do"; //获取德育打分类型列表
    private final String url_getHistoryList = "/API/classBrand/moral/getHistoryListV470.do"; //获取历史打分数据
    private final String url_getMoralClassListV470 = "/API/classBrand/moral/getMoralClassListV470.do"; //获取班级列表
    private final String url_getMoralDataV470 = "/API/classBrand/moral/getMoralDataV470.do"; //获取按班级打分数据，或按学生打分数据

    //用于表格模板
    @ViewInject(R.id.excelLayout)
    private ExcelLayoutEduSumTable excelLayout; //最外层的模板
    @ViewInject(R.id.tv_stu_sum)
    private TextView tv_stu_sum; //学生总分
    @ViewInject(R.id.tv_class_sum)
    private TextView tv_class_sum; //班级总分
    @ViewInject(R.id.rl_sel_class)
    private RelativeLayout rl_sel_class;
    @ViewInject(R.id.tv_sel_class)
    private TextView tv_sel_class; //选择班级
    @ViewInject(R.id.rv_top_edu_sum)
    private RecyclerView rv_top_edu_sum;
    @ViewInject(R.id.table_middle_list)
    private RecyclerView table_middle_list;
    @ViewInject(R.id.moral_sv)
    private NestedScrollView moral_sv;
    private EduSumTableTopAdapter eduSumTableTopAdapter;
    private EduSumTableMiddleAdapter eduSumTableMiddleAdapter;
    /**
     * The same list instance goes to both table adapters, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<EduSumTypeListInTableBean> eduSumTypeListInTableList;
    /**
     * Table rows, cleared and refilled on every score data reply.
     */
    private List<EduSumDataListInTableBean> eduSumDataListInTableList;
    private EduSumSelClassAdapter eduSumSelClassAdapter;

    private MySpinnerView mySpinnerView;
    /**
     * Starts as the CLASSID preference and is replaced by a class spinner pick; it is sent with
     * every score data request.
     */
    private String classId;
    /**
     * Set from the selected scoring type, first in reply case 0 and later by the title arrows; the
     * history, class and data requests all send it.
     */
    private String moralId;
    /**
     * Holds the id of the history entry picked in the popup, and is reset to null before the first
     * class request after each history reply.
     */
    private String historyId;
    private String schoolId;
    private String machineType;
    private String className;
    /**
     * Sent as the type parameter of the score data request; the two total tabs switch it.
     */
    private String type = "1"; //1表示是学生总分，2表示班级总分
    private List<EduSumMoralBean> eduSumMoralList;
    private List<EduSumHistoryBean> eduSumHistoryList;
    private List<EduSumSelClassBean> eduSumSelClassList;
    private List<EduSumDataListInChartsBean> eduSumDataListInChartsList;
    private List<EduSumTypeListInChartsBean> eduSumTypeListInChartsList;
    /**
     * Starts at 0, which matches the first entry chosen in reply case 0; the arrow handlers keep
     * it inside the list bounds.
     */
    private int posTitle; //记录标题内容下标
    private PopupEduSumHistory popupEduSumHistory;
    private XAxis xAxis;
    private int amount; //每组柱子的根数
    float groupSpace; //每组柱子之间的间距
    float barSpace; //组内柱子之间的间距
    float barWidth; //柱子宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first because it creates the lists and reads machineType, which the
        // first request sends.
        initView();
        getMoralList();

    }

    private void initView() {
        // The class selector row stays hidden; the spinner is anchored on it when the class text
        // is tapped.
        rl_sel_class.setVisibility(View.GONE);

        // Falls back to an empty string when nothing is stored, and stays in use until a spinner
        // pick replaces it.
        classId = SharedPreferenceUtil.getString(this, "CLASSID", "");

        //设置状态栏颜色
        if(Build.VERSION.SDK_INT >= 21){
            View decorView = getWindow().getDecorView();
            // These flags let content lay out under the status bar, which is then made
            // transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        machineType = SharedPreferenceUtil.getString(this, "MACHINETYPE", "");
        schoolId = SharedPreferenceUtil.getString(this, "SCHOOLID", "");
        // Every list starts empty, so the size checks and clear calls in dataDeal work before any
        // reply has arrived; case 0 later replaces eduSumMoralList with the parsed reply.
        eduSumMoralList = new ArrayList<>();
        eduSumHistoryList = new ArrayList<>();
        eduSumSelClassList = new ArrayList<>();
        eduSumDataListInChartsList = new ArrayList<>();
        eduSumTypeListInChartsList = new ArrayList<>();
        eduSumDataListInTableList = new ArrayList<>();
        eduSumTypeListInTableList = new ArrayList<>();
    }

    //获取德育打分类型列表
    private void getMoralList() {
        // Each request sets this activity as the listener right before sending, so replies come
        // back through onSuccess or onFailure.
        netUtils.setResponseListener(this);
        // Only machineType is needed at this first step of the chain.
        ContentValues params = mApiImpl.getMoralList(machineType);
        netUtils.httpRequest(this, url_getMoralListV470, params);
    }

    //获取历史打分数据
    private void getHistoryList() {
        netUtils.setResponseListener(this);
        // moralId must already be set, either by reply case 0 or by a title arrow.
        ContentValues params = mApiImpl.getHistoryList(machineType, moralId);
        netUtils.httpRequest(this, url_getHistoryList, params);
    }

    //获取班级列表
    private void getMoralClassList() {
        netUtils.setResponseListener(this);
        // historyId is null here when called from setPopWindowSelModule before any popup pick.
        ContentValues params = mApiImpl.getMoralClassList(moralId, historyId);
        netUtils.httpRequest(this, url_getMoralClassListV470, params);
    }

    //获取按班级打分数据，或按学生打分数据
    private void getMoralData() {
        // Only this request opens a progress dialog, but onSuccess and onFailure close it after
        // every reply.
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Gathers all the shared selection state; classId is still the stored preference until the
        // spinner changes it.
        ContentValues params = mApiImpl.getMoralData(historyId, moralId, type, schoolId, classId);
        netUtils.httpRequest(this, url_getMoralDataV470, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code 1 counts as success; any other code shows the server message and the chain
        // stops at this step.
        if (code.equals("1")) {
            // Each if compares against a different path, so at most one branch runs per reply.
            if (type.equals(url_getMoralListV470)) {
                dataDeal(0, data);
            }
            if (type.equals(url_getHistoryList)) {
                dataDeal(1, data);
            }
            if (type.equals(url_getMoralClassListV470)) {
                dataDeal(2, data);
            }
            if (type.equals(url_getMoralDataV470)) {
                dataDeal(3, data);
            }
        } else {
            ToastUtil.showShortToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        ToastUtil.showShortToast(this, errorMsg);
    }

    /**
     * TYPE picks the handler: 0 scoring types, 1 history, 2 classes, 3 table data. Cases 0 to 2
     * each lead to the next request, and case 3 ends the chain by drawing the table.
     */
    private void dataDeal(int TYPE, JSONObject data) {

        switch (TYPE) {
            case 0: //获取德育打分类型列表
                // optJSONArray gives null when the key is missing or not an array, and the parsed
                // list is checked for null below before use.
                JSONArray jsonArray = data.optJSONArray("moralList");
                eduSumMoralList = GsonTools.jsonArray2List(jsonArray, EduSumMoralBean.class);
                // An empty or null list hides the scroll view and ends the chain with a warning
                // toast; otherwise the first type becomes both the title and moralId.
                if (eduSumMoralList != null && eduSumMoralList.size() > 0) {
                    tv_edu_sum_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    moral_sv.setVisibility(View.VISIBLE);
                    getHistoryList();
                } else {
                    moral_sv.setVisibility(View.GONE);
                    Toasty.warning(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG, true).show();
                }
                break;

            case 1: //获取历史打分数据
                JSONArray jsonArray1 = data.optJSONArray("historyList");
                List<EduSumHistoryBean> tempHistory = GsonTools.jsonArray2List(jsonArray1, EduSumHistoryBean.class);
                // Clearing before refilling stops old entries from stacking up when the scoring
                // type changes. A placeholder entry always sits at index 0 ahead of the server
                // entries, so popup positions map straight to list indices.
                if (eduSumHistoryList.size() > 0) {
                    eduSumHistoryList.clear();
                }
                eduSumHistoryList.add(0, new EduSumHistoryBean("", "\u5168\u90e8"));
                eduSumHistoryList.addAll(tempHistory);
                // Rebuilding the popup also fires the first class list request for this scoring
                // type.
                setPopWindowSelModule();
                break;

            case 2: //获取班级列表
                JSONArray jsonArray2 = data.optJSONArray("classList");
                List<EduSumSelClassBean> tempClass = GsonTools.jsonArray2List(jsonArray2, EduSumSelClassBean.class);
                if (eduSumSelClassList.size() > 0) {
                    eduSumSelClassList.clear();
                }
                // As with history, index 0 holds a placeholder entry so spinner positions match
                // list indices.
                eduSumSelClassList.add(0, new EduSumSelClassBean("", "\u5168\u90e8"));
                eduSumSelClassList.addAll(tempClass);

                // Each class reply creates a new adapter and a new spinner, replacing those from
                // the previous scoring type or history pick.
                eduSumSelClassAdapter = new EduSumSelClassAdapter(this, eduSumSelClassList);
                selClass();

                // Score data is requested at once with the current classId, before the user has
                // picked a class.
                getMoralData();
                break;

            case 3: //获取按班级打分数据，或按学生打分数据
                JSONArray jsonArrayDataTable = data.optJSONArray("typeListInTable");
                List<EduSumTypeListInTableBean> listT = GsonTools.jsonArray2List(jsonArrayDataTable, EduSumTypeListInTableBean.class);
                // The column count is passed on only when there is at least one column; with none,
                // the previous block layout stays.
                if(listT!=null && listT.size()>0){
                    excelLayout.setLayoutBlock(listT.size());
                }
                if(eduSumTypeListInTableList.size()>0){
                    eduSumTypeListInTableList.clear();
                }
                if(listT!=null){
                    eduSumTypeListInTableList.addAll(listT);
                }

                JSONArray jsonArrayTable = data.optJSONArray("dataListInTable");
                List<EduSumDataListInTableBean> listBeans = GsonTools.jsonArray2List(jsonArrayTable, EduSumDataListInTableBean.class);
                if(eduSumDataListInTableList.size()>0){
                    eduSumDataListInTableList.clear();
                }
                eduSumDataListInTableList.addAll(listBeans);

                // The table is set up only after both lists are refilled, because the adapters
                // read them directly.
                setTableData();
                break;
        }
    }

    /**
     * xUtils routes these view ids here; every case except back ignores rapid repeat taps through
     * isFastDoubleClick.
     */
    @Event({R.id.ll_back, R.id.iv_left, R.id.iv_right, R.id.tv_stu_sum, R.id.tv_class_sum, R.id.tv_history_data, R.id.tv_sel_class})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.iv_left: //前一个标题
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // With a single scoring type the arrow only reapplies entry 0 and shows a toast,
                // and sends no request.
                if(eduSumMoralList.size() == 1){
                    tv_edu_sum_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    Toasty.normal(this, "\u4eb2,\u5f53\u524d\u5df2\u662f\u7b2c\u4e00\u4e2a\u4e86\u54df", Toast.LENGTH_SHORT).show();
                }else{
                    //减1,前一项
                    if (posTitle > 0) {
                        posTitle--;
                        Log.e("MLT", "onClick:========iv_left==========" + posTitle);
                        tv_edu_sum_title.setText(eduSumMoralList.get(posTitle).getMoralName());
                        moralId = eduSumMoralList.get(posTitle).getMoralId();
                        getHistoryList();
                    }else {
                        Toasty.normal(this, "\u4eb2,\u5f53\u524d\u5df2\u662f\u7b2c\u4e00\u4e2a\u4e86\u54df", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.iv_right: //后一个标题
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if(eduSumMoralList.size() == 1){
                    tv_edu_sum_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    Toasty.normal(this, "\u4eb2,\u5f53\u524d\u5df2\u662f\u6700\u540e\u4e00\u4e2a\u4e86\u54df", Toast.LENGTH_SHORT).show();
                }else{
                    //加1,后一项
                    if (posTitle < eduSumMoralList.size() - 1) {
                        posTitle++;
                        Log.e("MLT", "onClick:========iv_right==========" + posTitle);
                        tv_edu_sum_title.setText(eduSumMoralList.get(posTitle).getMoralName());
                        moralId = eduSumMoralList.get(posTitle).getMoralId();
                        getHistoryList();
                    }else{
                        Toasty.normal(this, "\u4eb2,\u5f53\u524d\u5df2\u662f\u6700\u540e\u4e00\u4e2a\u4e86\u54df", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.tv_history_data: //历史数据
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The same button toggles the popup; before the first history reply the popup is
                // null and the tap does nothing.
                if(popupEduSumHistory!=null && popupEduSumHistory.getPopWindow().isShowing()){
                    popupEduSumHistory.dismiss();
                }else if (popupEduSumHistory != null) {
                    popupEduSumHistory.getPopWindow().showAtLocation(ll_all, Gravity.CENTER, 0, 0);
                    // The window is dimmed while the popup shows, and the dismiss listener set in
                    // setPopWindowSelModule restores full opacity.
                    ScreenTools.backgroundAlpha(this, 0.7f);
                }
                break;

            case R.id.tv_sel_class://选择班级
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The spinner opens only after a class reply has filled the list, which is also
                // when mySpinnerView is created.
                if(eduSumSelClassList != null && eduSumSelClassList.size()>0){
                    mySpinnerView.showpopwindow(this, rl_sel_class, eduSumSelClassAdapter);
                }
                break;

            case R.id.tv_stu_sum:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Selecting a tab swaps the two backgrounds and text colours to highlight it, then
                // reloads the table for the new type; tapping the selected tab again reloads the
                // same data.
                type = "1";
                tv_class_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_stu));
                tv_stu_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_class));
                tv_class_sum.setTextColor(getResources().getColor(R.color.color_thin_gray999));
                tv_stu_sum.setTextColor(getResources().getColor(R.color.edu_sum_yellow));
                getMoralData();
                break;

            case R.id.tv_class_sum:

                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                type = "2";
                tv_class_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_class));
                tv_stu_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_stu));
                tv_class_sum.setTextColor(getResources().getColor(R.color.edu_sum_yellow));
                tv_stu_sum.setTextColor(getResources().getColor(R.color.color_thin_gray999));
                getMoralData();
                break;
        }
    }

    //历史数据弹窗
    private void setPopWindowSelModule() {
        // A new popup is built for each history reply. Its pick callback stores the chosen entry's
        // id, the placeholder at index 0 included, and requests the class list for that pick.
        popupEduSumHistory = new PopupEduSumHistory(this, eduSumHistoryList);
        popupEduSumHistory.setPopupWindowCallback(new PopupEduSumHistory.TchLeaveApplicationCallBack() {
            @Override
            public void windowCall(int pos) {
                historyId = eduSumHistoryList.get(pos).getHistoryId();
                getMoralClassList();
            }
        });
        // Undoes the dimming applied when the popup is shown.
        popupEduSumHistory.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(EduSumClassActivity.this, 1.0f);
            }
        });

        // The class list is requested right after the popup is set up, before any history is
        // picked, so historyId is cleared first as it belonged to the previous type.
        historyId = null;
        getMoralClassList(); //首次获取班级列表
    }

    //班级选择
    private void selClass() {
        // Each call creates a fresh spinner bound to the adapter just built in case 2. A pick
        // stores the class id and name, shows the name and reloads the score data.
        mySpinnerView = new MySpinnerView();
        mySpinnerView.initView(this, rl_sel_class, eduSumSelClassAdapter);
        mySpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                classId = eduSumSelClassList.get(position).getClassId();
                className = eduSumSelClassList.get(position).getClassName();
                tv_sel_class.setText(className);
                getMoralData();
            }
        });
    }

    //============================================初始化条状图表===============================================================

    private void initCharts() {
        //表格描述设置不可用
        mChart.getDescription().setEnabled(false);
        //设置是否可以通过手势使用两个手指进行缩放
        mChart.setPinchZoom(false);
        // 设置是否在表格的背景上画一个阴影
        mChart.setDrawBarShadow(false);
        //是否在表格绘制的区域背景绘制颜色
        mChart.setDrawGridBackground(false);
        mChart.setExtraBottomOffset(15f);
        // 表格网格线设置
        mChart.setDrawGridBackground(false);
        //设置是否在图表周围绘制边框
        mChart.setDrawBorders(false);

        // 禁用缩放，仅允许X轴缩放
        mChart.setScaleEnabled(false);
        // All scaling is turned off and then X scaling alone is turned back on, so the chart can
        // only be stretched horizontally.
        mChart.setScaleXEnabled(true);

        // 是否可以双击缩放
        mChart.setDoubleTapToZoomEnabled(false);
        //设置表格背景
        mChart.setBackgroundColor(Color.WHITE);

        //放大缩小
        Matrix matrix = new Matrix();
        // The viewport starts zoomed ten times along X and unchanged along Y, so only about a
        // tenth of the X range is visible at first.
        matrix.postScale(10f, 1f);
        mChart.getViewPortHandler().refresh(matrix, mChart, false);
        //设置动画
        mChart.animateX(1000);

        //获取此图表的图例对象。这个方法允许自定义图例如何出现在图表。
        Legend l = mChart.getLegend();
        //设置图例的垂直排列和对齐
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //设置图例水平对齐
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //设置一个图例方向
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //设置绘制图例是否内
        l.setDrawInside(true);
        //设置图例与表格本身之间的Y偏移距离
        l.setYOffset(20f);
        //设置图例与表格本身之间的X偏移距离
        l.setXOffset(10f);
        //设置图例条目之间顶部的Y差距
        l.setYEntrySpace(0f);
        //设置图例文本的大小
        l.setTextSize(20f);
        //设置图例形状的大小或直径
        l.setFormSize(16f);

        //X轴的基本设置
        xAxis = mChart.getXAxis();
        //设置一个间隔
        xAxis.setGranularity(1f);
        //不绘制X轴网格线
        xAxis.setDrawGridLines(false);
        //设置X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置单组柱状条时是否居中
        if (eduSumTypeListInChartsList.size() > 1) {
            // Labels are centred under groups only when there is more than one series, matching
            // the grouped layout built by setData.
            xAxis.setCenterAxisLabels(true);
        } else {
            xAxis.setCenterAxisLabels(false);
        }
        xAxis.setTextSize(20f);

        //Y轴的基本设置
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        //不绘制Y轴网格线
        leftAxis.setDrawGridLines(false);
        //设置Y轴顶部留白占最高数值范围的百分比(0-100)
        leftAxis.setSpaceTop(35f);
        //设置轴标签的字体大小
        leftAxis.setTextSize(20f);
        //设置此轴是否应该开始为零
        leftAxis.setStartAtZero(false);

        mChart.getAxisRight().setEnabled(false);


        // Several series go through setData as grouped bars; one series goes through showBarChart,
        // which takes each row's first value and the first colour.
        if (eduSumTypeListInChartsList.size() > 1) {
            setData();
        } else {
            // Clears any X minimum left by an earlier grouped draw, so single bars use automatic
            // bounds.
            mChart.getXAxis().resetAxisMinimum();
            List<String> mLabels = new ArrayList<>();
            for (int i = 0; i < eduSumDataListInChartsList.size(); i++) {
                mLabels.add(eduSumDataListInChartsList.get(i).getName());
            }

            List<Float> values = new ArrayList<>();
            for (int i = 0; i < eduSumDataListInChartsList.size(); i++) {
                values.add(Float.valueOf(eduSumDataListInChartsList.get(i).getDataList().get(0).getValueName()));
            }

            //显示单根柱子
            showBarChart(values, mLabels, eduSumTypeListInChartsList.get(0).getName(), colors_picChat.get(0));
        }
    }

    private void setData() {
        // amount is the series count and so the number of bars in each group.
        amount = eduSumTypeListInChartsList.size();
        groupSpace = 0.12f;                                 //每组柱子之间的间距
        // The 0.88 left after groupSpace is split evenly per series, a tenth as gap and nine
        // tenths as bar, so one group spans (barWidth + barSpace) * amount + groupSpace = 1 unit.
        // With 3 series: barSpace 0.0293, barWidth 0.264, and the group width is 0.88 + 0.12 = 1.
        barSpace = (float) (((1 - 0.12) / amount) / 10.0);          //组内柱子之间的间距
        barWidth = (float) (((1 - 0.12) / amount) / 10.0 * 9);      //柱子宽度

        List<String> mLabels = new ArrayList<>();
        for (int i = 0; i < eduSumDataListInChartsList.size(); i++) {
            mLabels.add(eduSumDataListInChartsList.get(i).getName());
        }

        //为X轴设置显示的值而不是float
        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mLabels));

        List<List<BarEntry>> entryLists = new ArrayList<>();
        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {
            entryLists.add(new ArrayList<BarEntry>());
        }

        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {
            // Series i takes the i-th dataList value of every row j, so each row must hold at
            // least as many values as there are series.
            for (int j = 0; j < mLabels.size(); j++) {

                // An empty value is written back as "0" into the bean so that Float.valueOf can
                // parse it; this changes the shared chart list itself.
                if (TextUtils.isEmpty(eduSumDataListInChartsList.get(j).getDataList().get(i).getValueName())) {
                    eduSumDataListInChartsList.get(j).getDataList().get(i).setValueName("0");
                }

                entryLists.get(i).add(new BarEntry(j, Float.valueOf(eduSumDataListInChartsList.get(j).getDataList().get(i).getValueName())));

            }
        }

        //每组柱子有多少根
        BarDataSet[] a = new BarDataSet[eduSumTypeListInChartsList.size()];
        setColor();
        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {
            a[i] = new BarDataSet(entryLists.get(i), eduSumTypeListInChartsList.get(i).getName());
            // Colours cycle by modulo over the eleven entries of setColor, so a twelfth series
            // reuses the first colour.
            a[i].setColor(colors_picChat.get(i % colors_picChat.size()));
        }

        //多组柱子显示
        BarData data = new BarData();
        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {
            data.addDataSet(a[i]);
        }

        //设置顶部数据值
        data.setValueFormatter(new LargeValueFormatter());
        // Values above bars stay hidden, even though a formatter and text size are set for them.
        data.setDrawValues(false);
        mChart.setData(data);

        //设置柱子宽度
        mChart.getBarData().setBarWidth(barWidth);
        //设置顶部数值字体大小
        mChart.getBarData().setValueTextSize(20f);
        //最小数
        mChart.getXAxis().setAxisMinimum(0f);
        //最大数
        mChart.getXAxis().setAxisMaximum(0f + mChart.getBarData().getGroupWidth(groupSpace, barSpace) * mLabels.size());
        // groupBars lays out groups starting at x 0 and relies on the bar width set above. Since
        // one group is one unit wide, 5 rows give an X range of 0 to 5, so every group fits inside
        // the maximum set just above.
        mChart.groupBars(0f, groupSpace, barSpace);
        mChart.invalidate();

    }

    //柱状图数据集样式
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        // Colour, legend form size and hidden values are applied to the single series drawn by
        // showBarChart.
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);//设置图例的大小

        //隐藏顶部数值
        barDataSet.setDrawValues(false);
    }


    /**
     * 显示柱状图表
     */
    public void showBarChart(List<Float> dateValueList, final List<String> listClass, String name, int color) {
        // Bar i is placed at x = i, and the formatter below maps that x back to listClass at index
        // i.
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dateValueList.size(); i++) {
            // 制造数据
            BarEntry barEntry = new BarEntry(i, dateValueList.get(i));
            entries.add(barEntry);
        }
        // 每一个BarEntry相当于一个坐标点
        BarDataSet barDataSet = new BarDataSet(entries, name);
        initBarDataSet(barDataSet, color);
        BarData data = new BarData(barDataSet);
        // Positions outside the label list, such as -1 or the list size, get an empty label
        // instead of an index error.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index >= 0 && index < listClass.size()) {
                    return listClass.get(index);
                }
                else {
                    return "";
                }
            }
        });
        mChart.setData(data);
    }

    //表格颜色设置
    List<Integer> colors_picChat;

    /**
     * Builds a fresh list of eleven fixed colours on each call; setData calls it before assigning
     * series colours.
     */
    private void setColor() {
        colors_picChat = new ArrayList<>();
        colors_picChat.add(Color.rgb(1, 96, 184));
        colors_picChat.add(Color.rgb(255, 153, 51));
        colors_picChat.add(Color.rgb(76, 223, 156));
        colors_picChat.add(Color.rgb(70, 176, 244));
        colors_picChat.add(Color.rgb(252, 120, 118));
        colors_picChat.add(Color.rgb(180, 44, 156));
        colors_picChat.add(Color.rgb(168, 145, 17));
        colors_picChat.add(Color.rgb(189, 62, 27));
        colors_picChat.add(Color.rgb(153, 153, 153));
        colors_picChat.add(Color.rgb(252, 61, 57));
        colors_picChat.add(Color.rgb(251, 135, 200));
    }

    //=======================================================================================================

    //设置模板数据
    private void setTableData() {
        //表格列标题
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // New layout managers and adapters are created on every data reply, so no earlier scroll
        // position carries over.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top_edu_sum.setLayoutManager(linearLayoutManager);
        eduSumTableTopAdapter = new EduSumTableTopAdapter(this, eduSumTypeListInTableList);
        rv_top_edu_sum.setAdapter(eduSumTableTopAdapter);
        eduSumTableTopAdapter.notifyDataSetChanged();

        //表格具体内容
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        table_middle_list.setLayoutManager(linearLayoutManager1);
        // The row adapter also receives the column list, the same instance the header adapter
        // uses.
        eduSumTableMiddleAdapter = new EduSumTableMiddleAdapter(this, eduSumDataListInTableList, eduSumTypeListInTableList);
        table_middle_list.setAdapter(eduSumTableMiddleAdapter);
        // setAdapter has already bound the current lists, so this notify repeats a refresh of data
        // the adapter already shows.
        eduSumTableMiddleAdapter.notifyDataSetChanged();
    }

}

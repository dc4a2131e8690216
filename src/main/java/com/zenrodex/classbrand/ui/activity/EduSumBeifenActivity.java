/*
 * Shows a points summary screen with a swipeable card gallery of modules, a history popup, a class
 * spinner, a bar chart and a scrolling table, all fed by four chained server requests. Loading
 * runs as a cascade: the module list fills the gallery, and settling on a card loads that module's
 * history. The history response then reloads the class list, and the class response fetches the
 * chart and table data. Every response comes back through onSuccess, which routes by request path
 * to dataDeal. The fields moralId, historyId, classId and type carry the current selection between
 * these steps, so each request reads whatever the previous step or a user choice last stored.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.ui.adapter.EduSumMoralAdapter;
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
import com.zenrodex.classbrand.widget.mygallery.CardScaleHelper;
import com.zenrodex.classbrand.widget.mygallery.SpeedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: [德智体美劳积分汇总]
 */
@ContentView(R.layout.activity_edu_sum)
public class EduSumBeifenActivity extends BaseNoTimeActivity {

    /**
     * Anchor view that the class spinner popup is built against and shown at.
     */
    @ViewInject(R.id.rl_sel_class)
    private RelativeLayout rl_sel_class;
    @ViewInject(R.id.tv_sel_class)
    private TextView tv_sel_class;

    /**
     * One chart is reused for every reload; initCharts reconfigures it, and either setData or
     * showBarChart replaces its data.
     */
    @ViewInject(R.id.barChart)
    private BarChart mChart;
    @ViewInject(R.id.ll_all)
    private LinearLayout ll_all;

    @ViewInject(R.id.tv_stu_sum)
    private TextView tv_stu_sum;
    @ViewInject(R.id.tv_class_sum)
    private TextView tv_class_sum;

    @ViewInject(R.id.tv_no_bar)
    private TextView tv_no_bar;
    @ViewInject(R.id.rv_top_edu_sum)
    private RecyclerView rv_top_edu_sum;
    @ViewInject(R.id.table_middle_list)
    private RecyclerView table_middle_list;

    //柱状图
    float groupSpace;//组间距
    /**
     * barSpace and barWidth are recomputed in setData from the number of chart types, so that one
     * group of bars plus its gaps spans exactly one x unit.
     */
    float barSpace;
    float barWidth;//柱子宽度
    private int amount;//类型数量
    /**
     * Palette filled by setColor; it stays null until the first chart draw needs it.
     */
    List<Integer> colors_picChat;
    /**
     * Cached by initCharts and read by showBarChart, so showBarChart must run only after
     * initCharts has set it.
     */
    private XAxis xAxis;

    /**
     * Rebuilt on every class response together with the spinner that uses it.
     */
    private EduSumSelClassAdapter eduSumSelClassAdapter;
    private List<EduSumSelClassBean> eduSumSelClassList;
    private List<EduSumHistoryBean> eduSumHistoryList;

    private List<EduSumMoralBean> eduSumMoralList;

    private List<EduSumDataListInChartsBean> eduSumDataListInChartsList;
    private List<EduSumTypeListInChartsBean> eduSumTypeListInChartsList;

    private List<EduSumDataListInTableBean> eduSumDataListInTableList;
    private List<EduSumTypeListInTableBean> eduSumTypeListInTableList;

    private EduSumTableTopAdapter eduSumTableTopAdapter;
    private EduSumTableMiddleAdapter eduSumTableMiddleAdapter;


    @ViewInject(R.id.excelLayout)
    private ExcelLayoutEduSumTable excelLayout;

    private MySpinnerView mySpinnerView;
    private PopupEduSumHistory popupEduSumHistory;

    /**
     * Each path is both the request endpoint and the key that onSuccess compares against to choose
     * the dataDeal branch, so no two requests may share a path.
     */
    private final String url_getMoralListV470 = "/API/classBrand/moral/getMoralListV470.do";
    private final String url_getHistoryList = "/API/classBrand/moral/getHistoryListV470.do";
    private final String url_getMoralClassListV470 = "/API/classBrand/moral/getMoralClassListV470.do";
    private final String url_getMoralDataV470 = "/API/classBrand/moral/getMoralDataV470.do";

    /**
     * machineType and schoolId are read once from shared preferences in initView and fall back to
     * an empty string when absent.
     */
    private String machineType;
    private String schoolId;
    /**
     * moralId, historyId and classId hold the current module, history entry and class; each is set
     * just before the request that needs it and keeps its value until it is overwritten or reset.
     */
    private String moralId;
    private String historyId;
    private String classId;
    private String className;

    private String type = "2";//1学生;2班级;默认展示班级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Starts the load cascade; every later request is issued from dataDeal or from a selection
        // callback.
        getMoralList();
    }

    private void initView() {
        // On Lollipop and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        machineType = SharedPreferenceUtil.getString(this, "MACHINETYPE", "");
        schoolId = SharedPreferenceUtil.getString(this, "SCHOOLID", "");

        // The lists start empty so that the clear-and-addAll refills in dataDeal never work on
        // null; eduSumMoralList is instead replaced outright when the module list arrives.
        eduSumMoralList = new ArrayList<>();
        eduSumHistoryList = new ArrayList<>();
        eduSumSelClassList = new ArrayList<>();

        eduSumDataListInChartsList = new ArrayList<>();
        eduSumTypeListInChartsList = new ArrayList<>();

        eduSumDataListInTableList = new ArrayList<>();
        eduSumTypeListInTableList = new ArrayList<>();
    }

    /**
     * @Description [相关模块]
     */
    private void getMoralList() {
        // Each request method registers this activity as the listener before sending, so results
        // arrive in onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getMoralList(machineType);
        netUtils.httpRequest(this, url_getMoralListV470, params);
    }

    private void getHistoryList() {
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getHistoryList(machineType, moralId);
        netUtils.httpRequest(this, url_getHistoryList, params);
    }

    private void getMoralClassList() {
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getMoralClassList(moralId, historyId);
        netUtils.httpRequest(this, url_getMoralClassListV470, params);
    }

    private void getMoralData() {
        // Only this request shows the progress dialog, but onSuccess and onFailure close it after
        // any response.
        showProgressDialog();
        netUtils.setResponseListener(this);
        // classId is still null on the first data load after a module change, because it is only
        // set once a class is chosen in the spinner.
        ContentValues params = mApiImpl.getMoralData(historyId, moralId, type, schoolId, classId);
        netUtils.httpRequest(this, url_getMoralDataV470, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Any code other than "1" is treated as a server-side error, and only its message is
        // shown.
        if (code.equals("1")) {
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
    public void onFailure(String type, HttpException exception, String msg) {
        // A failure only shows the message, and the cascade stops at that step because the next
        // request is sent only from a success.
        closeProgressDialog();
        ToastUtil.showShortToast(this, msg);
    }

    //@Description  TYPE=  0:获取模块列表;1:获取对应模块历史记录;2:获取对应模块班级列表; 3:获取相关信息;
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0://获取模块
                // The module list replaces the field outright, and the gallery is rebuilt only
                // when the list has items; an empty list leaves any earlier gallery in place.
                JSONArray jsonArray = data.optJSONArray("moralList");
                eduSumMoralList = GsonTools.jsonArray2List(jsonArray, EduSumMoralBean.class);
                if (eduSumMoralList != null && eduSumMoralList.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    gallery_recyclerView.setLayoutManager(linearLayoutManager);
                    EduSumMoralAdapter eduSumMoralAdapter = new EduSumMoralAdapter(eduSumMoralList);
                    gallery_recyclerView.setAdapter(eduSumMoralAdapter);
                    // The helper starts on card 0 and is attached before initBlurBackground, which
                    // reads its current position.
                    mCardScaleHelper = new CardScaleHelper();
                    mCardScaleHelper.setCurrentItemPos(0);
                    mCardScaleHelper.attachToRecyclerView(gallery_recyclerView);
                    initBlurBackground();
                }
                break;

            case 1:
                JSONArray jsonArray1 = data.optJSONArray("historyList");
                List<EduSumHistoryBean> tempHistory = GsonTools.jsonArray2List(jsonArray1, EduSumHistoryBean.class);
                // The same list instance is cleared and refilled, then the popup is rebuilt around
                // it.
                if (eduSumHistoryList.size() > 0) {
                    eduSumHistoryList.clear();
                }
                eduSumHistoryList.addAll(tempHistory);
                setPopWindowSelModule();
                break;

            case 2:
                JSONArray jsonArray2 = data.optJSONArray("classList");
                List<EduSumSelClassBean> tempClass = GsonTools.jsonArray2List(jsonArray2, EduSumSelClassBean.class);
                if (eduSumSelClassList.size() > 0) {
                    eduSumSelClassList.clear();
                }
                eduSumSelClassList.addAll(tempClass);
                // A fresh adapter and spinner are built for each class response, then chart and
                // table data are fetched for the current selection.
                eduSumSelClassAdapter = new EduSumSelClassAdapter(this, eduSumSelClassList);
                selClass();
                getMoralData();
                break;

            case 3:
                //CHARTS
                JSONArray jsonArray4 = data.optJSONArray("dataListInCharts");
                List<EduSumDataListInChartsBean> dataListInCharts = GsonTools.jsonArray2List(jsonArray4, EduSumDataListInChartsBean.class);
                if (eduSumDataListInChartsList.size() > 0) {
                    eduSumDataListInChartsList.clear();
                }
                eduSumDataListInChartsList.addAll(dataListInCharts);

                JSONArray jsonArray3 = data.optJSONArray("typeListInCharts");
                List<EduSumTypeListInChartsBean> typeListInCharts = GsonTools.jsonArray2List(jsonArray3, EduSumTypeListInChartsBean.class);

                // The chart is drawn only when both the series types and the data items are
                // present; otherwise placeholder text replaces it. In that case the stored type
                // list keeps its previous contents.
                if (typeListInCharts.size() > 0 && dataListInCharts.size() > 0) {

                    if (eduSumTypeListInChartsList.size() > 0) {
                        eduSumTypeListInChartsList.clear();
                    }
                    eduSumTypeListInChartsList.addAll(typeListInCharts);

                    tv_no_bar.setVisibility(View.GONE);
                    mChart.setVisibility(View.VISIBLE);
                    initCharts();

                } else {
                    tv_no_bar.setText("暂无数据");
                    tv_no_bar.setVisibility(View.VISIBLE);
                    mChart.setVisibility(View.GONE);
                }

                //TABLE
                JSONArray jsonArray5 = data.optJSONArray("typeListInTable");
                List<EduSumTypeListInTableBean> typeListInTable = GsonTools.jsonArray2List(jsonArray5, EduSumTypeListInTableBean.class);

                // setLayoutBlock gets the column count only when there are table types, so an
                // empty response keeps the previous block layout while the type list below is
                // emptied.
                if (typeListInTable != null && typeListInTable.size() > 0) {
                    excelLayout.setLayoutBlock(typeListInTable.size());
                }

                if (eduSumTypeListInTableList.size() > 0) {
                    eduSumTypeListInTableList.clear();
                }
                if (typeListInTable != null) {
                    eduSumTypeListInTableList.addAll(typeListInTable);
                }

                JSONArray jsonArray6 = data.optJSONArray("dataListInTable");
                List<EduSumDataListInTableBean> dataListInTable = GsonTools.jsonArray2List(jsonArray6, EduSumDataListInTableBean.class);

                if (eduSumDataListInTableList.size() > 0) {
                    eduSumDataListInTableList.clear();
                }
                eduSumDataListInTableList.addAll(dataListInTable);

                // Both table adapters are rebuilt over these lists: the header uses the types, and
                // the body uses the data items together with the same types.
                setTableData();
                break;
        }
    }

    @Event({R.id.ll_back, R.id.tv_sel_class, R.id.tv_history_data, R.id.tv_stu_sum, R.id.tv_class_sum})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;

            case R.id.tv_sel_class:
                //班级列表选择
                if (eduSumSelClassList != null && eduSumSelClassList.size() > 0) {
                    mySpinnerView.showpopwindow(this, rl_sel_class, eduSumSelClassAdapter);
                }
                break;

            case R.id.tv_history_data:
                //历史记录
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The button toggles the popup and does nothing before the history list has
                // loaded, since the popup is created only then. Opening dims the window to 0.7
                // alpha, and the dismiss listener set in setPopWindowSelModule restores full
                // alpha.
                if (popupEduSumHistory != null && popupEduSumHistory.getPopWindow().isShowing()) {
                    popupEduSumHistory.dismiss();
                } else if (popupEduSumHistory != null) {
                    popupEduSumHistory.getPopWindow().showAtLocation(ll_all, Gravity.CENTER, 0, 0);
                    ScreenTools.backgroundAlpha(this, 0.7f);
                }
                break;

            case R.id.tv_stu_sum:
                // Switching to students swaps the two tabs' backgrounds and text colors, then
                // reloads chart and table with type "1"; the class tab below does the reverse with
                // "2".
                type = "1";
                tv_class_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_stu));
                tv_stu_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_class));
                tv_class_sum.setTextColor(getResources().getColor(R.color.color_thin_gray999));
                tv_stu_sum.setTextColor(getResources().getColor(R.color.edu_sum_yellow));
                getMoralData();
                break;

            case R.id.tv_class_sum:
                type = "2";
                tv_class_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_class));
                tv_stu_sum.setBackground(getResources().getDrawable(R.mipmap.icon_edu_sum_stu));
                tv_class_sum.setTextColor(getResources().getColor(R.color.edu_sum_yellow));
                tv_stu_sum.setTextColor(getResources().getColor(R.color.color_thin_gray999));
                getMoralData();
                break;
        }
    }

    @ViewInject(R.id.gallery_recyclerView)
    private SpeedRecyclerView gallery_recyclerView;
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * Last gallery position whose history was requested; -1 matches no valid index, so the first
     * check always passes.
     */
    private int mLastPos = -1;

    private void initBlurBackground() {
        // A card counts as selected only when scrolling settles, so flinging past several cards
        // sends a single history request.
        gallery_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyBackgroundChange();
                }
            }
        });
        // Called once directly so that the initial card loads its history without any scroll.
        notifyBackgroundChange();
    }

    private void notifyBackgroundChange() {

        // Settling on the same card again sends no request.
        if (mLastPos == mCardScaleHelper.getCurrentItemPos())
            return;
        mLastPos = mCardScaleHelper.getCurrentItemPos();

        // Example: if the helper reports position 2, moralId becomes the third module's id and
        // that module's history is requested.
        moralId = eduSumMoralList.get(mLastPos).getMoralId();
        getHistoryList();
    }

    private void setPopWindowSelModule() {
        // A new popup is built for every history response, replacing the previous one.
        popupEduSumHistory = new PopupEduSumHistory(this, eduSumHistoryList);
        popupEduSumHistory.setPopupWindowCallback(new PopupEduSumHistory.TchLeaveApplicationCallBack() {
            @Override
            public void windowCall(int pos) {
                // Picking a history entry stores its id and reloads the classes; classId keeps its
                // earlier value, so the previous class still applies to the data request that
                // follows.
                historyId = eduSumHistoryList.get(pos).getHistoryId();
                getMoralClassList();
            }
        });
        popupEduSumHistory.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(EduSumBeifenActivity.this, 1f);
            }
        });
        // A new module clears the history and class selection, so the class list is requested
        // without either before the cascade continues to the data request.
        historyId = null;
        classId = null;
        getMoralClassList();
    }

    private void selClass() {
        mySpinnerView = new MySpinnerView();
        mySpinnerView.initView(this, rl_sel_class, eduSumSelClassAdapter);
        mySpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                // Choosing a class stores its id and name, shows the name and reloads chart and
                // table.
                classId = eduSumSelClassList.get(position).getClassId();
                className = eduSumSelClassList.get(position).getClassName();
                tv_sel_class.setText(className);
                getMoralData();
            }
        });
    }

    //初始化柱状图参数
    private void initCharts() {

        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setExtraBottomOffset(15f);//距离底页间距

        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);

        // setScaleEnabled(false) turns off scaling on both axes, and the next line re-enables
        // horizontal scaling only, so the order of these two calls matters.
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);

        //图表显示大小,可设置x,y比
        Matrix matrix = new Matrix();
        // The viewport is stretched ten times horizontally, so only about a tenth of the x range
        // is on screen at once.
        matrix.postScale(10, 1);
        mChart.getViewPortHandler().refresh(matrix, mChart, false);
        mChart.animateX(1000);

        //设置Legend
        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setYOffset(20f);//图例在y轴方向的偏移量
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);//图例在y轴方向的间距
        legend.setTextSize(20f);
        legend.setFormSize(16f);

        xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Grouped bars need their labels centred under each group, while single bars sit directly
        // on their integer x positions.
        if (eduSumTypeListInChartsList.size() > 1) {
            xAxis.setCenterAxisLabels(true);
        } else {
            xAxis.setCenterAxisLabels(false);
        }
        xAxis.setTextSize(20f);

        //y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setTextSize(20f);
        leftAxis.setStartAtZero(false);

        mChart.getAxisRight().setEnabled(false);

        // More than one type draws grouped bars through setData; exactly one type draws plain bars
        // through showBarChart.
        if (eduSumTypeListInChartsList.size() > 1) {
            setData();
        } else {
            // This clears any axis minimum and maximum left over from an earlier grouped draw, because the
            // same chart is reused when the student/class toggle or class selection is changed.
            mChart.getXAxis().resetAxisMinimum();
            mChart.getXAxis().resetAxisMaximum();

            List<String> mLabels = new ArrayList<>();
            for (int i = 0; i < eduSumDataListInChartsList.size(); i++) {
                mLabels.add(eduSumDataListInChartsList.get(i).getName());
            }

            List<Float> valueList = new ArrayList<>();
            for (int i = 0; i < eduSumDataListInChartsList.size(); i++) {
                // The single-type path reads only the first value and, like the grouped path,
                // replaces empty strings with "0" before parsing.
                if (TextUtils.isEmpty(eduSumDataListInChartsList.get(i).getDataList().get(0).getValueName())) {
                    eduSumDataListInChartsList.get(i).getDataList().get(0).setValueName("0");
                }
                valueList.add(Float.valueOf(eduSumDataListInChartsList.get(i).getDataList().get(0).getValueName()));
            }
            // The palette is built only if no earlier draw created it, and the single series
            // always takes its first color.
            if (colors_picChat == null) {
                setColor();
            }
            showBarChart(valueList, mLabels, eduSumTypeListInChartsList.get(0).getName(), colors_picChat.get(0));
        }
    }

    //设置柱状图数据
    private void setData() {
        // Worked example with three types: barSpace = 0.88/3/10 ≈ 0.0293 and barWidth ≈ 0.264.
        // Each group is then 3 × (0.264 + 0.0293) + 0.12 = 1.0 x units wide, so the axis maximum
        // equals the number of labels.
        amount = eduSumTypeListInChartsList.size();

        groupSpace = 0.12f;//间隔占据的百分比
        barSpace = (float) (0.88 / (double) amount / 10);
        barWidth = (float) (0.88 / (double) amount / 10 * 9);
        List<String> mLabels = new ArrayList<>();

        for (int i = 0; i < eduSumDataListInChartsList.size(); i++) {
            mLabels.add(eduSumDataListInChartsList.get(i).getName());
        }

        //标签
        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mLabels));

        List<List<BarEntry>> entryLists = new ArrayList<>();

        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {
            entryLists.add(new ArrayList());
        }

        // Each type i becomes one series, and its value for data item j is item j's i-th value.
        // Every data item therefore needs at least as many values as there are types. Empty values
        // become "0", and any other value must parse as a float.
        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {//每组条目

            for (int j = 0; j < mLabels.size(); j++) {
                //每个条目
                if (TextUtils.isEmpty(eduSumDataListInChartsList.get(j).getDataList().get(i).getValueName())) {
                    eduSumDataListInChartsList.get(j).getDataList().get(i).setValueName("0");
                }

                entryLists.get(i).add(new BarEntry(j, Float.valueOf(eduSumDataListInChartsList.get(j).getDataList().get(i).getValueName())));
            }
        }

        BarDataSet[] dataSets = new BarDataSet[eduSumTypeListInChartsList.size()];

        // The palette is rebuilt here on every grouped draw.
        setColor();

        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {
            dataSets[i] = new BarDataSet(entryLists.get(i), eduSumTypeListInChartsList.get(i).getName());
            // With eleven palette colors, a twelfth type wraps back to the first color.
            dataSets[i].setColor(colors_picChat.get(i % colors_picChat.size()));
        }

        BarData data = new BarData();

        for (int i = 0; i < eduSumTypeListInChartsList.size(); i++) {
            data.addDataSet(dataSets[i]);
        }

        data.setValueFormatter(new LargeValueFormatter());

        data.setDrawValues(false);

        mChart.setData(data);

        mChart.getBarData().setBarWidth(barWidth);
        mChart.getBarData().setValueTextSize(20f);
        mChart.getXAxis().setAxisMinimum(0);//从0开始
        // Example: five labels with groups one unit wide give an axis range of 0 to 5.
        mChart.getXAxis().setAxisMaximum(0 + mChart.getBarData().getGroupWidth(groupSpace, barSpace) * mLabels.size());
        // groupBars repositions the entries from x 0 using the same spacing, so it must run after
        // setBarWidth, and the axis bounds must use the same groupSpace and barSpace.
        mChart.groupBars(0, groupSpace, barSpace);
        mChart.invalidate();
    }

    /**
     * Styles the single-series data set with its color and legend form size, and hides value
     * labels.
     */
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        barDataSet.setDrawValues(false);
    }

    /**
     * Entry i sits at x i with the i-th value. The label formatter truncates the axis value to an
     * index, so 2.0 shows listClass.get(2) and any value outside the label range shows an empty
     * string.
     */
    public void showBarChart(final List<Float> dateValueList, final List<String> listClass, String name, int color) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dateValueList.size(); i++) {
            BarEntry barEntry = new BarEntry(i, dateValueList.get(i));
            entries.add(barEntry);
        }

        //create dataSet in Bar
        BarDataSet barDataSet = new BarDataSet(entries, name);
        initBarDataSet(barDataSet, color);

        BarData data = new BarData(barDataSet);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < 0 || index >= listClass.size()) {
                    return "";
                } else {
                    return listClass.get(index);
                }
            }
        });
        mChart.setData(data);
    }

    /**
     * Builds a new list of eleven colors in fixed order on each call; callers pick series i's
     * color by index into it.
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

    /**
     * Both lists get new layout managers and adapters on every data response: the header scrolls
     * horizontally over the table types, and the body scrolls vertically with one row per data
     * item.
     */
    private void setTableData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top_edu_sum.setLayoutManager(linearLayoutManager);
        eduSumTableTopAdapter = new EduSumTableTopAdapter(this, eduSumTypeListInTableList);
        rv_top_edu_sum.setAdapter(eduSumTableTopAdapter);
        eduSumTableTopAdapter.notifyDataSetChanged();

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        table_middle_list.setLayoutManager(linearLayoutManager2);
        eduSumTableMiddleAdapter = new EduSumTableMiddleAdapter(this, eduSumDataListInTableList, eduSumTypeListInTableList);
        table_middle_list.setAdapter(eduSumTableMiddleAdapter);
        eduSumTableMiddleAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows one student's homework for a chosen day, with a row of seven day cells above a horizontal
 * list. On creation it reads the student id from the arguments, fills the cells with the current
 * week's dates, highlights today's cell and requests homework for today. Tapping a cell highlights
 * it and requests the date shown in that cell, while the two arrow views shift the whole row and
 * the requested date by seven days. Each request goes through the shared network helper: onSuccess
 * parses the "mode" array into beans and rebuilds the list adapter, and onFailure only shows a
 * toast. The fields date and beforeOrLast carry the selection state between these handlers.
 */
package com.zenrodex.classbrand.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.ui.activity.PicBrowseActivity;
import com.zenrodex.classbrand.ui.adapter.ItemMyHomeWorkGridPicAdapter;
import com.zenrodex.classbrand.ui.adapter.MyHomeworkAdapter;
import com.zenrodex.classbrand.ui.bean.DayBean;
import com.zenrodex.classbrand.ui.bean.MyHomeWorkBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.DateUtil;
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
 * The layout is bound through the xUtils ContentView annotation, and each ViewInject field below
 * is filled from the view id named in its annotation.
 */
@ContentView(R.layout.fragment_stu_homework)
public class MyHomeWorkFragment extends BaseFragment {
    /**
     * Student whose homework is shown; it is set once from the fragment arguments in onCreateView
     * and sent with every request.
     */
    private String studentId;
    /**
     * Date string of the day last requested. It starts as DateUtil.nowDate(), is replaced by a
     * cell's text when a cell is tapped, and is passed with plus or minus seven to DateUtil when
     * an arrow is tapped, so each arrow move starts from the last chosen day.
     */
    private String date;
    /**
     * Offset in days of the displayed row from the current week, changed only in steps of seven: 0
     * at start, 7 after one tap on iv_down_week, and -7 after one tap on iv_up_week from the
     * start.
     */
    private int beforeOrLast;

    /**
     * Horizontal list of the requested day's homework items; it gets a fresh layout manager and
     * adapter after each successful response.
     */
    @ViewInject(R.id.recyclerView_my_homeWork)
    private RecyclerView recyclerView_my_homeWork;
    /**
     * Tappable cell containers, one per weekday column in layout order. setBacIcon gives the
     * selected one the tv_check_sel drawable and the rest a white background.
     */
    @ViewInject(R.id.ll_mon)
    private LinearLayout ll_mon;
    @ViewInject(R.id.ll_tue)
    private LinearLayout ll_tue;
    @ViewInject(R.id.ll_web)
    private LinearLayout ll_web;
    @ViewInject(R.id.ll_thu)
    private LinearLayout ll_thu;
    @ViewInject(R.id.ll_fri)
    private LinearLayout ll_fri;
    @ViewInject(R.id.ll_sat)
    private LinearLayout ll_sat;
    @ViewInject(R.id.ll_sun)
    private LinearLayout ll_sun;
    /**
     * Weekday label views; white text marks the selected column and color_blue_thin marks the
     * others.
     */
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
    /**
     * Date text views of the cells. setDate writes them and onClick reads them back as the date to
     * request, so their text is exactly what is sent to the server.
     */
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


    /*获取作业列表*/
    private final String url_getMyHomeworkListV450 = "/API/classBrand/center/getMyHomeworkListV490.do";
    /**
     * Adapter rebuilt in setData after every successful response.
     */
    private MyHomeworkAdapter classHomeworkAdapter;
    /**
     * Homework items of the requested day, replaced by a newly parsed list on each response.
     */
    private List<MyHomeWorkBean> classHomeWorkBeanList;

    /**
     * Factory that stores the student id in the arguments bundle under "studentId". onCreateView
     * reads that key back through getArguments(), so the fragment should be created through this
     * method for the arguments to exist.
     */
    public static MyHomeWorkFragment newInstance(String studentId) {
        Bundle bundle = new Bundle();
        MyHomeWorkFragment feesFragment = new MyHomeWorkFragment();
        bundle.putString("studentId", studentId);
        feesFragment.setArguments(bundle);
        return feesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters here: studentId must be read before getTask builds request parameters from
        // it, and initViews must set date before getTask(date) passes it on.
        studentId = getArguments().getString("studentId");
        initViews();
        getTask(date);
        return view;
    }

    /**
     * Prepares the first screen. It sets today's date as the request date and 0 as the offset,
     * creates an empty list, writes the current week into the cells and highlights today's cell.
     */
    private void initViews() {
        date = DateUtil.nowDate();
        beforeOrLast = 0;
        classHomeWorkBeanList = new ArrayList<>();
        setDate(beforeOrLast);
        // DateUtil.getWeeks() is matched against the Chinese weekday names from Monday (星期一) to
        // Sunday (星期日) and mapped to 1 to 7 for setBacIcon. Any other string matches no case and
        // leaves every cell in its layout colours.
        String weekText = DateUtil.getWeeks();
        switch (weekText) {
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
        }

    }


    /**
     * Starts one homework request for the given date. It shows the progress dialog, registers this
     * fragment as the response listener, builds the parameters for studentId and date through
     * mApiImpl, and sends them to the list path. onSuccess and onFailure both close the dialog
     * again.
     */
    private void getTask(String date) {
        showProgressDialog();
        // The listener is set again before every request, so the response to this call reaches
        // this fragment's onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMyHomeworkListV450(studentId, date);
        netUtils.httpRequest(getActivity(), url_getMyHomeworkListV450, list);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyInfoActivity.titleTabIndex != 4) {
            return;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Handles a finished request. It closes the dialog and treats only the code "1" as success.
     * Any other code shows the server message as a short toast and leaves the current list on
     * screen. On success the payload is routed by type, which holds the request path.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (!code.equals("1")) {
            ToastUtil.showShortToast(getActivity(), msg);
            return;
        } else {
            // type is compared with the same path string that getTask passes to httpRequest, so
            // only homework list responses reach dataDeal.
            if (type.equals(url_getMyHomeworkListV450)) {   // [获取作业列表]
                dataDeal(data, 0);
            }
        }
    }

    /**
     * On a network failure the dialog is closed and the message shown. The list and the
     * highlighted cell stay as they were, but date already holds the value that was requested.
     */
    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        ToastUtil.showShortToast(getActivity(), msg);
    }

    /**
     * Turns a response into list items. TYPE selects the response kind, and only 0 (the homework
     * list) is handled. A null data object does nothing, so the previous day's items stay shown.
     */
    private void dataDeal(JSONObject data, int TYPE) {
        JSONArray jsonArray;
        if (data != null) {
            if (TYPE == 0) {  //[获取作业列表]
                // The items are read from the "mode" array of the data object.
                jsonArray = data.optJSONArray("mode");
                // The null and size checks only skip clearing an absent or already empty list.
                // After clearing, the field is pointed at the newly parsed list.
                if (classHomeWorkBeanList != null) {
                    if (classHomeWorkBeanList.size() > 0) {
                        classHomeWorkBeanList.clear();
                    }
                }
                // GsonTools.jsonArray2List maps each array element to a MyHomeWorkBean, and
                // setData then shows the result.
                classHomeWorkBeanList = GsonTools.jsonArray2List(jsonArray, MyHomeWorkBean.class);
                setData();
            }
        }
    }

    /**
     * Each time it runs, it builds a horizontal layout manager and a new MyHomeworkAdapter over
     * the current list and attaches both to the RecyclerView.
     */
    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_my_homeWork.setLayoutManager(linearLayoutManager);

        // The picture callback given to the adapter opens PicBrowseActivity. It passes the picture
        // URL list as "urls" and the tapped index as "position".
        classHomeworkAdapter = new MyHomeworkAdapter(getActivity(), classHomeWorkBeanList, new ItemMyHomeWorkGridPicAdapter.onItemListenerPic() {
            @Override
            public void onItemClickPic(int pos, ArrayList<String> picListEval) {
                Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
                intent.putExtra("urls", picListEval);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });
        recyclerView_my_homeWork.setAdapter(classHomeworkAdapter);
        classHomeworkAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils binds this handler by id to the seven day cells and the two arrow views. Each branch
     * first checks CommonUtil.isFastDoubleClick() and ignores the tap when it returns true.
     */
    @Event(value = {R.id.ll_mon, R.id.ll_tue, R.id.ll_web, R.id.ll_thu, R.id.ll_fri, R.id.ll_sat, R.id.ll_sun, R.id.iv_down_week, R.id.iv_up_week}
    )

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mon:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // A cell tap highlights its column, takes the date shown in that cell as the new
                // request date and reloads. For example, with the row at offset 7, tapping ll_fri
                // requests the text that setDate wrote into tv_week_fri_data for that week.
                setBacIcon(1);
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
            // The arrows move the row by one week. beforeOrLast changes by 7, setDate rewrites all
            // seven date cells, and date is passed with 7 to DateUtil.getFutureDayForSomeDayTo.
            // The highlight is not touched, so the same column stays marked. Example: from offset
            // 0, one tap on iv_down_week gives offset 7, and a tap on iv_up_week then returns it
            // to 0.
            case R.id.iv_down_week:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                beforeOrLast += 7;
                setDate(beforeOrLast);
                date = DateUtil.getFutureDayForSomeDayTo(date, 7);
                getTask(date);
                break;
            case R.id.iv_up_week:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Same steps as iv_down_week but with -7, so the offset can go below zero, for
                // example -14 after two taps from the start.
                beforeOrLast -= 7;
                setDate(beforeOrLast);
                date = DateUtil.getFutureDayForSomeDayTo(date, -7);
                getTask(date);
                break;
        }
    }


    /**
     * Highlights one weekday column, numbered 1 for ll_mon through 7 for ll_sun in layout order.
     * That column gets the tv_check_sel drawable and white label and date text; the other six get
     * a white background and color_blue_thin text. Each case sets all fourteen text views and all
     * seven containers, so the result does not depend on which column was marked before. A value
     * outside 1 to 7 changes nothing.
     */
    private void setBacIcon(int day) {
        switch (day) {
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
            // Cases 2 to 7 repeat the same pattern, with the selected column moved one place to
            // the right each time.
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
        }
    }

    /**
     * Writes the seven cell dates for the week at the given offset. The first six cells, ll_mon
     * through ll_sat, take elements 1 to 6 of DateUtil.getWeekData(), each passed with the offset
     * to DateUtil.getFutureDayForSomeDay. The Sunday cell takes element 0 with the offset plus 7.
     * Example: with offset 7, the Monday cell uses element 1 and 7, and the Sunday cell uses
     * element 0 and 14.
     */
    private void setDate(int beforeOrLast) {
        // getWeekData() is called again for every cell and each element is cast to DayBean, so the
        // list must hold at least seven DayBean entries.
        tv_week_mon_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(1)).getTime(), beforeOrLast));
        tv_week_tue_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(2)).getTime(), beforeOrLast));
        tv_week_web_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(3)).getTime(), beforeOrLast));
        tv_week_thu_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(4)).getTime(), beforeOrLast));
        tv_week_fri_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(5)).getTime(), beforeOrLast));
        tv_week_sat_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(6)).getTime(), beforeOrLast));
        // Element 0 gets seven more days of offset than the other cells, and this cell's text is
        // what a tap on ll_sun sends as the request date.
        tv_week_sun_data.setText(DateUtil.getFutureDayForSomeDay(((DayBean) DateUtil.getWeekData().get(0)).getTime(),beforeOrLast+7));
    }


}

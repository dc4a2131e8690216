/*
 * Shows class homework for one day of the current week, chosen with seven weekday tabs. initView
 * sets up a horizontal list, starts date at today and turns the weekday name from
 * DateUtil.getWeeks into a tab number 1 (Monday) to 7 (Sunday), kept in today and highlighted.
 * getTask posts date; a successful reply goes through dataDeal, which parses the "tasts" array
 * into classHomeWorkBeanList, then setData, which builds a new adapter whose picture taps open
 * PicBrowseActivity. A tab tap goes to countDate, which highlights the tab, turns its number into
 * a day offset from today, recomputes date and fetches again. date and today are the shared state
 * between these steps.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.ClassHomeworkAdapter;
import com.zenrodex.classbrand.ui.adapter.ItemMyHomeWorkGridPicAdapter;
import com.zenrodex.classbrand.ui.bean.ClassHomeWorkBean;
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

@ContentView(R.layout.activity_class_homework)
public class ClassHomeWorkActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView_homework_bottom)
    private RecyclerView recyclerView_homework_bottom;

    @ViewInject(R.id.tv_mon)
    private TextView tv_mon;

    @ViewInject(R.id.tv_tue)
    private TextView tv_tue;

    @ViewInject(R.id.tv_web)
    private TextView tv_web;

    @ViewInject(R.id.tv_thu)
    private TextView tv_thu;

    @ViewInject(R.id.tv_fri)
    private TextView tv_fri;

    @ViewInject(R.id.tv_sat)
    private TextView tv_sat;

    @ViewInject(R.id.tv_sun)
    private TextView tv_sun;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.ll_homeWork_week)
    private LinearLayout ll_homeWork_week;

    /**
     * This path is also the request type compared in onSuccess.
     */
    private final String url_getClassTask = "/API/classBrand/getClassTasksV490.do";

    /**
     * Cleared and refilled on each response, so it holds only the tasks for the most recently
     * fetched day.
     */
    private List<ClassHomeWorkBean> classHomeWorkBeanList;

    private ClassHomeworkAdapter classHomeworkAdapter;

    /**
     * The date sent with each request. It starts as today and is changed only by countDate.
     */
    private String date;

    /**
     * Tab number of the current weekday, from 1 for Monday to 7 for Sunday. It is the baseline
     * countDate subtracts from; if the weekday name is not recognised it keeps its default 0.
     */
    private int today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getTask();
    }

    private void initView() {
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView_homework_bottom.setLayoutManager(linear);

        tv_title.setText("班级作业");

        // The first fetch always uses today's date.
        date = DateUtil.nowDate();

        classHomeWorkBeanList = new ArrayList<>();

        String weeks = DateUtil.getWeeks();

        // getWeeks returns the Chinese weekday name, mapped here to 0 for Monday through 6 for
        // Sunday. Any other text gives -1, which matches no case below, so no tab is highlighted.
        int day = 0;
        switch (weeks){
            case "星期一":
                day = 0;
                break;
            case "星期二":
                day = 1;
                break;
            case "星期三":
                day = 2;
                break;
            case "星期四":
                day = 3;
                break;
            case "星期五":
                day = 4;
                break;
            case "星期六":
                day = 5;
                break;
            case "星期日":
                day = 6;
                break;
            default:
                day = -1;
                break;
        }

        // Shifts the 0–6 index to the 1–7 numbering that onClick passes to countDate and that
        // setBacIcon expects, e.g. Wednesday gives 2 here and today = 3.
        switch (day) {
            case 0:
                today = 1;
                setBacIcon(1);
                break;
            case 1:
                today = 2;
                setBacIcon(2);
                break;
            case 2:
                today = 3;
                setBacIcon(3);
                break;
            case 3:
                today = 4;
                setBacIcon(4);
                break;
            case 4:
                today = 5;
                setBacIcon(5);
                break;
            case 5:
                today = 6;
                setBacIcon(6);
                break;
            case 6:
                today = 7;
                setBacIcon(7);
                break;
        }
    }

    private void getTask() {
        netUtils.setResponseListener(this);
        // The request carries only the date; the response is handled in onSuccess.
        ContentValues list = mApiImpl.getClassTask(date);
        netUtils.httpRequest(this, url_getClassTask, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Closed for every reply, whatever the business code.
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_getClassTask)) {
                dataDeal(data, 0);
            }
        } else {
            ToastUtil.showShortToast(ClassHomeWorkActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
    }

    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null && TYPE == 0) {
            // "tasts" is the key as the response spells it; a missing key gives null from
            // optJSONArray.
            JSONArray jsonArray = data.optJSONArray("tasts");
            List<ClassHomeWorkBean> list = GsonTools.jsonArray2List(jsonArray, ClassHomeWorkBean.class);
            // Clearing before addAll keeps tasks from a previously selected day out of the list.
            classHomeWorkBeanList.clear();
            classHomeWorkBeanList.addAll(list);
            setData();
        }
    }

    private void setData() {
        // Built anew on each response. The picture callback gets the tapped index and that
        // homework's list of image URLs, which PicBrowseActivity receives as "urls" and
        // "position".
        classHomeworkAdapter = new ClassHomeworkAdapter(ClassHomeWorkActivity.this, classHomeWorkBeanList,new ItemMyHomeWorkGridPicAdapter.onItemListenerPic() {
            @Override
            public void onItemClickPic(int pos, ArrayList<String> picListEval) {
                Intent intent = new Intent(ClassHomeWorkActivity.this, PicBrowseActivity.class);
                intent.putExtra("urls", picListEval);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });
        recyclerView_homework_bottom.setAdapter(classHomeworkAdapter);
        classHomeworkAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils binds clicks on the back button and all seven tabs to this one method. The tabs pass
     * 1 to 7 in layout order, matching the numbering of today.
     */
    @Event(value = {R.id.ll_back, R.id.tv_mon, R.id.tv_tue, R.id.tv_web, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat, R.id.tv_sun})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_mon:
                countDate(1);
                break;
            case R.id.tv_tue:
                countDate(2);
                break;
            case R.id.tv_web:
                countDate(3);
                break;
            case R.id.tv_thu:
                countDate(4);
                break;
            case R.id.tv_fri:
                countDate(5);
                break;
            case R.id.tv_sat:
                countDate(6);
                break;
            case R.id.tv_sun:
                countDate(7);
                break;
        }
    }

    /**
     * For 1–7 it marks exactly one tab as selected and resets the other six. Any other value
     * leaves every background as it was.
     */
    private void setBacIcon(int day) {
        switch (day) {
            case 1:
                tv_mon.setBackgroundResource(R.mipmap.icon_week_sel);
                tv_tue.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_web.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_thu.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_fri.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sat.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sun.setBackgroundResource(R.mipmap.icon_week_nosel);
                break;
            case 2:
                tv_mon.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_tue.setBackgroundResource(R.mipmap.icon_week_sel);
                tv_web.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_thu.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_fri.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sat.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sun.setBackgroundResource(R.mipmap.icon_week_nosel);
                break;
            case 3:
                tv_mon.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_tue.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_web.setBackgroundResource(R.mipmap.icon_week_sel);
                tv_thu.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_fri.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sat.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sun.setBackgroundResource(R.mipmap.icon_week_nosel);
                break;
            case 4:
                tv_mon.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_tue.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_web.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_thu.setBackgroundResource(R.mipmap.icon_week_sel);
                tv_fri.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sat.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sun.setBackgroundResource(R.mipmap.icon_week_nosel);
                break;
            case 5:
                tv_mon.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_tue.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_web.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_thu.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_fri.setBackgroundResource(R.mipmap.icon_week_sel);
                tv_sat.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sun.setBackgroundResource(R.mipmap.icon_week_nosel);
                break;
            case 6:
                tv_mon.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_tue.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_web.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_thu.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_fri.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sat.setBackgroundResource(R.mipmap.icon_week_sel);
                tv_sun.setBackgroundResource(R.mipmap.icon_week_nosel);
                break;
            case 7:
                tv_mon.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_tue.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_web.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_thu.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_fri.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sat.setBackgroundResource(R.mipmap.icon_week_nosel);
                tv_sun.setBackgroundResource(R.mipmap.icon_week_sel);
                break;
        }
    }

    /**
     * Highlights the tapped tab first, then sets date to the matching day of this week and fetches
     * it again.
     */
    private void countDate(int selDay) {
        setBacIcon(selDay);
        // The selected day is today, so the current date is used directly with no offset.
        if (today == selDay) {
            date = DateUtil.nowDate();
        } else {
            // day offset from today, may be negative
            int futureDay = selDay - today;
            // E.g. today = 3 (Wednesday): tapping Monday gives -2 and a date two days back, and
            // tapping Sunday gives 4 and a date four days ahead. The offset is passed to DateUtil
            // as a string.
            date = DateUtil.getFutureDayForCurrentDay(String.valueOf(futureDay));
        }
        // Refetches with the new date; the reply replaces the list through dataDeal.
        getTask();
    }
}

/*
 * Shows the exam-mode screen. One side lists exam sessions, and the other shows a grid of student
 * seats for the selected session, using that session's column count. The title is the session's
 * room name followed by 考场. onCreate prepares the lists and requests the index data. onSuccess
 * sends a successful reply to dataDeal, which parses courseList and, when it is not empty, calls
 * setData to choose the session running now; refreshAdapter then rebuilds both adapters. The
 * selected index flg is shared by setData, onItemClick and refreshAdapter, and while the activity
 * is resumed a timer reloads the data every six minutes.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.ui.adapter.ModeExamStuAdapter;
import com.zenrodex.classbrand.ui.adapter.ModeExamSubjectAdapter;
import com.zenrodex.classbrand.ui.bean.ModeExamCourseBean;
import com.zenrodex.classbrand.ui.bean.ModeExamStuBean;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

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
 * <p>
 * 主界面管理员选择界面中的考试模式界面
 */

@ContentView(R.layout.activity_main_test_mode)
public class MainTestModeActivity extends BaseNoTimeActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_subject)
    private ListView lv_subject;
    @ViewInject(R.id.gv)
    private GridView gv;
    /**
     * 请求地址
     */
    private final String url_getIndexV450 = "/API/classBrand/exam/getIndexV460.do";

    /**
     * Replaced by a new list on each parsed reply; flg indexes into it.
     */
    private List<ModeExamCourseBean> modeExamCourseBeanList;
    private ModeExamSubjectAdapter modeExamSubjectAdapter;
    private ModeExamStuAdapter modeExamStuAdapter;
    /**
     * One list instance that refreshAdapter clears and refills with the selected session's seats.
     */
    private List<ModeExamStuBean> modeExamStuBeanList;

    //考场名称
    private String classroomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        getMainData();
    }

    private void initView() {
        modeExamCourseBeanList = new ArrayList<>();
        modeExamStuBeanList = new ArrayList<>();
        lv_subject.setOnItemClickListener(this);
    }

    /**
     * 获取主界面数据
     */
    private void getMainData() {
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getIndexV450();
        netUtils.httpRequest(this, url_getIndexV450, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // A code other than "1" only shows the server message; the lists and views keep their
        // earlier content.
        if (code.equals("1")) {
            if (type.equals(url_getIndexV450)) {
                dataDeal(data, 0);
            }
        } else {
            ToastUtil.showShortToast(this, msg);
        }
    }

    /**
     * 处理数据
     */
    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null && TYPE == 0) {
            JSONArray jsonArray = data.optJSONArray("courseList");
            if (modeExamCourseBeanList == null || modeExamCourseBeanList.size() > 0) {
                modeExamCourseBeanList.clear();
            }
            modeExamCourseBeanList = GsonTools.jsonArray2List(jsonArray, ModeExamCourseBean.class);
            // An empty course list returns here, so the title and both views keep showing the
            // previous data.
            if (modeExamCourseBeanList.size() <= 0 || modeExamCourseBeanList == null) {
                return;
            }
            setData();
        }

    }

    /**
     * 设置数据
     */
    private void setData() {
        // Picks the first course whose start–end window contains the current hour:minute; if none
        // matches, flg keeps its previous value while it is within the list, else 0.
        if (flg >= modeExamCourseBeanList.size()) {
            flg = 0;
        }
        // For example, with sessions 08:00–09:30 and 10:00–11:30 and the clock at 10:15, the loop
        // stops at i = 1. At 12:00 nothing matches, and a session the user picked earlier stays
        // selected.
        for (int i = 0; i < modeExamCourseBeanList.size(); i++) {
            if (DateUtil.belongCalendar(DateUtil.getDate(DateUtil.nowDateHM()), DateUtil.getDate(modeExamCourseBeanList.get(i).getStartTime()),
                    DateUtil.getDate(modeExamCourseBeanList.get(i).getEndTime()))) {
                flg = i;
                break;
            }
        }
        classroomName = modeExamCourseBeanList.get(flg).getClassroomName() + "考场";
        tv_title.setText(classroomName);
        //刷新
        refreshAdapter();
    }

    /**
     * <p>
     * 刷新
     */
    private void refreshAdapter() {
        // Every flag is cleared before flg is marked, so one session is highlighted.
        for (int i = 0; i < modeExamCourseBeanList.size(); i++) {
            modeExamCourseBeanList.get(i).setSel(false);
        }
        modeExamCourseBeanList.get(flg).setSel(true);
        modeExamSubjectAdapter = new ModeExamSubjectAdapter(this, modeExamCourseBeanList);
        lv_subject.setAdapter(modeExamSubjectAdapter);
        modeExamSubjectAdapter.notifyDataSetChanged();
        // columnMax arrives as a string; for example "6" gives six seat columns, and a non-numeric
        // value throws NumberFormatException.
        gv.setNumColumns(Integer.parseInt(modeExamCourseBeanList.get(flg).getColumnMax()));
        if (modeExamStuBeanList == null || modeExamStuBeanList.size() > 0) {
            modeExamStuBeanList.clear();
        }

        // The seats are copied into the shared list, and a new adapter is built around it each
        // time.
        modeExamStuBeanList.addAll(modeExamCourseBeanList.get(flg).getStudentList());
        modeExamStuAdapter = new ModeExamStuAdapter(this, modeExamStuBeanList);
        gv.setAdapter(modeExamStuAdapter);
        modeExamStuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // A failed request only closes the progress dialog and shows no message.
        closeProgressDialog();
    }

    @Event({R.id.ll_back})
    private void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Starts at 0. setData resets it to 0 when a shorter list leaves it out of range.
     */
    private int flg;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is an index into modeExamCourseBeanList because the subject adapter is built
        // from that list. The manual choice lasts until a timed reload finds a session running at
        // the current time.
        flg = position;
        classroomName = modeExamCourseBeanList.get(flg).getClassroomName() + "考场";
        tv_title.setText(classroomName);
        refreshAdapter();
    }


    //定时器
    private Timer timer;
    /**
     * The TimerTask runs on the timer's own thread, so it sends message 1 here and the reload runs
     * through this handler; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getMainData();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A timer left from an earlier resume is cancelled first, so only one schedule is running.
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer whose first run and repeat interval are both 1000 × 60 × 6 = 360,000 ms,
        // that is, six minutes.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 1000 * 60 * 6, 1000 * 60 * 6);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the latest timer; onResume cancels any earlier one before creating a new one.
        timer.cancel();
    }
}

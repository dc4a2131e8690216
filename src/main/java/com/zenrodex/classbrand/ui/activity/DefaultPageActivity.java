/*
 * A full-screen idle page for a class display board, shown with school, class and weather details
 * passed in through intent extras. On creation it requests the class's default-page data, and when
 * that response arrives it chains a request for the current course. Both responses come back
 * through the shared onSuccess callback and are routed by request path. A TimeThread keeps the
 * clock views updated, and a Timer refreshes the course every three minutes through a Handler. Any
 * touch closes the page.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.adapter.DefaultPageAwardAdapter;
import com.zenrodex.classbrand.ui.bean.ClassDefaultPageBean;
import com.zenrodex.classbrand.ui.bean.MainClassCourseBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.TimeThread;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_default)
public class DefaultPageActivity extends BaseNoTimeActivity {

    @ViewInject(R.id.iv_school_head)
    private CircleImageView iv_school_head;//学校头像

    @ViewInject(R.id.iv_class_flag)
    private ImageView iv_class_flag;//班级名片旗帜

    @ViewInject(R.id.tv_school_name)
    private TextView tv_school_name;//学校名字

    @ViewInject(R.id.tv_class_name)
    private TextView tv_class_name;//班级名字

    @ViewInject(R.id.tv_class_info)
    private TextView tv_class_info;//班级信息

    @ViewInject(R.id.tv_kh)
    private TextView tv_kh;//口号

    @ViewInject(R.id.tv_sub)
    private TextView tv_sub;//班级课程

    @ViewInject(R.id.tv_sub_tch)
    private TextView tv_sub_tch;//班级课程老师


    @ViewInject(R.id.tv_date)
    private TextView tv_date;//日期

    @ViewInject(R.id.tvDate_week)
    private TextView tvDate_week;//星期

    @ViewInject(R.id.tv_hour)
    private TextView tv_hour;//时间

    @ViewInject(R.id.tvDate_noLi)
    private TextView tvDate_noLi;//阴历

    @ViewInject(R.id.tv_weather_tempter)
    private TextView tv_weather_tempter;//温度

    @ViewInject(R.id.tv_weather_city)
    private TextView tv_weather_city;//城市


    @ViewInject(R.id.lv_class_award)
    private ListView lv_class_award;//获奖

    @ViewInject(R.id.iv_weather)
    private ImageView iv_weather;//天气图标


    /**
     * Filled from server responses: the first from the default-page request, the second from each
     * course request.
     */
    private ClassDefaultPageBean classDefaultPageBean;
    private MainClassCourseBean mainClassCourseBean;


    private DefaultPageAwardAdapter defaultPageAwardAdapter;


    private String weatherIcon;
    private String city;
    private String weatherContent;

    /**
     * These paths double as routing keys, because onSuccess compares its type argument against
     * them, so a changed path changes which branch handles the response.
     */
    private final String url_defaultPage = "/API/classBrand/defaultPageV480.do";//获取默认页数据
    private final String url_getClassCourse = "/API/classBrand/getClassCourseV460.do";//获取当前课程

    /**
     * Replaced by each startCourseTimer call and cancelled in onStop, so at most one refresh
     * schedule runs while the page is visible.
     */
    private Timer timer;
    private TimeThread timeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The default-page request goes out first, and header, clock and weather views are filled
     * locally while it is in flight.
     */
    private void initView() {
        getData();

        // The thread is given the hour, date, weekday and lunar-date views to keep updated.
        timeThread = new TimeThread(tv_hour, tv_date, tvDate_week, tvDate_noLi);//时间线程
        timeThread.start();
        startCourseTimer();


        // Weather is not fetched here; it comes from the extras supplied by whoever started this
        // activity.
        weatherIcon = getIntent().getStringExtra("weatherIcon");
        city = getIntent().getStringExtra("city");
        weatherContent = getIntent().getStringExtra("weatherContent");


        String className = getIntent().getStringExtra("className");
        String schName = getIntent().getStringExtra("schName");
        String schUrl = getIntent().getStringExtra("schUrl");
        getIntent().getStringExtra("isShowFlag");


        tv_class_name.setText(className);

        CommonUtil.setTvContent(tv_school_name, schName);


        // If the image fails to load, the default school logo is shown instead.
        Glide.with(this).load(Config.IMAGE_BASEURL + schUrl).error(R.mipmap.icon_sch_default_logo).into(iv_school_head);

        CommonUtil.putWeatherIcon(this, weatherIcon, iv_weather);
        tv_weather_tempter.setText(weatherContent);
        tv_weather_city.setText(city);

    }


    /**
     * The listener is set again before every request because both requests report to this
     * activity's onSuccess.
     */
    private void getData() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.defaultPageV480();
        netUtils.httpRequest(this, url_defaultPage, list);
    }


    /**
     * Runs once after the default-page data arrives and again on each timer tick.
     */
    private void getClassCourse() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getClassCourse();
        netUtils.httpRequest(this, url_getClassCourse, list);
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" means the request succeeded; any other code shows the server's message and
        // leaves the views unchanged.
        if (code.equals("1")) {

            if (type.equals(url_defaultPage)) {
                dataDeal(0, data);
            }
            if (type.equals(url_getClassCourse)) {
                dataDeal(1, data);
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
     * TYPE 0 handles the default-page response and TYPE 1 the course response. Case 0 immediately
     * requests the course, so the first course appears right after the page data rather than three
     * minutes later.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                classDefaultPageBean = new ClassDefaultPageBean();
                classDefaultPageBean = GsonTools.gson2Bean(data.toString(), ClassDefaultPageBean.class);
                setData();
                getClassCourse();
                break;
            case 1:
                mainClassCourseBean = new MainClassCourseBean();
                mainClassCourseBean = GsonTools.gson2Bean(data.toString(), MainClassCourseBean.class);
                CommonUtil.setTvContent(tv_sub, mainClassCourseBean.getName());
                // Produces text such as the lesson time, three spaces, then the teacher's name.
                CommonUtil.setTvContent(tv_sub_tch, mainClassCourseBean.getTime() + "   " + mainClassCourseBean.getTeacherName());
                break;
        }
    }

    private void setData() {
        CommonUtil.setTvContent(tv_class_info, classDefaultPageBean.getClassInfo());
        CommonUtil.setTvContent(tv_kh, classDefaultPageBean.getClassSlogan());
        // A fresh adapter is built on every default-page response, replacing the previous award
        // list.
        defaultPageAwardAdapter = new DefaultPageAwardAdapter(this, classDefaultPageBean.getAwardList());
        lv_class_award.setAdapter(defaultPageAwardAdapter);
        defaultPageAwardAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once cancelled, a Timer accepts no new tasks, so a new timer is created in onRestart
        // when the page is shown again.
        timer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startCourseTimer();
    }

    /**
     * Timer(true) runs on a daemon thread. With delay and period both 180000 ms, the first refresh
     * comes 3 minutes after start and then every 3 minutes.
     */
    private void startCourseTimer() {
        //每隔3分钟请求一次
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread, so it only posts a message, and the request
                // is made in the Handler on the thread that created it.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 180000, 180000);
    }

    /**
     * Created with the activity, so its messages are handled on that thread, and what == 1
     * identifies the course-refresh tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getClassCourse();
            }
        }
    };

    /**
     * Any touch, such as a single tap, finishes this idle page, and the event is still passed on
     * to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        finish();
        return super.dispatchTouchEvent(ev);
    }
}

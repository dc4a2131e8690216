/*
 * Shows the elective-course mode screen: the class name from the launching intent, the current and
 * next course with their teachers, a horizontal strip of status entries and a grid of students.
 * onCreate fills the header and sends one request. The reply comes back through onSuccess, which
 * passes the JSON to dataDeal. dataDeal parses it into currentCourseBean and then calls setData to
 * bind the views. currentCourseBean is the only state shared between parsing and binding, so
 * setData runs only after a parse.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.adapter.ModeClassStuAdapter;
import com.zenrodex.classbrand.ui.adapter.ModeStudyTopStatusModuleAdapter;
import com.zenrodex.classbrand.ui.bean.CurrentCourseBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.IntentUtil;

import es.dmoral.toasty.Toasty;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 主界面管理员选择界面中的选修课模式界面
 */

@ContentView(R.layout.activity_main_option_mode)
public class MainOptionModeActivity extends BaseNoTimeActivity {
    @ViewInject(R.id.tv_class_name)
    private TextView tv_class_name;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_all_num)
    private TextView tv_all_num;
    @ViewInject(R.id.tv_now_subject)
    private TextView tv_now_subject;
    @ViewInject(R.id.tv_now_time)
    private TextView tv_now_time;
    @ViewInject(R.id.tv_tch_name)
    private TextView tv_tch_name;
    @ViewInject(R.id.iv_tch)
    private ImageView iv_tch;
    @ViewInject(R.id.tv_next_subject_name)
    private TextView tv_next_subject_name;
    @ViewInject(R.id.tv_next_subject_time)
    private TextView tv_next_subject_time;
    @ViewInject(R.id.tv_next_tch_name)
    private TextView tv_next_tch_name;
    @ViewInject(R.id.rv_status)
    private RecyclerView rv_status;
    @ViewInject(R.id.gv)
    private GridView gv;
    /**
     * 请求地址
     */
    private final String url_getCurrentCourseV480 = "/API/classBrand/getCurrentCourseV480.do";
    /**
     * The last parsed reply: written by dataDeal and read by setData.
     */
    private CurrentCourseBean currentCourseBean;
    private ModeStudyTopStatusModuleAdapter modeStudyTopStatusModuleAdapter;
    private ModeClassStuAdapter modeClassStuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // If the extra is absent, getStringExtra gives null, and that null is passed unchanged to
        // CommonUtil.setTvContent.
        String className = getIntent().getStringExtra("className");
        CommonUtil.setTvContent(tv_class_name, className);
        tv_title.setText("选修课模式");

        getData();
    }

    /**
     * <p>
     * 获取数据
     */
    private void getData() {
        // This activity is registered as the listener before the request is sent, so the reply
        // arrives in onSuccess or onFailure here.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getCurrentCourse();
        netUtils.httpRequest(this, url_getCurrentCourseV480, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only a business code of "1" counts as success; any other code shows the server's msg as
        // an error toast. The type is compared with the request path, so only this request's reply
        // is parsed.
        if (code.equals("1")) {
            if (type.equals(url_getCurrentCourseV480)) {
                dataDeal(data, 0);
            }
        } else {
            Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // A transport failure only shows the message, and the screen keeps what it last displayed.
        Toasty.error(this, message, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * 处理数据
     */
    private void dataDeal(JSONObject data, int TYPE) {
        // Only TYPE 0 is handled, and a null payload is ignored, so the views stay untouched.
        if (data != null && TYPE == 0) {
            currentCourseBean = new CurrentCourseBean();
            currentCourseBean = GsonTools.gson2Bean(data.toString(), CurrentCourseBean.class);
            setData();
        }
    }

    /**
     * 设置数据到界面
     */
    private void setData() {
        CommonUtil.setTvContent(tv_all_num, currentCourseBean.getAllNum());
        CommonUtil.setTvContent(tv_now_subject, currentCourseBean.getCurrentCourseMap().getCourseName());
        CommonUtil.setTvContent(tv_now_time, currentCourseBean.getCurrentCourseMap().getTime());
        CommonUtil.setTvContent(tv_tch_name, currentCourseBean.getCurrentCourseMap().getTeacherName());
        // The teacher photo URL is the image base address followed by the relative headUrl from
        // the reply; if loading fails, Glide shows the default head icon.
        Glide.with(this).load(Config.IMAGE_BASEURL + currentCourseBean.getCurrentCourseMap().getHeadUrl())
                .error(R.mipmap.icon_default_head).into(iv_tch);
        CommonUtil.setTvContent(tv_next_subject_name, currentCourseBean.getNextCourseMap().getCourseName());
        CommonUtil.setTvContent(tv_next_subject_time, currentCourseBean.getNextCourseMap().getTime());
        CommonUtil.setTvContent(tv_next_tch_name, currentCourseBean.getNextCourseMap().getTeacherName());
        //状态
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Fresh adapters are built from the parsed lists on each call, so a later reply replaces
        // the shown data rather than merging with it.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_status.setLayoutManager(linearLayoutManager);
        modeStudyTopStatusModuleAdapter = new ModeStudyTopStatusModuleAdapter(this, currentCourseBean.getTypeList());
        rv_status.setAdapter(modeStudyTopStatusModuleAdapter);
        modeStudyTopStatusModuleAdapter.notifyDataSetChanged();

        //学生
        modeClassStuAdapter = new ModeClassStuAdapter(this, currentCourseBean.getStudentList());
        gv.setAdapter(modeClassStuAdapter);
        modeClassStuAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils sends clicks on both ids to this method, and the switch picks the action by view id.
     */
    @Event({R.id.ll_back, R.id.tv_to_table})
    private void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ll_back:
                finish();
                break;
            //跳转至课表
            case R.id.tv_to_table:
                IntentUtil.startActivity(this, ClassTableActivity.class);
                break;
        }
    }
}

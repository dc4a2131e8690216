/*
 * Shows the class-mode screen with the same current-course, next-course, status strip and student
 * grid as the elective screen. It is filled by the same chain: onCreate requests the current
 * course, and onSuccess passes a successful reply to dataDeal, which parses it into
 * currentCourseBean before setData binds the views. A tap on the next-course area starts face
 * recognition. The tap checks the camera permission: if it is missing, requestPermissions asks for
 * camera and storage, and otherwise the tap goes to initLicense. initLicense starts the face SDK
 * when its initStatus is not 0, and opens MainFaceDetectActivity when it is.
 */
package com.zenrodex.classbrand.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.idl.face.main.listener.SdkInitListener;
import com.baidu.idl.face.main.manager.FaceSDKManager;
import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.adapter.ModeClassStuAdapter;
import com.zenrodex.classbrand.ui.adapter.ModeStudyTopStatusModuleAdapter;
import com.zenrodex.classbrand.ui.bean.CurrentCourseBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.IntentUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 主界面管理员选择界面中的上课模式界面
 */

@ContentView(R.layout.activity_main_study_mode)
public class MainStudyModeActivity extends BaseActivity {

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
     * The last parsed reply; dataDeal writes it and setData reads it.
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
        // An absent extra gives null, and the null goes unchanged to CommonUtil.setTvContent.
        String className = getIntent().getStringExtra("className");
        CommonUtil.setTvContent(tv_class_name, className);
        tv_title.setText("上课模式");
        getData();
    }

    /**
     * <p>
     * 获取数据
     */
    private void getData() {
        // The listener is set before sending, so this request's reply is delivered to onSuccess or
        // onFailure below.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getCurrentCourse();
        netUtils.httpRequest(this, url_getCurrentCourseV480, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // A code other than "1" shows the server's msg as an error toast. Matching type against
        // the request path keeps replies to any other request from being parsed.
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
        // Transport failures show only the message; the views keep their previous content.
        Toasty.error(this, message, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * 处理数据
     */
    private void dataDeal(JSONObject data, int TYPE) {
        // A null payload or any TYPE other than 0 is ignored, and nothing on screen changes.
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
        // The photo URL joins the image base address with the relative headUrl; a failed load
        // shows the default head icon instead.
        Glide.with(this).load(Config.IMAGE_BASEURL + currentCourseBean.getCurrentCourseMap().getHeadUrl())
                .error(R.mipmap.icon_default_head).into(iv_tch);
        CommonUtil.setTvContent(tv_next_subject_name, currentCourseBean.getNextCourseMap().getCourseName());
        CommonUtil.setTvContent(tv_next_subject_time, currentCourseBean.getNextCourseMap().getTime());
        CommonUtil.setTvContent(tv_next_tch_name, currentCourseBean.getNextCourseMap().getTeacherName());
        //状态
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_status.setLayoutManager(linearLayoutManager);
        // New adapters are created on each call, so a repeated reply replaces the strip and grid
        // instead of appending to them.
        modeStudyTopStatusModuleAdapter = new ModeStudyTopStatusModuleAdapter(this, currentCourseBean.getTypeList());
        rv_status.setAdapter(modeStudyTopStatusModuleAdapter);
        modeStudyTopStatusModuleAdapter.notifyDataSetChanged();

        //学生
        modeClassStuAdapter = new ModeClassStuAdapter(this, currentCourseBean.getStudentList());
        gv.setAdapter(modeClassStuAdapter);
        modeClassStuAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils routes all three ids here; the third one starts the face flow.
     */
    @Event({R.id.ll_back, R.id.tv_to_table, R.id.ll_middle_left_next_subject})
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
            //点击开启人脸
            case R.id.ll_middle_left_next_subject:
                // With the camera granted, this goes straight to initLicense. Otherwise this
                // branch only requests permissions and does not call initLicense, so from here the
                // face flow starts only on a tap made once the camera is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 99 is the request code handed back with the permission result.
                    requestPermissions(99);
                } else {
                    initLicense();
                }
                break;
        }
    }

    /**
     * 请求权限
     *
     * @param requestCode
     */
    public void requestPermissions(int requestCode) {
        try {
            // Below Android 6.0, permissions are granted at install, so on those versions this
            // method requests nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only permissions not yet granted are collected. For example, camera granted but
                // both storage permissions denied gives a two-entry request.
                ArrayList<String> requestPerssionArr = new ArrayList<>();
                // 相机权限
                int hasCamrea = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (hasCamrea != PackageManager.PERMISSION_GRANTED) {
                    requestPerssionArr.add(Manifest.permission.CAMERA);
                }
                // 存储读取权限
                int hasSdcardRead = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasSdcardRead != PackageManager.PERMISSION_GRANTED) {
                    requestPerssionArr.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // 存储写入权限
                int hasSdcardWrite = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasSdcardWrite != PackageManager.PERMISSION_GRANTED) {
                    requestPerssionArr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // An empty list means all three are granted, so no dialog is shown.
                if (requestPerssionArr.size() >= 1) {
                    // The list is copied into an array because ActivityCompat.requestPermissions
                    // takes a String[].
                    String[] requestArray = new String[requestPerssionArr.size()];
                    for (int i = 0; i < requestArray.length; i++) {
                        requestArray[i] = requestPerssionArr.get(i);
                    }
                    ActivityCompat.requestPermissions(this, requestArray, requestCode);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the user sees no message and the screen
            // stays as it was.
            e.printStackTrace();
        }
    }


    /**
     * 未初始化时初始化人脸SDK，否则进入人脸识别界面
     */
    private void initLicense() {
        // A nonzero initStatus leads to SDK setup only. None of the callbacks below open the face
        // screen, so it is opened only by a later tap that takes the else branch.
        if (FaceSDKManager.initStatus != 0) {
            FaceSDKManager.getInstance().init(this, new SdkInitListener() {
                @Override
                public void initStart() {
                }

                @Override
                public void initLicenseSuccess() {
                }

                @SuppressLint("CheckResult")
                @Override
                public void initLicenseFail(int errorCode, final String msg) {
                    // errorCode and msg are not shown, so every license failure gives the same
                    // activation toast.
                    Toasty.error(MainStudyModeActivity.this, "设备未激活，请联系管理员设置", Toast.LENGTH_SHORT, true).show();
                }

                @Override
                public void initModelSuccess() {
                }

                @Override
                public void initModelFail(int errorCode, String msg) {
                }
            });
        } else {
            // Reached only when initStatus is 0. The status extra is sent as an empty string.
            Intent intent = new Intent(this, MainFaceDetectActivity.class);
            intent.putExtra("status", "");
            startActivity(intent);
        }
    }

}

/*
 * Drives the class-board home screen. It requests six kinds of class data: class summary with
 * attendance, large photos, the current course, notices, student messages and competition lists.
 * Each result is rendered into its own section, and an EmptyLayout message is shown where a
 * section has no data. Requests go through the inherited netUtils with this fragment as the
 * listener. onSuccess matches each response's type against the URL paths and hands the JSON to
 * dataDeal with a section index from 0 to 5. getNetWork fires all six requests; it runs on
 * becoming visible after a first response, on resume after a pause, and every three minutes from a
 * Timer that posts to a Handler, and that timer is stopped on pause, on stop and when the fragment
 * is hidden.
 */
package com.zenrodex.classbrand.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.main.activity.FaceAuthActicity;
import com.baidu.idl.face.main.api.FaceApi;
import com.baidu.idl.face.main.listener.SdkInitListener;
import com.baidu.idl.face.main.manager.FaceSDKManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.MainBanner;
import com.zenrodex.classbrand.banner.listener.OnMainBannerListener;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.activity.ClassCheckActivity;
import com.zenrodex.classbrand.ui.activity.ClassNoticeActivity;
import com.zenrodex.classbrand.ui.activity.ClassTableActivity;
import com.zenrodex.classbrand.ui.activity.MainClassActivity;
import com.zenrodex.classbrand.ui.activity.MainClassBigPhotoActivity;
import com.zenrodex.classbrand.ui.activity.MainFaceDetectActivity;
import com.zenrodex.classbrand.ui.activity.ThreeDetailActivity;
import com.zenrodex.classbrand.ui.adapter.MainMoralAdapter;
import com.zenrodex.classbrand.ui.bean.ClassMessagegBean;
import com.zenrodex.classbrand.ui.bean.ClassNoticeBean;
import com.zenrodex.classbrand.ui.bean.MainBean;
import com.zenrodex.classbrand.ui.bean.MainClassCourseBean;
import com.zenrodex.classbrand.ui.bean.MainClassPhotosBean;
import com.zenrodex.classbrand.ui.bean.MainFaceSysInfo;
import com.zenrodex.classbrand.ui.bean.MainImgUrlBean;
import com.zenrodex.classbrand.ui.bean.MainMiddleTodayCompetitionBean;
import com.zenrodex.classbrand.ui.bean.MainMiddleTodayMapBean;
import com.zenrodex.classbrand.ui.bean.MainTodayCompetitionBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GlideImageLoader;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.IntentUtil;
import com.zenrodex.classbrand.utils.RegisterFaceUser;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.widget.CircleBarView;
import com.zenrodex.classbrand.widget.EmptyLayout;
import com.zenrodex.classbrand.widget.LooperClassNoticeView;
import com.zenrodex.classbrand.widget.LooperStudentMessageView;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 班牌详情首页
 */
@ContentView(R.layout.fragment_class_brand)
public class ClassBrandFragment extends BaseFragment {

    // url链接
    private final String url_getSchoolIndexV600 = "/API/classBrand/indexV600.do";
    private final String url_saveSchoolCheckVV600 = "/API/classBrand/check/saveUserFaceCheckV600.do";
    /**
     * Relative request paths. onSuccess tells responses apart by comparing its type argument with
     * these strings, so changing a path here also changes which dataDeal branch receives that
     * response.
     */
    private final String url_getBigPhotoV600 = "/API/classBrand/getBigPhotoV600.do";
    private final String url_getClassCourseV600 = "/API/classBrand/getClassCourseV600.do";
    private final String url_getNoticeListV600 = "/API/classBrand/getNoticeListV600.do";
    private final String url_getStudentMessageV600 = "/API/classBrand/getStudentMessageV600.do";
    private final String url_getMoralListV600 = "/API/classBrand/moralListV600.do";
    private final String url_getSynUserInfoV600 = "/API/classBrand/synUserInfoV600.do";

    // 考勤模块
    @ViewInject(R.id.tv_allNum)               // 应到人数
    private TextView mTvAllNum;
    @ViewInject(R.id.tv_checkNum)             // 实到人数
    private TextView mTvCheckNum;
    @ViewInject(R.id.tv_abnormalNum)          // 异常人数
    private TextView mTvAbnormalNum;
    @ViewInject(R.id.tv_leaveNum)             // 请假人数
    private TextView mTvLeaveNum;
    /**
     * setCensusData fills this with the abnormal count over the total, for example "2/40". The
     * percentage itself goes to mCircleBarView.
     */
    @ViewInject(R.id.tv_checkRate)            // 出勤率
    private TextView mTvCheckRate;
    @ViewInject(R.id.tv_checkName)            // 考勤时间
    private TextView mTvCheckName;
    /**
     * Circular gauge that receives the integer checkRate, with 2000 passed as the second argument
     * of setProgressNum.
     */
    @ViewInject(R.id.circle_bar)
    private CircleBarView mCircleBarView;

    // 科目模块
    @ViewInject(R.id.img_subject_state)
    private AppCompatImageView mImgSubjectState;      // 科目状态
    @ViewInject(R.id.tv_subject_name)
    private TextView mTvSubjectName;
    @ViewInject(R.id.tv_subject_teacher_name)
    private TextView mTvSubjectTeacher;
    @ViewInject(R.id.tv_subject_time)
    private TextView mTvSubjectTime;
    @ViewInject(R.id.tv_next_subject)
    private TextView mTvNextSubject;
    /**
     * Tapping this block opens ClassTableActivity. The listener is attached in setSubjectState, so
     * it exists only after a course response with content has arrived.
     */
    @ViewInject(R.id.rl_subject)
    private RelativeLayout mRootRlSubject;
    /**
     * initView sets every EmptyLayout to its empty message. dataDeal switches a layout to content
     * only when a response carries data for that section.
     */
    @ViewInject(R.id.empty_subject)
    private EmptyLayout mEmptyLayoutSubject;

    // 自定义布局
    @ViewInject(R.id.iv_middle_show)   // 大图轮播
    private MainBanner mBanner;
    @ViewInject(R.id.loop_notice)      // 公告轮播
    private LooperClassNoticeView mLoopNoticeView;
    @ViewInject(R.id.loop_msg)         // 学生动态轮播
    private LooperStudentMessageView mLoopMessageView;
    /**
     * Competition list. dataDeal builds a new adapter for each moral response, so
     * mMainMoralAdapter stays null until a non-empty list arrives.
     */
    @ViewInject(R.id.recyclerView_match)
    private RecyclerView mRecyclerViewMatch;
    private MainMoralAdapter mMainMoralAdapter;

    @ViewInject(R.id.empty_census)
    private EmptyLayout mEmptyLayoutCensus;
    @ViewInject(R.id.empty_match)
    private EmptyLayout mEmptyLayoutMatch;
    @ViewInject(R.id.empty_notice)
    private EmptyLayout mEmptyLayoutNotice;

    @ViewInject(R.id.tv_teacher_name)
    private TextView mTvTeacherName;
    @ViewInject(R.id.tv_class_name)
    private TextView mTvClassName;
    @ViewInject(R.id.tv_classSlogan)
    private TextView mTvClassSlogan;

    /**
     * Face-scan entry, hidden when the summary response reports faceSystem "0".
     */
    @ViewInject(R.id.ll_face_scan)
    private LinearLayout mLlFaceScan;

    // 参数
    private List<MainImgUrlBean> mBigImg;
    private String groupId;

    // 刷新定时器
    private Timer timer;
    /**
     * onPause sets this flag and onResume clears it when it refreshes. As a result, a resume
     * refreshes only if a pause came first; the very first resume does not refresh.
     */
    private boolean isOnPause = false;
    // 人脸同步页码
    private int facePageIndex = 1;
    // 是否还有更多人脸数据待同步
    private boolean hasMoreFace = true;
    private List<MainFaceSysInfo> mSysFaceInfoList;

    // 页面是否已加载过数据
    private boolean isCreate = false;
    // 线程池
    private ExecutorService mExecutorService;
    private Future mFuture;
    /**
     * Futures of tasks submitted to mExecutorService. release() cancels each one and empties the
     * list.
     */
    private List<Future> mFutureList;

    /**
     * Returns a fresh fragment with no arguments.
     */
    public static ClassBrandFragment getInstance() {
        ClassBrandFragment homeFragment = new ClassBrandFragment();
        return homeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView dereferences the @ViewInject fields, so it must run after super.onCreateView.
        // The returned view field is not assigned anywhere in this class.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The executor is recreated here because release(), called from onStop, sets
        // mExecutorService to null.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        // Runs only while isCreate is false, that is, before any response has reached onSuccess.
        // It stores face_load=true and asks FaceSDKManager to initialise its configuration.
        if (!isCreate) {
            SharedPreferenceUtil.saveBoolean(getActivity(), "face_load", true);
            FaceSDKManager.getInstance().initConfig();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes and restarts the timer only when the page is visible and isCreate has been set
        // by a first response. Any other call, including a hide, cancels the timer so a hidden
        // page stops polling.
        if (getUserVisibleHint() && isCreate) {
            getNetWork();
            initTimer();
            Log.e("哈哈哈"," 获取显示setUserVisibleHint");
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Replaces any running timer with a new daemon Timer. Its first tick comes after 180000 ms (3
     * minutes) and then repeats every 3 minutes. TimerTask runs on the timer thread, so it only
     * posts a message; the Handler then calls getNetWork on its own looper thread.
     */
    private void initTimer() {
        stopTimer();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 定时器
        timer = new Timer(true);
        // 创建任务
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The message carries what = 1, but handleMessage never checks what, so any
                // message posted to handler triggers a full refresh.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 180000, 180000);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("哈哈哈"," 获取显示onResume");
        // isCarding is a static flag on MainClassActivity. While it is true, a resume skips both
        // the refresh and the timer restart, and the page stays unpolled until the next visibility
        // change or resume.
        boolean isCarding = MainClassActivity.isCarding;
        if (isOnPause && getUserVisibleHint()&&!isCarding) {
            isOnPause = false;
            getNetWork();
            initTimer();
        }
    }

    /**
     * Cancels and clears the timer. Calling it again when there is no timer does nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the pause so that the next onResume knows it should refresh.
        isOnPause = true;
        stopTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Besides stopping polling, release() cancels the queued background Futures and drops the
        // executor reference.
        stopTimer();
        release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Every section starts in its empty state; only a matching response in dataDeal switches
        // it to content.
        mEmptyLayoutCensus.showEmpty("暂无考勤内容");
        mEmptyLayoutMatch.showEmpty("暂无其他常规竞赛");
        mEmptyLayoutSubject.showEmpty("暂无科目内容");

        mEmptyLayoutNotice.showEmpty("暂无公告内容");

        // 大图轮播
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mBanner.setOnBannerListener(new OnMainBannerListener() {
            @Override
            public void OnBannerClick(int position) {//轮播图点击
                // CommonUtil.isFastDoubleClick drops rapid repeat taps so the viewer is not opened
                // twice.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                Log.e("大图轮播", "" + position);

                // Sends the whole mNewsBigPhotoList plus the tapped index as a String; position 2,
                // for example, becomes "2". The list comes from initNewsBigImages for the most
                // recent photo response.
                Intent intent = new Intent(getActivity(), MainClassBigPhotoActivity.class);
                intent.putExtra("gridList", (Serializable) mNewsBigPhotoList);
                intent.putExtra("position", "" + position);
                startActivity(intent);
            }
        });

        mLoopNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ClassNoticeActivity.class);
                // ClassNoticeActivity receives pageType "1" as a string extra.
                intent.putExtra("pageType", "1");
                startActivity(intent);
            }
        });

        // recycler_view
        mRecyclerViewMatch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Event(value = {R.id.ll_att, R.id.ll_face_scan})
    private void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_att:   //考勤详情
                IntentUtil.startActivity(getActivity(), ClassCheckActivity.class);
                break;
            case R.id.ll_face_scan:  // 人脸识别
                if (getActivity() != null) {
                    // Sends a broadcast with action class_function and extra function=face.
                    // Whichever receiver is registered for that action handles face recognition;
                    // this fragment starts no activity itself.
                    Intent intent = new Intent();
                    intent.setAction("class_function");
                    intent.putExtra("function", "face");
                    getActivity().sendBroadcast(intent);
                }

                break;
        }
    }

    /**
     * 初始化人脸SDK，已初始化时直接进入人脸检测页
     */
    private void initLicense() {
        if (FaceSDKManager.initStatus != 0) {
            FaceSDKManager.getInstance().init(getActivity(), new SdkInitListener() {
                @Override
                public void initStart() {
                }

                @Override
                public void initLicenseSuccess() {
                }

                @Override
                public void initLicenseFail(int errorCode, final String msg) {
                    if (getActivity() != null) {
                        Toasty.error(getActivity(), "设备未激活，请联系管理员设置", 0, true).show();
                    }
                }

                @Override
                public void initModelSuccess() {
                }

                @Override
                public void initModelFail(int errorCode, final String msg) {
                    if (getActivity() != null) {
                        Toasty.error(getActivity(), errorCode + msg, 0, true).show();
                        startActivity(new Intent(getActivity(), FaceAuthActicity.class));
                    }
                }
            });
        } else {
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), MainFaceDetectActivity.class));
            }
        }

    }

    /**
     * Issues all six requests back to back without waiting. Responses can arrive in any order, and
     * onSuccess handles each one on its own, so no section depends on another.
     */
    private void getNetWork() {
        getMainData();
        getClassBigPhotos();
        getClassCourse();
        getClassNotice();
        getStudentMassage();
        getMoralList();
    }

    @SuppressLint("SetTextI18n")
    private void setCensusData(MainBean mainBean) {
        // A null mainBean, for example from a failed parse, leaves every summary view as it was.
        if (mainBean != null) {
            mTvClassName.setText(mainBean.getClassName());
            mTvTeacherName.setText(mainBean.getBzrName());

            // The slogan line is hidden when the slogan is null or empty, so no blank row is left
            // behind.
            mTvClassSlogan.setVisibility(TextUtils.isEmpty(mainBean.getClassSlogan()) ? View.GONE : View.VISIBLE);
            mTvClassSlogan.setText(mainBean.getClassSlogan());

            // The literal-first equalsIgnoreCase also treats null as "not 0". So "0" hides the
            // face entry and stores false under faceSystem, while "1", null or any other value
            // shows it and stores true.
            mLlFaceScan.setVisibility("0".equalsIgnoreCase(mainBean.getFaceSystem()) ? View.GONE : View.VISIBLE);
            boolean sys = "0".equalsIgnoreCase(mainBean.getFaceSystem());
            SharedPreferenceUtil.saveBoolean(getActivity(), "faceSystem", !sys);
            MainMiddleTodayMapBean todayMap = mainBean.getTodayMap();
            if (todayMap != null) {
                // The presence of checkRate decides between content and the empty message.
                // Integer.valueOf needs a plain integer string: "95" gives progress 95, while text
                // such as "95.5" throws NumberFormatException.
                if (!TextUtils.isEmpty(todayMap.getCheckRate())) {
                    mEmptyLayoutCensus.showContent();
                    mCircleBarView.setProgressNum(TextUtils.isEmpty(todayMap.getCheckRate()) ? 0 : Integer.valueOf(todayMap.getCheckRate()), 2000);
                    // With abnormalNum 2 and allNum 40, this label reads "2/40".
                    mTvCheckRate.setText(todayMap.getAbnormalNum() + "/" + todayMap.getAllNum());
                    mTvAllNum.setText("" + todayMap.getAllNum());
                    mTvCheckNum.setText("" + todayMap.getCheckNum());
                    mTvAbnormalNum.setText("" + todayMap.getAbnormalNum());
                    mTvLeaveNum.setText("" + todayMap.getLeaveNum());
                    String checkTime = "考勤时间：" + todayMap.getCheckTime();
                    mTvCheckName.setText(checkTime);
                } else {
                    mEmptyLayoutCensus.showEmpty("暂无考勤内容");
                }

            }
        }
    }

    private void getMainData() {
        // Each request method re-registers this fragment as the netUtils listener before sending,
        // so results come back to onSuccess or onFailure here.
        netUtils.setResponseListener(this);
        // Parameters come from mApiImpl; the path passed to httpRequest is the key that onSuccess
        // later matches.
        ContentValues values = mApiImpl.getSchoolIndex();
        netUtils.httpRequest(getContext(), url_getSchoolIndexV600, values);

    }

    //获取班级大图
    private void getClassBigPhotos() {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getBigPhoto();
        netUtils.httpRequest(getContext(), url_getBigPhotoV600, values);
    }

    // 获取班级课程表
    private void getClassCourse() {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getClassCourse();
        netUtils.httpRequest(getContext(), url_getClassCourseV600, values);
    }

    // 获取班级通知
    private void getClassNotice() {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getClassNotice();
        netUtils.httpRequest(getContext(), url_getNoticeListV600, values);
    }

    // 获取学生动态
    private void getStudentMassage() {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getClassNotice();
        netUtils.httpRequest(getContext(), url_getStudentMessageV600, values);
    }

    // 获取德育/常规竞赛列表
    private void getMoralList() {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getMoralList();
        netUtils.httpRequest(getContext(), url_getMoralListV600, values);
    }

    // 同步人脸识别信息
    private void getSynUserInfo() {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getMainData();
        values.put("pageIndex", "" + facePageIndex);
        netUtils.httpRequest(getContext(), url_getSynUserInfoV600, values);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        Log.e("type:", ""+type);
        // isCreate becomes true on any response that reaches here, even one with an error code.
        // That enables the visibility-driven refresh and stops onActivityCreated from initialising
        // the face configuration again.
        isCreate = true;

        // Only code "1" is parsed. Any other code just shows the server's msg in an error toast,
        // and the section keeps its previous state.
        if (code.equals("1")) {
            // Each path maps to a fixed dataDeal index: summary 0, photos 1, course 2, notices 3,
            // messages 4, competitions 5.
            if (type.equals(url_getSchoolIndexV600)) {
                dataDeal(data, 0);
            }
            if (type.equalsIgnoreCase(url_getBigPhotoV600)) {
                dataDeal(data, 1);
            }
            if (type.equalsIgnoreCase(url_getClassCourseV600)) {
                dataDeal(data, 2);
            }
            if (type.equalsIgnoreCase(url_getNoticeListV600)) {
                dataDeal(data, 3);
            }
            if (type.equalsIgnoreCase(url_getStudentMessageV600)) {
                dataDeal(data, 4);
            }
            if (type.equalsIgnoreCase(url_getMoralListV600)) {
                dataDeal(data, 5);
            }
        } else {
            if (getActivity() != null) {
                Toasty.error(getActivity(), msg, 0, true).show();
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        if (getActivity() != null) {
            Toasty.error(getActivity(), errorMsg, 0, true).show();
        }

    }

    /**
     * Parses one section's payload, selected by TYPE, and updates that section. A null data object
     * changes nothing.
     */
    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null) {

            switch (TYPE) {
                case 0:
                    // The summary JSON is mapped onto MainBean; setCensusData handles a null
                    // result.
                    MainBean mainBean = GsonTools.gson2Bean(data.toString(), MainBean.class);
                    setCensusData(mainBean);
                    break;
                case 1:
                    // The photo response also maps onto MainBean, and only its bigImg list is
                    // read. The banner restarts only for a non-empty list, so an empty response
                    // leaves the earlier images running.
                    MainBean bigPhotoBean = GsonTools.gson2Bean(data.toString(), MainBean.class);
                    if (bigPhotoBean != null) {
                        mBigImg = bigPhotoBean.getBigImg();
                        initNewsBigImages();
                        if (mBigImg != null && mBigImg.size() > 0) {
                            mBanner.setClassBigImg(mBigImg)
                                    .setImageLoader(new GlideImageLoader()).start();
                        }
                    }
                    break;
                case 2:
                    MainClassCourseBean mainClassCourseBean = GsonTools.gson2Bean(data.toString(), MainClassCourseBean.class);
                    if (mainClassCourseBean != null) {

                        // If both the current and the next course names are empty, the empty
                        // message is shown. This break leaves the switch, so setSubjectState is
                        // skipped.
                        if (TextUtils.isEmpty(mainClassCourseBean.getName()) && TextUtils.isEmpty(mainClassCourseBean.getNextName())) {
                            mEmptyLayoutSubject.showEmpty("暂无科目内容");
                            break;
                        }
                        mEmptyLayoutSubject.showContent();
                        setSubjectState(mainClassCourseBean);
                    } else {
                        mEmptyLayoutSubject.showEmpty("暂无科目内容");
                    }
                    break;

                case 3:
                    // optString returns "" for a missing key, so a response without noticeList
                    // leaves the notice section untouched. A list that is present but parses empty
                    // shows the empty message.
                    String result = data.optString("noticeList");
                    if (!TextUtils.isEmpty(result)) {
                        List<ClassNoticeBean> classNoticeBeans = GsonTools.GsonToList(result, ClassNoticeBean.class);
                        if (classNoticeBeans != null && classNoticeBeans.size() > 0) {
                            Log.e("班级公共：", "" + classNoticeBeans.get(0).getTitile());
                            mEmptyLayoutNotice.showContent();
                            mLoopNoticeView.setTipList(classNoticeBeans);
                        } else {
                            mEmptyLayoutNotice.showEmpty("暂无公告内容");
                        }

                    }

                    break;

                case 4:
                    // The message ticker has no EmptyLayout. A missing or empty msgList keeps the
                    // previous messages scrolling.
                    String msgResult = data.optString("msgList");
                    if (!TextUtils.isEmpty(msgResult)) {
                        List<ClassMessagegBean> classMessagegBeans = GsonTools.GsonToList(msgResult, ClassMessagegBean.class);
                        if (classMessagegBeans != null && classMessagegBeans.size() > 0) {
                            mLoopMessageView.setTipList(classMessagegBeans);
                        }
                    }

                    break;

                case 5:
                    // The old adapter is detached first. If the new payload has nothing to show,
                    // the list is therefore emptied rather than keeping stale rows.
                    if (mMainMoralAdapter != null) {
                        mMainMoralAdapter = null;
                        mRecyclerViewMatch.setAdapter(null);
                    }
                    // todayCompetition takes precedence over moralList. Whenever that key exists,
                    // the break below leaves the switch, so moralList is not read even if
                    // todayCompetition turns out empty.
                    if (data.has("todayCompetition")) {
                        String moralResult = data.optString("todayCompetition");
                        if (!TextUtils.isEmpty(moralResult)) {
                            List<MainTodayCompetitionBean> todayCompetitionBeans = GsonTools.GsonToList(moralResult, MainTodayCompetitionBean.class);
                            if (todayCompetitionBeans != null && todayCompetitionBeans.size() > 0) {
                                mEmptyLayoutMatch.showContent();
                                // Mode 1 tells MainMoralAdapter the rows are
                                // MainTodayCompetitionBean; the moralList branch uses mode 2.
                                mMainMoralAdapter = new MainMoralAdapter(getActivity(), todayCompetitionBeans, 1);
                                mRecyclerViewMatch.setAdapter(mMainMoralAdapter);
                                mMainMoralAdapter.notifyDataSetChanged();
                                // Every row opens ThreeDetailActivity. The clicked position is not
                                // passed on.
                                mMainMoralAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                    @Override
                                    public void OnItemClickListener(View view, int position) {
                                        if (CommonUtil.isFastDoubleClick()) {
                                            return;
                                        }
                                        IntentUtil.startActivity(getActivity(), ThreeDetailActivity.class);
                                    }
                                });
                            } else {
                                mEmptyLayoutMatch.showEmpty("暂无其他常规竞赛");
                            }
                        } else {
                            mEmptyLayoutMatch.showEmpty("暂无其他常规竞赛");
                        }

                        break;
                    }

                    // Fallback path when todayCompetition is absent: rows are parsed as
                    // MainMiddleTodayCompetitionBean and shown with adapter mode 2.
                    String moralResult = data.optString("moralList");
                    if (!TextUtils.isEmpty(moralResult)) {
                        List<MainMiddleTodayCompetitionBean> todayCompetitionBeans = GsonTools.GsonToList(moralResult, MainMiddleTodayCompetitionBean.class);
                        if (todayCompetitionBeans != null && todayCompetitionBeans.size() > 0) {
                            mEmptyLayoutMatch.showContent();
                            mMainMoralAdapter = new MainMoralAdapter(getActivity(), todayCompetitionBeans, 2);
                            mRecyclerViewMatch.setAdapter(mMainMoralAdapter);
                            mMainMoralAdapter.notifyDataSetChanged();
                            mMainMoralAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                @Override
                                public void OnItemClickListener(View view, int position) {
                                    if (CommonUtil.isFastDoubleClick()) {
                                        return;
                                    }
                                    IntentUtil.startActivity(getActivity(), ThreeDetailActivity.class);
                                }
                            });
                        } else {
                            mEmptyLayoutMatch.showEmpty("暂无其他常规竞赛");
                        }
                    } else {
                        mEmptyLayoutMatch.showEmpty("暂无其他常规竞赛");
                    }

                    break;


                case 6:

                    String userLists = data.optString("userLists");

                    if (!TextUtils.isEmpty(userLists)) {
                        if (mSysFaceInfoList == null) {
                            mSysFaceInfoList = new ArrayList<>();
                        }
                        if (facePageIndex == 1) {
                            mSysFaceInfoList.clear();
                        }
                        ArrayList<MainFaceSysInfo> mainFaceSysInfos = GsonTools.GsonToList(userLists, MainFaceSysInfo.class);
                        if (mainFaceSysInfos != null) {
                            if (mainFaceSysInfos.size() >= 20) {
                                facePageIndex++;
                                hasMoreFace = true;
                            } else {
                                hasMoreFace = false;
                            }
                            mSysFaceInfoList.addAll(mainFaceSysInfos);
                            if (hasMoreFace) {
                                getSynUserInfo();
                            }
                        }
                        if (!hasMoreFace) {
                            if (mSysFaceInfoList != null && mSysFaceInfoList.size() > 0) {
                                if (mFutureList == null) {
                                    mFutureList = new ArrayList<>();
                                }
                                Log.e("长度：", "图片长度：" + mSysFaceInfoList.size());
                                try {
                                    if (mExecutorService == null) {
                                        mExecutorService = Executors.newSingleThreadExecutor();
                                    }
                                    if (mExecutorService != null) {
                                        groupId = mSysFaceInfoList.get(0).getSchoolId() + "_" + mSysFaceInfoList.get(0).getClassId();
                                        Future submit = mExecutorService.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                FaceApi.getInstance().groupDelete(groupId);
                                            }
                                        });
                                        mFutureList.add(submit);
                                        FaceApi.getInstance().initDatabases(true);
                                        for (int i = 0; i < mSysFaceInfoList.size(); i++) {
                                            MainFaceSysInfo mainFaceSysInfo = mSysFaceInfoList.get(i);
                                            FaceApi.getInstance().userDelete("", mainFaceSysInfo.getSchoolId() + "_" + mainFaceSysInfo.getClassId());
                                            Glide.with(getActivity())
                                                    .load(Config.IMAGE_BASEURL + mainFaceSysInfo.getFaceUrl())
                                                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    if (resource != null) {

                                                        if (mExecutorService == null) {
                                                            mExecutorService = Executors.newSingleThreadExecutor();
                                                        }
                                                        Future runable = mExecutorService.submit(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Log.e("人脸存储：", "开始存储");
                                                                RegisterFaceUser.getInstance().registerFace(resource,
                                                                        mainFaceSysInfo.getUserType(),
                                                                        mainFaceSysInfo.getSchoolId(),
                                                                        mainFaceSysInfo.getClassId(),
                                                                        mainFaceSysInfo.getTalkId());
                                                            }
                                                        });
                                                        if (mFutureList != null) {
                                                            mFutureList.add(runable);
                                                        }

                                                    }
                                                    Log.e("人脸存储：", "" + (resource == null));
                                                }
                                            });
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    //班级大图列表
    private List<MainClassPhotosBean> mNewsBigPhotoList;//大图列表

    //初始化大图
    private void initNewsBigImages() {
        // Rebuilds the viewer list from mBigImg, clearing it first so it always mirrors the latest
        // response. Entries with blank URLs are skipped, but pos keeps the original index: for
        // URLs [a, "", c] the list holds pos 0 and pos 2. The thumbnail and big URL are the same
        // value.
        if (mNewsBigPhotoList == null)
            mNewsBigPhotoList = new ArrayList<>();
        mNewsBigPhotoList.clear();
        for (int i = 0; i < mBigImg.size(); i++) {
            MainImgUrlBean mainImgUrlBean = mBigImg.get(i);
            //班级大图
            String newsBigUrl = mainImgUrlBean.getUrl();
            if (!TextUtils.isEmpty(newsBigUrl)) {
                MainClassPhotosBean mainClassPhotosBean = new MainClassPhotosBean();
                mainClassPhotosBean.setBigUrl(newsBigUrl);
                mainClassPhotosBean.setThumUrl(mainImgUrlBean.getUrl());
                mainClassPhotosBean.setPos(i);
                mNewsBigPhotoList.add(mainClassPhotosBean);
            }
        }
    }

    /**
     * cancel(true) also interrupts a task that is already running, and Futures that are already
     * cancelled are skipped. Only the executor reference is cleared, and onActivityCreated creates
     * a fresh single-thread executor when it finds none.
     */
    public void release() {
        if (mFuture != null) {
            if (!mFuture.isCancelled()) {
                mFuture.cancel(true);
                mFuture = null;
            }
        }
        if (mFutureList != null && mFutureList.size() > 0) {
            Future future;
            for (int i = 0; i < mFutureList.size(); i++) {
                future = mFutureList.get(i);
                if (future != null) {
                    if (!future.isCancelled()) {
                        future.cancel(true);
                    }
                }
            }
            mFutureList.clear();
        }
        if (mExecutorService != null) {
            mExecutorService = null;
        }
    }

    //刷新处理
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getNetWork();
        }
    };

    /**
     * Fills the course card from one MainClassCourseBean and makes the card open the full
     * timetable.
     */
    private void setSubjectState(MainClassCourseBean courseBean) {

        // status: 1 上课中, 2 即将上课, 其他不显示状态图标
        mImgSubjectState.setVisibility(View.INVISIBLE);
        // The icon starts invisible. If the fragment is detached, the icon stays hidden, because
        // loading the drawables needs the activity.
        if (getActivity() != null) {
            mImgSubjectState.setVisibility(View.VISIBLE);
            // Status "1" shows the in-class icon and "2" shows the starting-soon icon; any other
            // value, including null, keeps the icon invisible.
            if ("1".equalsIgnoreCase(courseBean.getStatus())) {
                mImgSubjectState.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_subject_current));
            } else if ("2".equalsIgnoreCase(courseBean.getStatus())) {
                mImgSubjectState.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_subject_will_start));
            } else {
                mImgSubjectState.setVisibility(View.INVISIBLE);
            }
        }

        mTvSubjectName.setText(courseBean.getName());
        mTvSubjectTeacher.setText(courseBean.getTeacherName());
        mTvSubjectTime.setText(courseBean.getTime());
        // With nextName "数学" the label reads "下节预告：数学". When nextName is empty the text is still
        // set, but the view is hidden.
        String nextSubject = "下节预告：" + courseBean.getNextName();
        mTvNextSubject.setText(nextSubject);
        mTvNextSubject.setVisibility(TextUtils.isEmpty(courseBean.getNextName()) ? View.GONE : View.VISIBLE);
        // Each course response installs a new listener in place of the previous one, with the same
        // fast-click guard used elsewhere.
        mRootRlSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                IntentUtil.startActivity(getActivity(), ClassTableActivity.class);
            }
        });
    }
}

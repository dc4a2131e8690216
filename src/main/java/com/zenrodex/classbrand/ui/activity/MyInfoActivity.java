/*
 * Shows a student's personal centre after a face or card login, with nine tabbed fragments and a
 * QR scan dialog for adding daily-evaluation or award records. Startup runs a chain of requests:
 * profile, then moral-comment categories, then unread parent messages. onSuccess routes each
 * response to dataDeal by its request path, and each branch starts the next request. After the
 * parent-message dialog is confirmed, or when there are no messages, setData either saves the QR
 * code the activity was opened with or builds the fragments on the attendance tab. Tabs switch by
 * hiding and showing fragments in one transaction, tracked by currentTabIndex and titleTabIndex.
 * Successful saves post an EventBus string.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.base.BaseFragment;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.EduSumMoralBean;
import com.zenrodex.classbrand.ui.bean.MyInfoBean;
import com.zenrodex.classbrand.ui.bean.MyParentMessageBean;
import com.zenrodex.classbrand.ui.fragment.MyAwardFragment;
import com.zenrodex.classbrand.ui.fragment.MyCheckFragment;
import com.zenrodex.classbrand.ui.fragment.MyEvalFragment;
import com.zenrodex.classbrand.ui.fragment.MyHomeWorkFragment;
import com.zenrodex.classbrand.ui.fragment.MyMessageFragment;
import com.zenrodex.classbrand.ui.fragment.MyMoralFragment;
import com.zenrodex.classbrand.ui.fragment.MyQualityFragment;
import com.zenrodex.classbrand.ui.fragment.MyRuleFragment;
import com.zenrodex.classbrand.ui.fragment.MyScoreRankFragment;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.CircleImageView;
import com.zenrodex.classbrand.widget.DialogScan;
import com.zenrodex.classbrand.widget.PagerDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 我的信息（里面包含多个tab界面）
 */
@ContentView(R.layout.activity_my_info)
public class MyInfoActivity extends BaseActivity implements DialogScan.ReturnCardNumListener, PagerDialog.ReturnOkListener {
    /**
     * These paths also serve as response keys: onSuccess compares its type argument with each
     * constant to pick the dataDeal branch, so changing a path changes both the request and how
     * its reply is routed.
     */
    private final String url_getPersonalCenterV600 = "/API/classBrand/center/getPersonalCenterV600.do";//个人中心
    private final String url_saveQrCodeRecord = "/API/classBrand/quality/saveQrCodeRecordV460.do";//日常评价二维码记录保存接口
    private final String url_saveQrCodeRecodAward = "/API/classBrand/award/saveAwardQrCodeRecordV470.do";//奖励二维码记录保存接口
    private final String url_getUnreadMessageListV470 = "/API/classBrand/message/getUnreadMessageListV470.do";//查询我的家长
    private final String url_getMoralListV470 = "/API/classBrand/moral/getMoralListV470.do";//品德点评
    /**
     * Static, so the fragments can read it. It holds the target tab index during switching and is
     * read when the moral list arrives to decide whether to update the title; initView resets it
     * to the check tab for each new login.
     */
    public static int titleTabIndex = 0;

    @ViewInject(R.id.btn_my_check)
    private Button btn_my_check;
    @ViewInject(R.id.btn_my_eval)
    private Button btn_my_eval;
    @ViewInject(R.id.btn_my_award)
    private Button btn_my_award;
    @ViewInject(R.id.btn_my_rule)
    private Button btn_my_rule;
    @ViewInject(R.id.btn_my_card)
    private Button btn_my_card;
    @ViewInject(R.id.btn_my_moral)
    private Button btn_my_moral;
    @ViewInject(R.id.iv_head)
    private CircleImageView iv_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.rl_info_bottom)
    private RelativeLayout rl_info_bottom;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.btn_my_homeWork)
    private Button btn_my_homeWork;
    @ViewInject(R.id.btn_my_message)
    private Button btn_my_message;
    @ViewInject(R.id.ll_info_all)
    private LinearLayout ll_info_all;
    @ViewInject(R.id.btn_my_rank)
    private Button btn_my_rank;
    @ViewInject(R.id.iv_left)
    private ImageView iv_left;
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;

    private MyAwardFragment myAwardFragment;
    private MyCheckFragment myCheckFragment;
    private MyEvalFragment myEvalFragment;
    private MyHomeWorkFragment myHomeWorkFragment;
    private MyRuleFragment myRuleFragment;
    private MyMessageFragment myMessageFragment;
    private MyQualityFragment myQualityFragment;
    private MyScoreRankFragment myScoreRankFragment;
    private MyMoralFragment myMoralFragment;

    private BaseFragment[] mFragments;
    /**
     * Position in mFragments and mTabs of the fragment now visible; setFragment sets it first, and
     * every completed switch in onTabClicked or setQuality updates it.
     */
    public int currentTabIndex;// 当前fragment的index
    private Button[] mTabs;

    private DialogScan dialogScan;//扫描二维码dialog
    private String cardNum;//学号卡号
    /**
     * Cleared once the first matching save has built the fragments on its target tab, so later
     * scans from the dialog switch tabs through setQuality instead of rebuilding everything.
     */
    private boolean isScan;//是否是扫描二维码跳转过来的
    private String studentId;
    private MyInfoBean myInfoBean;//个人信息
    private String scanNum;//扫描二维码得到的数据
    private String cardFlg;//扫描二维码的类别
    private String studentName;//学生姓名
    private String parentId;
    /**
     * The same list instance is handed to PagerDialog, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<MyParentMessageBean> myParentMessageList;//我的家长列表
    private PagerDialog pagerDialog;
    private String classId;
    private int id;
    private List<EduSumMoralBean> eduSumMoralList;
    private String machineType;//是否班牌接班登陆
    /**
     * Id of the moral-comment category now selected: the first entry of the loaded list, or the
     * entry the arrow buttons move to. It is passed to MyMoralFragment when the fragments are
     * built and is posted on EventBus when an arrow changes it.
     */
    private String moralId;
    private int posTitle = 0;//标记标题index(品德点评)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after this is asynchronous: the fragment container stays empty until the
        // request chain reaches setFragment.
        initView();
    }

    private void initView() {
        tv_title.setText("我的考勤");
        // The field is static and outlives earlier instances, so it is reset here so that the
        // moral-list reply does not see a stale tab 8.
        titleTabIndex = 0;
        //判断是否是班牌接班学生登陆跳转到个人信息界面的
        machineType = SharedPreferenceUtil.getString(this, "MACHINETYPE", "");
        eduSumMoralList = new ArrayList<>();
        cardNum = getIntent().getStringExtra("cardNum");
        isScan = getIntent().getBooleanExtra("isScan", false);
        scanNum = getIntent().getStringExtra("scanNum");
        cardFlg = getIntent().getStringExtra("cardFlg");
        //判断几点钟
        if (DateUtil.amOrPm() == 0) {
            tv_time.setText("上午好");
        } else {
            tv_time.setText("下午好");
        }
        myInfoBean = new MyInfoBean();
        myParentMessageList = new ArrayList<>();
        myAwardFragment = new MyAwardFragment();
        myCheckFragment = new MyCheckFragment();
        myEvalFragment = new MyEvalFragment();
        myHomeWorkFragment = new MyHomeWorkFragment();
        myRuleFragment = new MyRuleFragment();
        myMessageFragment = new MyMessageFragment();
        myQualityFragment = new MyQualityFragment();
        myScoreRankFragment = new MyScoreRankFragment();
        myMoralFragment = new MyMoralFragment();
        //判断是刷脸进来的还是刷卡进来的
        if (!TextUtils.isEmpty(cardNum)) {
            personalCenterForFace("", cardNum, "0");
        } else {
            String userId = getIntent().getStringExtra("userId");
            personalCenterForFace(userId, "", "1");
        }
    }

    /**
     * @Description: 获取个人信息（接口）（刷脸、或者刷卡）
     */
    private void personalCenterForFace(String userId, String cardId, String loginType) {
        // Each request method registers this activity as the listener again before sending, so
        // every reply arrives in onSuccess or onFailure with the request path as its type.
        netUtils.setResponseListener(this);
        // getMainData supplies the common parameters; the three login fields are added on top of
        // them.
        ContentValues list = mApiImpl.getMainData();
        list.put("loginType", loginType);
        list.put("userId", userId);
        list.put("cardId", cardId);
        netUtils.httpRequest(this, url_getPersonalCenterV600, list);
    }

    /**
     * @Description: 日常评价二维码扫描
     */
    private void saveQrCodeRecord() {
        // The progress dialog opened here is closed at the top of both onSuccess and onFailure.
        showProgressDialog();
        netUtils.setResponseListener(this);
        // The two save helpers take their arguments in opposite orders: saveQrCodeRecord takes
        // (studentId, scanNum) and saveAward takes (scanNum, studentId).
        ContentValues list = mApiImpl.saveQrCodeRecord(studentId, scanNum);
        netUtils.httpRequest(this, url_saveQrCodeRecord, list);
    }

    /**
     * @Description: 我的奖励二维码扫描
     */
    private void saveQrCodeRecordAward() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.saveAward(scanNum, studentId);
        netUtils.httpRequest(this, url_saveQrCodeRecodAward, list);
    }

    /**
     * @Description: 查询我的家长
     */
    private void getUnreadMessageList() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Needs studentId from the profile reply; only case 4 of dataDeal calls it, after the
        // moral list arrives.
        ContentValues list = mApiImpl.getUnreadMessageList(studentId);
        netUtils.httpRequest(this, url_getUnreadMessageListV470, list);
    }

    /**
     * @Description: 品德点评
     */
    private void getMoralList() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // classId comes from the profile reply, so this request is valid only after case 0 of
        // dataDeal has run, which is where it is called.
        ContentValues list = mApiImpl.getMoralListStuInfo(machineType, classId);
        netUtils.httpRequest(this, url_getMoralListV470, list);
    }

    /**
     * 底下导航栏的点击事件
     *
     * @param view
     */
    public void onTabClicked(View view) {
        // mFragments stays null until setFragment runs, so clicks made while the startup chain is
        // still loading are ignored.
        if (mFragments == null) {
            return;
        }
        // Each branch sets the target index and title. Only the moral tab (index 8) shows the left
        // and right arrows used to step through categories.
        id = view.getId();
        if (id == R.id.btn_my_check) {// 我的考勤
            titleTabIndex = 0;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("我的考勤");
        } else if (id == R.id.btn_my_eval) {// 我的评价
            titleTabIndex = 1;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("我的评价");
        } else if (id == R.id.btn_my_award) {// 我的奖励
            titleTabIndex = 2;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("我的奖励");
        } else if (id == R.id.btn_my_rule) {// 我的违纪
            titleTabIndex = 3;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("我的违纪");
        } else if (id == R.id.btn_my_card) {//综合评价
            titleTabIndex = 4;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("综合评价");
        } else if (id == R.id.btn_my_homeWork) {//我的作业
            titleTabIndex = 5;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("我的作业");
        } else if (id == R.id.btn_my_message) {//家长留言
            titleTabIndex = 6;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("家长留言");
        } else if (id == R.id.btn_my_rank) {//学生成绩
            titleTabIndex = 7;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_title.setText("学生成绩");
        } else if (id == R.id.btn_my_moral) {//品德点评
            titleTabIndex = 8;
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            // A non-empty moralId means the moral list loaded at least one entry, so the entry at
            // posTitle supplies the title; otherwise a generic heading is shown.
            if (!TextUtils.isEmpty(moralId)) {
                tv_title.setText(eduSumMoralList.get(posTitle).getMoralName());
            } else {
                tv_title.setText("品学管理");
            }
        }
        // Example: on attendance (0), clicking award gives target 2. Fragment 0 is hidden,
        // fragment 2 is added on its first visit, then shown, and the tab styles swap. Clicking
        // the tab already shown changes nothing. Hiding rather than replacing keeps each
        // fragment's state.
        if (currentTabIndex != titleTabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[currentTabIndex]);
            if (!mFragments[titleTabIndex].isAdded()) {
                trx.add(R.id.fragment_container, mFragments[titleTabIndex]);
            }
            trx.show(mFragments[titleTabIndex]).commit();
            mTabs[currentTabIndex].setSelected(false);
            // 把当前tab设为灰色
            mTabs[currentTabIndex].setTextColor(getResources().getColor(R.color.color_blue_thin));
            mTabs[currentTabIndex].setBackground(getResources().getDrawable(R.drawable.tv_check_no_sel));
            // 把目标tab设为选中状态
            mTabs[titleTabIndex].setSelected(true);
            mTabs[titleTabIndex].setTextColor(getResources().getColor(R.color.white));
            mTabs[titleTabIndex].setBackground(getResources().getDrawable(R.drawable.tv_my_sel));
            currentTabIndex = titleTabIndex;
        }
    }


    /**
     * xUtils binds these four views to this handler. Each case first checks
     * CommonUtil.isFastDoubleClick and returns early on a rapid repeat.
     */
    @Event({R.id.iv_back, R.id.iv_scan, R.id.iv_left, R.id.iv_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                //班牌退出接班登陆清空班级eid
                if ("1".equals(SharedPreferenceUtil.getString(this, "MACHINETYPE", ""))) {
                    SharedPreferenceUtil.saveString(this, "CLASSID", "");
                }
                finish();
                break;
            case R.id.iv_scan:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                initScanDialog();
                break;
            case R.id.iv_left:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // With one category, the arrow re-applies that entry and shows the boundary toast
                // without posting an event. Example with three entries at posTitle 1: left moves
                // to 0 and posts that id, and a second left shows the toast. An empty list also
                // reaches the toast.
                if (eduSumMoralList.size() == 1) {
                    tv_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    Toasty.normal(this, "亲,当前已是第一个了哟", Toast.LENGTH_SHORT).show();
                } else {
                    if (posTitle > 0) {
                        posTitle--;
                        Log.e("MLT", "onClick:========iv_left==========" + posTitle);
                        tv_title.setText(eduSumMoralList.get(posTitle).getMoralName());
                        moralId = eduSumMoralList.get(posTitle).getMoralId();
                        // Posting the bare id string notifies subscribers that the selected
                        // category changed.
                        EventBus.getDefault().post(moralId);
                    } else {
                        Toasty.normal(this, "亲,当前已是第一个了哟", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.iv_right:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (eduSumMoralList.size() == 1) {
                    tv_title.setText(eduSumMoralList.get(0).getMoralName());
                    moralId = eduSumMoralList.get(0).getMoralId();
                    Toasty.normal(this, "亲,当前已是最后一个了哟", Toast.LENGTH_SHORT).show();
                } else {
                    // The upper bound is size - 1. With three entries, right moves 0 to 1 to 2,
                    // and a further press only shows the "last one" toast.
                    if (posTitle < (eduSumMoralList.size() - 1)) {
                        posTitle++;
                        Log.e("MLT", "onClick:========iv_right==========" + posTitle);
                        tv_title.setText(eduSumMoralList.get(posTitle).getMoralName());
                        moralId = eduSumMoralList.get(posTitle).getMoralId();
                        EventBus.getDefault().post(moralId);
                    } else {
                        Toasty.normal(this, "亲,当前已是最后一个了哟", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // "1" is the success code. The URLs are distinct, so at most one of these checks matches a
        // reply.
        if (code.equals("1")) {
            if (type.equals(url_getPersonalCenterV600)) {//个人信息
                dataDeal(data, 0);
            }
            if (type.equals(url_saveQrCodeRecord)) {//日常评价二维码
                dataDeal(data, 1);
            }
            if (type.equals(url_saveQrCodeRecodAward)) {//我的奖励二维码
                dataDeal(data, 2);
            }
            if (type.equals(url_getUnreadMessageListV470)) {//我的家长
                dataDeal(data, 3);
            }
            if (type.equals(url_getMoralListV470)) {//品德点评
                dataDeal(data, 4);
            }
        } else {//失败提示错误信息
            // Any non-success code shows the server message, and a failed reply does not start the
            // next request in the chain.
            Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();

            //班牌退出接班登陆清空班级eid
            if ("1".equals(SharedPreferenceUtil.getString(this, "MACHINETYPE", ""))) {
                SharedPreferenceUtil.saveString(this, "CLASSID", "");
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errMsg) {
        // A transport failure only shows the error, so the startup chain stops here and the
        // fragments are not built for this session.
        closeProgressDialog();
        //加载错误信息
        Toasty.error(this, errMsg, Toast.LENGTH_SHORT, true).show();

    }

    /**
     * TYPE 0 to 4 follows the order of the URL checks in onSuccess; null data skips every branch,
     * including the next request in the chain.
     */
    private void dataDeal(JSONObject data, int TYPE) {
        if (data != null) {
            switch (TYPE) {
                case 0://个人信息
                    ll_info_all.setVisibility(View.VISIBLE);
                    rl_info_bottom.setVisibility(View.VISIBLE);
                    // The ids copied from this bean feed the later requests (studentId, classId)
                    // and the fragment arguments built in setFragment.
                    myInfoBean = GsonTools.gson2Bean(data.toString(), MyInfoBean.class);
                    tv_name.setText(myInfoBean.getName());
                    studentId = myInfoBean.getStudentId();
                    studentName = myInfoBean.getName();
                    parentId = myInfoBean.getParentId();
                    classId = myInfoBean.getClassId();
                    //班牌接班学生登陆储存各个学生的班级eid
                    if ("1".equals(SharedPreferenceUtil.getString(this, "MACHINETYPE", ""))) {
                        SharedPreferenceUtil.saveString(this, "CLASSID", myInfoBean.getClassId());
                    }
                    //图像
                    Glide
                            .with(this)
                            .load(Config.IMAGE_BASEURL + myInfoBean.getUrl())
                            .error(R.mipmap.icon_default_head)
                            .into(iv_head);
                    // Continues the chain: the moral-list reply in case 4 calls
                    // getUnreadMessageList, whose reply in case 3 opens the parent dialog or calls
                    // setData.
                    getMoralList();
                    break;
                case 1://日常评价二维码
                    CommonUtil.startAlarm(this);

                    // When opened by a scan, the fragments do not exist before this first save, so
                    // setFragment builds them directly on the comprehensive-evaluation tab (4).
                    // setQuality then finds the tab already current and only posts the event and
                    // toast.
                    if (isScan && cardFlg.equals("quality")) {
                        setFragment(4);
                        isScan = false;
                    }
                    setQuality("quality");
                    break;
                case 2://我的奖励二维码
                    CommonUtil.startAlarm(this);
                    // Same as the quality case, but setFragment opens on the award tab (2), which
                    // matches the index setQuality targets for "award".
                    if (isScan && cardFlg.equals("award")) {
                        setFragment(2);
                        isScan = false;
                    }
                    setQuality("award");
                    break;
                case 3://我的家长
                    // A non-empty "list" opens PagerDialog, and its confirmation reaches setData
                    // through returnOk; an empty list calls setData at once.
                    JSONArray jsonArray = data.optJSONArray("list");
                    List<MyParentMessageBean> list = GsonTools.jsonArray2List(jsonArray, MyParentMessageBean.class);
                    if (list.size() > 0) {
                        if (myParentMessageList.size() > 0 || myParentMessageList != null) {
                            myParentMessageList.clear();
                        }
                        myParentMessageList.addAll(list);
                        pagerDialog = new PagerDialog(this, myParentMessageList);
                        pagerDialog.setReturnOkListener(this);
                        pagerDialog.show();
                    } else {
                        setData();
                    }
                    break;
                case 4://品德点评
                    // The parsed "moralList" replaces the whole list. The title changes only if
                    // the moral tab (8) is the target, and the first entry's id becomes moralId.
                    // The chain continues to the parent-message request whether or not the list
                    // has entries.
                    JSONArray jsonArray2 = data.optJSONArray("moralList");
                    if (eduSumMoralList.size() > 0) {
                        eduSumMoralList.clear();
                    }
                    eduSumMoralList = GsonTools.jsonArray2List(jsonArray2, EduSumMoralBean.class);
                    if (eduSumMoralList != null && eduSumMoralList.size() > 0) {
                        if (titleTabIndex == 8) {
                            tv_title.setText(eduSumMoralList.get(0).getMoralName());
                        }
                        moralId = eduSumMoralList.get(0).getMoralId();
                    }
                    getUnreadMessageList();
                    break;
            }
        }
    }

    /**
     * 家长留言弹框确认后（或没有留言时）保存扫码记录或显示考勤界面
     */
    private void setData() {
        // A launch without a matching scan flag opens on attendance (0). A scan flag instead sends
        // the save, and the fragments are built only when that save succeeds.
        if (isScan && cardFlg.equals("quality")) {
            saveQrCodeRecord();
        } else if (isScan && cardFlg.equals("award")) {
            saveQrCodeRecordAward();
        } else {
            setFragment(0);
        }
    }

    /**
     * Rebuilds all nine fragments and the tab array, so it may run only after the personal-center
     * response has set studentId, parentId, studentName and moralId. Until it runs, mFragments and
     * mTabs are null, so tab clicks are ignored and setQuality skips the switch. Index order must match
     * mTabs and the titleTabIndex values used in onTabClicked and setQuality.
     */
    private void setFragment(int pos) {//pos为要显示的tab下标
        mFragments = new BaseFragment[]{
                MyCheckFragment.newInstance(studentId),
                MyEvalFragment.newInstance(studentId),
                MyAwardFragment.newInstance(studentId),
                MyRuleFragment.newInstance(studentId),
                MyQualityFragment.newInstance(studentId, parentId, studentName),
                MyHomeWorkFragment.newInstance(studentId),
                MyMessageFragment.newInstance(studentId),
                MyScoreRankFragment.newInstance(studentId),
                MyMoralFragment.newInstance(studentId, moralId),
        };
        // Slots must line up with mFragments: slot 4 is the comprehensive-evaluation button paired
        // with MyQualityFragment, and slot 8 is the moral button paired with MyMoralFragment.
        mTabs = new Button[9];
        mTabs[0] = btn_my_check;
        mTabs[1] = btn_my_eval;
        mTabs[2] = btn_my_award;
        mTabs[3] = btn_my_rule;
        mTabs[4] = btn_my_card;
        mTabs[5] = btn_my_homeWork;
        mTabs[6] = btn_my_message;
        mTabs[7] = btn_my_rank;
        mTabs[8] = btn_my_moral;

        // Both indexes start at pos so that the next switch hides the fragment that is actually
        // shown.
        currentTabIndex = pos;
        titleTabIndex = pos;
        // Only the starting fragment is added now; the others are added on their first visit by
        // onTabClicked or setQuality.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mFragments[pos]).show(mFragments[pos]).commit();
        // 把目标tab设为选中状态
        mTabs[pos].setSelected(true);
        mTabs[titleTabIndex].setTextColor(getResources().getColor(R.color.white));
        mTabs[titleTabIndex].setBackground(getDrawable(R.drawable.tv_my_sel));
    }

    private void setQuality(String flg) {
        // Any flag other than "quality" is handled as an award: tab 2, title, and the "addAward"
        // event.
        if ("quality".equals(flg)) {
            id = R.id.btn_my_card;//综合评价
            titleTabIndex = 4;
            tv_title.setText("综合评价");
        } else {
            id = R.id.btn_my_award;//我的奖励
            titleTabIndex = 2;
            tv_title.setText("我的奖励");
        }

        // The same hide/show switch as in onTabClicked, done only when the fragments exist and the
        // target differs; otherwise just the event and the success toast follow.
        if (mFragments != null && currentTabIndex != titleTabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[currentTabIndex]);
            if (!mFragments[titleTabIndex].isAdded()) {
                trx.add(R.id.fragment_container, mFragments[titleTabIndex]);
            }
            trx.show(mFragments[titleTabIndex]).commit();
            mTabs[currentTabIndex].setSelected(false);
            // 把当前tab设为灰色
            mTabs[currentTabIndex].setTextColor(getResources().getColor(R.color.color_blue_thin));
            mTabs[currentTabIndex].setBackground(getDrawable(R.drawable.tv_check_no_sel));
            // 把目标tab设为选中状态
            mTabs[titleTabIndex].setSelected(true);
            mTabs[titleTabIndex].setTextColor(getResources().getColor(R.color.white));
            mTabs[titleTabIndex].setBackground(getDrawable(R.drawable.tv_my_sel));
            currentTabIndex = titleTabIndex;
        }
        // The event string tells subscribers which kind of record was just added.
        if ("quality".equals(flg)) {
            EventBus.getDefault().post("addScan");
        } else {
            EventBus.getDefault().post("addAward");
        }
        ToastUtil.showLongViewToast(this, "添加成功", 22);
    }

    /**
     * @Description: 初始化dialogScan
     */
    public void initScanDialog() {
        // The dialog is created once and reused. Each opening clears the previous input before
        // showing, then resets its input flag.
        if (dialogScan == null) {
            dialogScan = new DialogScan(this);
            dialogScan.setReturnCardNumListener(this);//创建监听者
        }
        dialogScan.editCLear();
        dialogScan.getDialog().show();
        dialogScan.clearInputFlag();
    }

    @Override
    public void returnNum(String num) {
        // The dialog is dismissed before validation; every rejection path opens it again through
        // initScanDialog, so the user can retry.
        dialogScan.getDialog().dismiss();
        if (num.trim().length() > 0) {
            // The keyword picks the record type, and the text after it becomes scanNum. Example:
            // "xquality123" splits into ["x", "123"] and saves "123" as a quality record. With
            // more than one occurrence, as in "aquality1quality2", only "1", the part after the
            // first occurrence, is used.
            if (num.indexOf("quality") == -1 && num.indexOf("award") == -1) {
                Toasty.error(this, "二维码有误", Toast.LENGTH_SHORT, true).show();
                initScanDialog();
            } else {
                if (num.indexOf("quality") != -1) {
                    String[] parts = num.split("quality");
                    // If the keyword ends the text, split drops the trailing empty part, so the
                    // code is reported as invalid. If both keywords appear, both saves are sent.
                    if (parts.length < 2) {
                        Toasty.error(this, "二维码有误", Toast.LENGTH_SHORT, true).show();
                        initScanDialog();
                        return;
                    }
                    scanNum = parts[1];
                    saveQrCodeRecord();
                }
                if (num.indexOf("award") != -1) {
                    String[] parts = num.split("award");
                    if (parts.length < 2) {
                        Toasty.error(this, "二维码有误", Toast.LENGTH_SHORT, true).show();
                        initScanDialog();
                        return;
                    }
                    scanNum = parts[1];
                    saveQrCodeRecordAward();
                }
            }
        } else {
            // Blank or whitespace-only input shows a retry prompt and reopens the dialog.
            ToastUtil.showShortToast(this, "请重新刷卡");
            initScanDialog();
        }
    }

    @Override
    public void returnOk() {
        setData();
    }
}

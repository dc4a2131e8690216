/*
 * Runs the home screen of a class display board: it shows school, weather and date, hosts three
 * swipeable fragment pages, and turns card swipes from several reader types into attendance or
 * student-info requests. The device type stored in preferences and read in initView selects, in
 * setCard, which reader path runs, and every path ends in updataUiInfo on the main thread. That
 * method, the status, cardNum, isTch and isClick fields, and the network callbacks onSuccess and
 * onFailure together decide whether a swipe records attendance or opens a student page. onResume
 * starts the periodic home-data refresh, the idle countdown and the reader, and onPause stops them
 * again. A broadcast with action class_function lets other code trigger the face, setting and
 * user-center paths.
 */
package com.zenrodex.classbrand.ui.activity;

import Lib.Reader.MT.Function;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android_serialport_api.SerialPort;

import com.baidu.idl.face.main.db.DBManager;
import com.baidu.idl.face.main.listener.SdkInitListener;
import com.baidu.idl.face.main.manager.FaceSDKManager;
import com.baidu.idl.face.main.utils.ConfigUtils;
import com.bumptech.glide.Glide;
import com.example.zerujus.c5demotest.NfcService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.net.HttpRequestApiImpl;
import com.zenrodex.classbrand.net.NetUtils;
import com.zenrodex.classbrand.tianbo.SwingCard;
import com.zenrodex.classbrand.ui.bean.MainBean;
import com.zenrodex.classbrand.ui.bean.MainImgUrlBean;
import com.zenrodex.classbrand.ui.bean.StuCheckBean;
import com.zenrodex.classbrand.ui.fragment.dialog.SettingTipsDialogFragment;
import com.zenrodex.classbrand.ui.fragment.main.ClassApplicationFragment;
import com.zenrodex.classbrand.ui.fragment.main.ClassBrandFragment;
import com.zenrodex.classbrand.ui.fragment.main.ClassDynamicsFragment;
import com.zenrodex.classbrand.utils.AmountUtil;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.IntentUtil;
import com.zenrodex.classbrand.utils.NfcUtils;
import com.zenrodex.classbrand.utils.ScreenTools;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.TimeThread;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.CircleImageView;
import com.zenrodex.classbrand.widget.PopupCard;
import com.zenrodex.classbrand.widget.PopupSelModule;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 班牌-首页
 */
@ContentView(R.layout.activity_main_class)
public class MainClassActivity extends BaseNoTimeActivity implements
        PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, PopupSelModule.TchLeaveApplicationCallBack {

    /**
     * Holds the three pages built in initFragment; the touch listener set there restarts the idle
     * countdown.
     */
    @ViewInject(value = R.id.vp_main)
    private ViewPager viewPager;

    /**
     * 开关
     * 是否正在刷卡
     */
    public static boolean isCarding = false;
    /**
     * 所需fragment
     */
    private ClassBrandFragment mClassBrandFragment;
    private ClassDynamicsFragment mClassDynamicsFragment;
    private ClassApplicationFragment mClassApplicationFragment;

    /**
     * fragment集合
     */
    private List<Fragment> mFragments;
    /**
     * ViewPager适配器
     */
    private MainSchoolPagerAdapter mMainSchoolPagerAdapter;
    /**
     * 学校名称
     */
    @ViewInject(value = R.id.tv_sch_name)
    private TextView tv_sch_name;
    /**
     * 市
     */
    @ViewInject(value = R.id.tv_city_weather)
    private TextView tv_city_weather;
    /**
     * Shows the stored MACHINECODE preference, set once in initView.
     */
    @ViewInject(value = R.id.tv_main_machineCode)
    private TextView tv_main_machineCode;
    /**
     * 天气
     */
    @ViewInject(value = R.id.iv_weather_icon)
    private ImageView iv_weather_icon;
    @ViewInject(value = R.id.tv_weather)
    private TextView tv_weather;
    /**
     * Round school logo, loaded by setData with Glide and falling back to a default image.
     */
    @ViewInject(value = R.id.iv_head)
    private CircleImageView iv_head;
    @ViewInject(value = R.id.tvDate_hour_minute)
    private TextView tvDate_hour_minute;
    @ViewInject(value = R.id.tvDate_year_month_day)
    private TextView tvDate_year_month_day;
    @ViewInject(value = R.id.tvDate_noLi)
    private TextView tvDate_noLi;
    @ViewInject(value = R.id.tvDate_week)
    private TextView tvDate_week;
    /**
     * tv_first to tv_third act as page tabs: onClick moves the pager and onSetPageIndicator swaps
     * their backgrounds.
     */
    @ViewInject(value = R.id.tv_first)
    private TextView tv_first;
    @ViewInject(value = R.id.tv_second)
    private TextView tv_second;
    @ViewInject(value = R.id.tv_third)
    private TextView tv_third;

    /**
     * Root layout used as the anchor when the card popup and the module menu are shown centred.
     */
    @ViewInject(value = R.id.rl_all)
    private RelativeLayout rl_all;

    /**
     * 时间线程
     */
    private TimeThread timeThread;

    /**
     * 弹窗
     */
    private PopupCard popupWindow;
    /**
     * Module menu built once in setPopWindowSelModule; its choices come back through windowCall.
     */
    private PopupSelModule popupWindowSelModule;

    /**
     * POST全班考勤
     */
    private final String url_getSchoolIndex = "/API/classBrand/indexV600.do";
    /**
     * POST学生扫码登录
     */
    private final String url_getStuInfo = "/API/parent/screenOrders/loginV460.do";
    /**
     * POST保存学校考勤
     */
    private final String url_saveSchoolCheckV450 = "/API/classBrand/check/saveSchoolCheckV460.do";

    /*老机器需要使用的字段*/
    private SerialPort sp;
    /**
     * Stream of the serial port opened by ReadThread; reads block on it, and ReadThread returns if
     * it is null.
     */
    private FileInputStream mInputStream;
    /**
     * Set true to make ReadThread leave its loop and to make updataUiInfo ignore reads; onResume
     * and the setting dialog's dismiss set it back to false, while onStop and the setting
     * broadcast set it true.
     */
    private boolean stopCardThread;//控制是否停止读卡线程
    /**
     * Result of bindService for device type 5, checked in onPause so the service is unbound only
     * when the bind succeeded.
     */
    private boolean isNfcBound;
    /**
     * Taken from the launching intent in initView and handed on to DefaultPageActivity by the idle
     * runnable.
     */
    private String weatherIcon, weatherContent;
    /**
     * Card number kept for dataDeal case 12, which forwards it to MyInfoActivity or
     * CardModeActivity.
     */
    private String toMyInfoCardNum;
    /**
     * Single-thread executor that runs serialPortThread for device type 6; onPause calls
     * shutdownNow on it to interrupt that loop.
     */
    private ExecutorService serialPortExecutorService;
    /*******新机器机型标识**************/
    private String isNewMach;

    /**
     * Reader library object for device type 3, created once in setCard with a MyHandler.
     */
    private Function mFuncs = null;

    /**
     * Handle returned by lc_init_ex; -1 counts as a failed link, any other value is passed to
     * later reader calls.
     */
    private int loc_readerHandle;
    /**
     * Loop guard for getCardDataThread: setCard sets it false right before starting the thread and
     * onDestroy sets it true to end it. Its initial true keeps the loop from running before
     * setCard.
     */
    private boolean fThreadExitByManual = true;
    private getCardDataThread mThread;
    private ReadThread readThread;
    //C5 NFC相关
    private Intent serviceIntent;
    /**
     * Parsed home data from the last successful index reply; null until then, and the idle
     * runnable does nothing while it is null.
     */
    private MainBean mainBean;
    /**
     * Last attendance reply; dataDeal case 13 replaces it and reads the card, name, head image and
     * check status from it.
     */
    private StuCheckBean stuCheckBean;//存放考勤学员信息

    /**
     * 90页面列表
     */
    private List<MainImgUrlBean> bigImg;
    /**
     * Results of the face SDK config checks in onCreate; when either is false the config is
     * rewritten through ConfigUtils.modityJson.
     */
    private Boolean isConfigExit, isInitConfig;
    /**
     * Swipe state: isTch is the type from the last attendance reply ("1" is handled as a teacher
     * card), cardNum the last number read, and status selects what the next swipe does ("0" or "2"
     * fetch student info, anything else records attendance and sets it to "1"). onResume and the
     * setting dialog reset all three to null.
     */
    private String isTch, cardNum, status;
    /**
     * True only after a student-info or attendance reply succeeded; onToUserCenter and windowCall
     * need it, together with a non-empty cardNum, before opening a student page. Any error reply
     * clears it.
     */
    private boolean isClick;

    /**
     * Binder of NfcService, set on connect and cleared on disconnect; while it is null setCard
     * does not start the service loop.
     */
    private NfcService.MyBinder binder;

    /**
     * Periodic home-data refresh, created anew by each getNetWork call and cancelled in onPause
     * and by the setting broadcast.
     */
    private Timer timerGetModule;

    private int posBanner = -1;
    /**
     * Idle delay in milliseconds: 30000 ms without a touch lets the runnable open
     * DefaultPageActivity.
     */
    private long time = 30000;
    //天博跳转是否开启设置页面

    private boolean isShowSetting;
    /**
     * Created on the first setting broadcast and reused afterwards; its dismiss listener is
     * attached only at creation.
     */
    private SettingTipsDialogFragment mSettingTipsDialogFragment;

    /**
     * Bound to the main thread's looper, since the default constructor runs while the activity is
     * built there; timer and service messages are therefore handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 2 comes from the timer in getNetWork, so each periodic refresh runs getMainData
            // here on the main thread instead of on the timer thread.
            if (msg.what == 2) {
                getMainData();
            }
            //刷卡结果
            if (msg.what == 3) {
                // msg.obj must be a String of at least 12 characters whose characters 4 to 11 are
                // hex digits. For example a slice of 0000FFFF gives 65535, which the padding below
                // turns into 0000065535.
                long dec_num = Long.parseLong(((String) msg.obj).substring(4, 12), 16);
                String card = String.valueOf(dec_num);
                // Numbers with fewer than ten digits are left-padded with zeros; longer ones pass
                // unchanged, so a card from this path reaches updataUiInfo with at least ten
                // digits.
                if (card.length() < 10) {
                    long num = Long.parseLong(card);
                    DecimalFormat decimalFormat = new DecimalFormat("0000000000");//不足10位时前面补0
                    card = decimalFormat.format(num);//format 返回的是字符串
                }
                Log.e("MLT", "onDataReceived:---------卡号----------" + card);
                updataUiInfo(card);
            }
        }
    };

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach this method; pressing or dragging cancels
        // the pending idle jump and lifting starts its 30 s countdown again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(runnable);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(runnable);
                break;
            case MotionEvent.ACTION_UP:
                startAD();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Removing before posting keeps a single pending countdown, however often this is called.
     */
    public void startAD() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, time);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Skipped until the first home data has arrived, because the default page is filled
            // from mainBean's class and school fields.
            if (mainBean != null) {
                Intent intent = new Intent(MainClassActivity.this, DefaultPageActivity.class);
                intent.putExtra("weatherIcon", weatherIcon);
                intent.putExtra("city", SharedPreferenceUtil.getString(MainClassActivity.this, "CITY", ""));
                intent.putExtra("weatherContent", weatherContent);
                intent.putExtra("className", mainBean.getClassName());
                intent.putExtra("schName", mainBean.getSchoolName());
                intent.putExtra("schUrl", mainBean.getSchoolUrl());
                intent.putExtra("isShowFlag", mainBean.getIsShowFlag());
                startActivity(intent);
            }
        }
    };


    private BroadcastReceiver registerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "function" extra picks the action; a missing or unknown value does nothing.
            if (intent != null && intent.getExtras() != null) {
                String function = intent.getExtras().getString("function", "");
                switch (function) {
                    case "face":
                        // Without camera permission this only asks for it; the face path has to be
                        // triggered again once it is granted.
                        if (ActivityCompat.checkSelfPermission(MainClassActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(99);
                        } else {
                            initLicense();
                        }
                        break;
                    case "setting":
                        // Dismissing the dialog undoes the pause done below: the idle countdown
                        // and reader are restarted and the swipe state is cleared, so a new swipe
                        // is needed.
                        if (mSettingTipsDialogFragment == null) {
                            mSettingTipsDialogFragment = new SettingTipsDialogFragment();
                            mSettingTipsDialogFragment.setOnCloseDismissListener(new SettingTipsDialogFragment.OnCloseDismissListener() {
                                @Override
                                public void onDismiss() {
                                    isShowSetting = false;
                                    Log.e("测试", "关闭设置提示页面");
                                    //C5页面跳转
                                    startAD();
                                    setCard();
                                    //G20重置后台刷卡信息
                                    isTch = null;
                                    status = null;
                                    cardNum = null;
                                    stopCardThread = false;
                                }
                            });
                        }
                        // Marks the dialog as open so a teacher card handled in onToUserCenter can
                        // go on to MainClassSettingActivity.
                        isShowSetting = true;
                        mSettingTipsDialogFragment.show(getSupportFragmentManager(), "SettingTipsDialogFragment");
                        //C5暂停页面跳转
                        handler.removeCallbacks(runnable);

                        // Pauses the popup countdown, card reading and periodic refresh while the
                        // dialog is up; the refresh timer is scheduled again only through
                        // getNetWork, which onResume calls.
                        timerPop.cancel();
                        stopCardThread = true;
                        timerGetModule.cancel();
                        //G20标识重置
                        isTch = null;
                        status = null;
                        cardNum = null;
                        break;
                    case "userCenter":

                        onToUserCenter();
                        break;
                }
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferenceUtil.saveBoolean(this, "face_load", true);
        // Both config checks run on every launch, and a failure of either triggers the rewrite
        // below.
        isConfigExit = ConfigUtils.isConfigExit();
        isInitConfig = ConfigUtils.initConfig();
        if (!isInitConfig || !isConfigExit) {
            ConfigUtils.modityJson();
        }
        // initView must run first: it reads isNewMach, which the check below and setCard depend
        // on, and it creates the popups that later swipes use.
        initView();
        // For device type 5 the service is also started, so it keeps running independently of the
        // binding that setCard makes and onPause releases.
        if (TextUtils.equals(isNewMach, "5")) {
            serviceIntent = new Intent(this, NfcService.class);
            startService(serviceIntent);
        }
        initFragment();
        // Starts face SDK setup early with the application context; initLicense runs the same
        // setup again while initStatus is still not 0.
        initLicense2();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends getCardDataThread's loop at its next check.
        fThreadExitByManual = true;
        // 注销 接收触发页跳转的所有广播
        unregisterReceiver(registerReceiver);
        SharedPreferenceUtil.saveBoolean(this, "face_load", true);
        System.gc();
        DBManager.getInstance().release();
    }

    /**
     * G20使用 读取NFC卡号
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Device type 4 enables NFC foreground dispatch in setCard, so tags arrive here as new
            // intents and the number read goes straight to updataUiInfo.
            String card = NfcUtils.readNFCFromIntent(intent, this);
            updataUiInfo(card);
        }
    }

    /**
     * 联网
     */
    private void getNetWork() {

        // Loads once at once; the timer then posts what 2 after 60 s and every 5 minutes (300000
        // ms). The timer's thread runs as a daemon.
        getMainData();
        timerGetModule = new Timer(true);
        timerGetModule.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }, 60000, 5 * 60 * 1000);
    }

    /**
     * 初始化fragment
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.clear();
        // The order added here is the page order 0, 1, 2 that the tabs and onSetPageIndicator use.
        mClassBrandFragment = ClassBrandFragment.getInstance();
        mClassDynamicsFragment = ClassDynamicsFragment.getInstance();
        mClassApplicationFragment = ClassApplicationFragment.getInstance();
        mFragments.add(mClassBrandFragment);
        mFragments.add(mClassDynamicsFragment);
        mFragments.add(mClassApplicationFragment);

        viewPager.setAdapter(new MainSchoolPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0, false);
        // A limit of 3 keeps all three pages alive once created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onSetPageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Returns false so the pager still handles the swipe; down cancels the idle jump and up
        // restarts it, since the pager takes these touches before the activity's onTouchEvent
        // could.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.removeCallbacks(runnable);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        startAD();
                        break;
                }
                return false;
            }
        });


    }

    //获取权限
    public void requestPermissions(int requestCode) {
        try {
            // Below Android 6.0 there are no runtime permissions, so nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> requestPerssionArr = new ArrayList<String>();
                int hasCamrea = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (hasCamrea != PackageManager.PERMISSION_GRANTED) {
                    requestPerssionArr.add(Manifest.permission.CAMERA);
                }
                int hasSdcardRead = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasSdcardRead != PackageManager.PERMISSION_GRANTED) {
                    requestPerssionArr.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                int hasSdcardWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasSdcardWrite != PackageManager.PERMISSION_GRANTED) {
                    requestPerssionArr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Only missing permissions are requested, and no dialog appears when all three are
                // granted; the face paths pass request code 99.
                if (requestPerssionArr.size() >= 1) {
                    String[] requestArray = new String[requestPerssionArr.size()];
                    for (int i = 0; i < requestArray.length; i++) {
                        requestArray[i] = requestPerssionArr.get(i);
                    }
                    ActivityCompat.requestPermissions(this, requestArray, requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置页面指示器
     *
     * @param position 位置
     */
    private void onSetPageIndicator(int position) {
        // All three tabs first get the same drawable, then the tab at position gets the other one;
        // a position outside 0 to 2 leaves all three alike.
        tv_first.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_main_indicator_selected));
        tv_second.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_main_indicator_selected));
        tv_third.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_main_indicator_selected));
        switch (position) {
            case 0:
                tv_first.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_main_indicator_normal));
                break;
            case 1:
                tv_second.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_main_indicator_normal));
                break;
            case 2:
                tv_third.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_main_indicator_normal));
                break;
            default:
                break;
        }
    }

    /**
     * Serves fragments straight from mFragments, so the list must be filled before the adapter is
     * set, as initFragment does.
     */
    private class MainSchoolPagerAdapter extends FragmentPagerAdapter {

        MainSchoolPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    /**********************************1.0刷卡逻辑**************************/


    /***
     * 设备选择决定是否打开刷卡模式
     */

    private void setCard() {
        // isNewMach comes from the OLD_OR_NEW preference, defaulting to "1"; "0", "1", "2" and any
        // unlisted value fall to the default case and read through ReadThread. This runs from
        // onResume and the setting dialog's dismiss, so each case runs again after every pause.
        switch (isNewMach) {
            case "000":
                LogUtil.e("未知设备没有集成刷卡");
                break;
            // 串口读卡器
            case "3":
                // The type 3 reader is set up once per activity: once mFuncs exists, later calls
                // skip this block and the running getCardDataThread keeps reading.
                if (mFuncs == null) {
                    MyHandler mMyHandler = new MyHandler(this);
                    mFuncs = new Function(this, mMyHandler);
                    if (linkReader()) {
                        fThreadExitByManual = false;
                        mThread = new getCardDataThread();
                        mThread.start();
                    }
                }
                break;
            // G20 NFC
            case "4":
                NfcUtils.initNfcUtils(this);
                NfcUtils.enableForegroundDispatch(this);
                break;
            // C5 NFC服务
            case "5":
                // The binder arrives asynchronously through conn; the one-second delay gives it
                // time to connect, and if it has not connected by then the loop is not started on
                // this call.
                isNfcBound = bindService(new Intent(this, NfcService.class), conn, BIND_AUTO_CREATE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binder != null) {
                            // The handler passed is the activity's own, whose what 3 branch turns
                            // each received string into a card number.
                            binder.startLoop(handler);
                        }
                    }
                }, 1000);
                break;
            // 天博刷卡
            case "6":
                // Device type 6 broadcasts elc_hide_systembar, starts SwingCard and runs
                // serialPortThread on a new single-thread executor that onPause shuts down.
                Intent in = new Intent();
                in.setAction("elc_hide_systembar");
                sendBroadcast(in);
                SwingCard.start();
                serialPortExecutorService = Executors.newSingleThreadExecutor();
                serialPortExecutorService.submit(serialPortThread);
                break;
            case "7":
                break;
            default:
                // A new ReadThread starts on each call; onPause interrupts the previous one and
                // closes its port.
                readThread = new ReadThread();
                readThread.start();
                break;
        }

    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (NfcService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };


    /**
     * Opens the reader on /dev/ttyS3 at 9600 baud through lc_init_ex. Returns false with a toast
     * when the handle is -1; otherwise calls lc_beep with 2 and returns true so setCard starts
     * polling.
     */
    public boolean linkReader() {
        String strPort = "/dev/ttyS3";
        String strBaud = "9600";
        loc_readerHandle = mFuncs.lc_init_ex(1, strPort.toCharArray(), Integer.parseInt(strBaud));
        if (loc_readerHandle == -1) {
            Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            mFuncs.lc_beep(loc_readerHandle, 2);
            return true;
        }
    }


    /**
     * Polls the type 3 reader for data it sends on its own, for as long as fThreadExitByManual
     * stays false.
     */
    private class getCardDataThread extends Thread {
        @Override
        public void run() {
            int[] rlen = new int[2];
            int st;
            byte[] rData = new byte[128];
            while (fThreadExitByManual == false) {
                try {
                    st = mFuncs.lc_getAutoReturnedData(loc_readerHandle, rData, rlen);
                    // Only a status of 0 is handled: rlen[0] holds the frame length, the last two
                    // bytes are dropped and the rest is read as text, so a 12-byte frame gives a
                    // 10-character card string.
                    if (st == 0) {
                        byte[] tmp = new byte[rlen[0] - 2];
                        System.arraycopy(rData, 0, tmp, 0, rlen[0] - 2);
                        String card = new String(tmp);
                        Log.e("WXW", "getCardDataThread:---------loc_readerHandle----------" + loc_readerHandle);
                        Log.e("WXW", "getCardDataThread:---------rlen[0]----------" + rlen[0]);
                        Log.e("WXW", "getardDataThread:---------十进制的长度----------" + card.length());
                        Log.e("WXW", "getCardDataThread:---------十进制字符串----------" + card);
                        updataUiInfo(card);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads the serial reader for types 0, 1 and 2: type 0 opens /dev/ttyS3 at 19200 baud, type 1
     * /dev/ttyS3 at 9600 and type 2 /dev/ttyS2 at 9600.
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {
            try {
                if ("0".equals(isNewMach)) {
                    sp = new SerialPort(new File("/dev/ttyS3"), 19200, 0);
                } else if ("1".equals(isNewMach)) {
                    sp = new SerialPort(new File("/dev/ttyS3"), 9600, 0);
                } else if ("2".equals(isNewMach)) {
                    sp = new SerialPort(new File("/dev/ttyS2"), 9600, 0);
                }
                mInputStream = (FileInputStream) sp.getInputStream();
                // The loop ends when stopCardThread turns true or when onPause interrupts the
                // thread; an interrupt during sleep throws and leaves through the outer catch.
                while (!isInterrupted() && !stopCardThread) {
                    int size;
                    byte[] buffer = new byte[512];
                    if (mInputStream == null) return;
                    size = mInputStream.read(buffer);
                    // Reads shorter than 7 bytes are dropped, and a 1 s sleep follows every read,
                    // so at most one read per second is handled.
                    if (size >= 7) {
                        onDataReceived(buffer, size);
                    }
                    sleep(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 老机型串口读卡处理
     *
     * @param buffer 数据
     * @param size   大小
     */
    private void onDataReceived(final byte[] buffer, final int size) {
        try {
            byte[] tmp = new byte[size];
            System.arraycopy(buffer, 0, tmp, 0, size);
            String effecNum = "";
            // The card number is cut from the hex string of the received bytes by device type and
            // string length. Type 1: length 18 keeps characters 6 to 13 (8 digits), length 20
            // keeps 10 to 15 (6). Type 0 keeps from 14 up to the last two. Type 2: length 14 keeps
            // 4 to 11 (8), length 20 keeps 7 to 17 (11).
            if ("1".equals(isNewMach)) {
                if (AmountUtil.byte2hex(tmp).length() == 18){
                    effecNum = AmountUtil.byte2hex(tmp).substring(6, AmountUtil.byte2hex(tmp).length() - 4);
                }else if (AmountUtil.byte2hex(tmp).length() == 20){
                    effecNum = AmountUtil.byte2hex(tmp).substring(10, AmountUtil.byte2hex(tmp).length() - 4);
                }
            } else if ("0".equals(isNewMach)) {
                effecNum = AmountUtil.byte2hex(tmp).substring(14, AmountUtil.byte2hex(tmp).length() - 2);
            } else if ("2".equals(isNewMach)) {
                if (AmountUtil.byte2hex(tmp).length() == 14){
                    effecNum = AmountUtil.byte2hex(tmp).substring(4, AmountUtil.byte2hex(tmp).length() - 2);
                }else if (AmountUtil.byte2hex(tmp).length() == 20){
                    effecNum = AmountUtil.byte2hex(tmp).substring(7, AmountUtil.byte2hex(tmp).length() - 2);
                }
            }
            // Any other length leaves effecNum empty, so parseLong throws and the catch below
            // drops that read. Example: hex 00BC614E gives 12345678, padded to 0012345678.
            long dec_num = Long.parseLong(effecNum, 16);
            String card = String.valueOf(dec_num);
            if (card.length() < 10) {
                long num = Long.parseLong(card);
                DecimalFormat decimalFormat = new DecimalFormat("0000000000");//不足10位时前面补0
                card = decimalFormat.format(num);//format 返回的是字符串
            }
            Log.e("MLT", "onDataReceived:---------卡号----------" + card);
            updataUiInfo(card);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷卡更新Ui信息
     *
     * @param message 卡号等信息
     */
    private void updataUiInfo(final String message) {
        // Reader threads call this from outside the main thread, so the checks and the request
        // start are moved onto it, where the swipe fields are also read by the other handlers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A swipe is ignored while the success popup is still up (3 s) or while reading is
                // stopped by onStop or the setting dialog.
                if (!popupWindow.getPopWindow().isShowing() && !stopCardThread) {
                    if (!TextUtils.isEmpty(message)) {
                        // Set before the request and cleared on its reply or failure, so
                        // onResume and onStop skip their reset while a swipe is in flight.
                        isCarding = true;
                        cardNum = message;
                        toMyInfoCardNum = message;
                        // "0" comes from onToUserCenter and "2" from windowCall and ask for
                        // student info; any other status records attendance and becomes "1", so
                        // later swipes keep recording until one of those paths changes it.
                        if ("0".equals(status) || "2".equals(status)) {
                            getStuData();
                        } else {
                            status = "1";
                            saveStuCheck();
                        }
                    } else {
                        Toasty.warning(MainClassActivity.this, "卡号读取失败,请稍后重试", Toast.LENGTH_SHORT, true).show();
                    }
                }

            }
        });
    }

    /**********************************1.0刷卡逻辑**************************/


    /**
     * 初始化显示
     */
    private void initView() {
        // This first PopupCard only serves the isShowing check in updataUiInfo until setPopWindow
        // replaces it on the first successful check.
        popupWindow = new PopupCard(this);
        setPopWindowSelModule();
        SharedPreferenceUtil.saveBoolean(this, "new_first_login", false);

        weatherIcon = getIntent().getStringExtra("weatherIcon");
        weatherContent = getIntent().getStringExtra("weatherContent");

        //G20新加
        isNewMach = SharedPreferenceUtil.getString(this, "OLD_OR_NEW", "1");

        tv_city_weather.setText(SharedPreferenceUtil.getString(this, "CITY", ""));
        tv_main_machineCode.setText(SharedPreferenceUtil.getString(this, "MACHINECODE", ""));
        CommonUtil.putWeatherIcon(this, weatherIcon, iv_weather_icon);
        tv_weather.setText(weatherContent);

        //初始化时间以及相关显示
        timeThread = new TimeThread(tvDate_hour_minute, tvDate_year_month_day, tvDate_week, tvDate_noLi);
        timeThread.start();

        //刷卡信息bean
        stuCheckBean = new StuCheckBean();

        // 注册 接收触发页跳转的所有广播
        IntentFilter filter = new IntentFilter();
        // Other code sends action class_function with a "function" extra to reach the receiver;
        // onDestroy unregisters it.
        filter.addAction("class_function");
        registerReceiver(registerReceiver, filter);

    }


    /**
     * 获取首页数据
     */
    private void getMainData() {
        // NetUtils and the request builder are created lazily and shared by all three requests;
        // each call registers this activity again as the response listener.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getSchoolIndex();
        netUtils.httpRequest(this, url_getSchoolIndex, list);
    }

    /**
     * POST学生扫码登录
     */
    private void getStuData() {
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getStuInfo(cardNum);
        netUtils.httpRequest(this, url_getStuInfo, list);
    }


    /**
     * 保存刷卡信息
     */
    private void saveStuCheck() {
        // Relies on netUtils and mApiImpl already existing, which getMainData ensures when
        // onResume calls getNetWork.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.saveSchoolCheck(cardNum);
        netUtils.httpRequest(this, url_saveSchoolCheckV450, list);
    }

    /**
     * 刷卡成功倒计时
     */
    CountDownTimer timerPop = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // With duration and interval both 3000 ms, only onFinish matters: it closes the card popup
        // 3 s after start.
        @Override
        public void onFinish() {
            popupWindow.dismiss();
        }
    };

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        Log.e("hhhhhh", "获取数据回来了 onSuccess:" + type + "   " + code);
        // A code of "1" counts as success and is routed by the request path in type: index to 10,
        // student info to 12, attendance to 13. Any other code shows msg and clears isClick.
        if (code.equals("1")) {
            if (type.equals(url_getSchoolIndex)) {
                dataDeal(data, 10);
            }
            if (type.equals(url_getStuInfo)) {
                dataDeal(data, 12);
            }
            if (type.equals(url_saveSchoolCheckV450)) {
                dataDeal(data, 13);
            }
        } else {
            isClick = false;
            Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
            // isCarding is cleared only for the two swipe requests, since the index refresh never
            // sets it.
            if (type.equals(url_getStuInfo) || type.equals(url_saveSchoolCheckV450)) {
                isCarding = false;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        Log.e("hhhhhh", "获取数据回来了 onFailure:" + type + "   " + msg);
        isClick = false;
        Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
        if (type.equals(url_getStuInfo) || type.equals(url_saveSchoolCheckV450)) {
            isCarding = false;
        }
    }

    /**
     * Handles reply data by the number chosen in onSuccess; a null data object is ignored.
     */
    private void dataDeal(JSONObject data, int type) {
        if (data != null) {
            switch (type) {
                // 全班考勤
                case 10:
                    mainBean = new MainBean();
                    mainBean = GsonTools.gson2Bean(data.toString(), MainBean.class);
                    setData();
                    break;
                // 学生刷卡
                case 12:
                    // The swipe is finished, so isCarding is cleared; isClick marks cardNum as
                    // confirmed for onToUserCenter and windowCall.
                    isCarding = false;
                    isClick = true;
                    if (TextUtils.isEmpty(toMyInfoCardNum)) {
                        ToastUtil.showLongToast(this, "卡号是否为空：" + toMyInfoCardNum);
                    } else {
                        // status picks the target: "0" opens MyInfoActivity, "2" CardModeActivity,
                        // other values open nothing.
                        if ("0".equals(status)) {
                            Intent intentStuInfo = new Intent(this, MyInfoActivity.class);
                            intentStuInfo.putExtra("cardNum", toMyInfoCardNum);
                            startActivity(intentStuInfo);
                        } else if ("2".equals(status)) {
                            Intent intentStuInfo = new Intent(this, CardModeActivity.class);
                            intentStuInfo.putExtra("cardNum", toMyInfoCardNum);
                            startActivity(intentStuInfo);
                        }
                    }
                    break;
                //考勤数据
                case 13:
                    isClick = true;
                    isCarding = false;
                    stuCheckBean = new StuCheckBean();
                    stuCheckBean = GsonTools.gson2Bean(data.toString(), StuCheckBean.class);
                    // A reply type of "1" is later handled as a teacher card by onToUserCenter and
                    // windowCall.
                    isTch = stuCheckBean.getType();

                    // Only check status "1" shows the popup for 3 s with the background dimmed to
                    // 0.7; any other status just shows the reply's info text as a warning.
                    if ("1".equals(stuCheckBean.getCheckStatus())) {
                        setPopWindow(stuCheckBean.getStudentCard(), stuCheckBean.getStudentName(), stuCheckBean.getStudentHeadUrl(), stuCheckBean.getCheckStatusInfo());
                        // When the activity is finishing the popup is not shown, and the popup and
                        // its countdown are stopped instead.
                        if (!this.isFinishing()) {
                            popupWindow.getPopWindow().showAtLocation(rl_all, Gravity.CENTER, 0, 0);
                            ScreenTools.backgroundAlpha(this, 0.7f);
                            timerPop.start();
                        } else {
                            popupWindow.dismiss();
                            timerPop.cancel();
                        }
                    } else {
                        Toasty.warning(this, stuCheckBean.getCheckStatusInfo(), Toast.LENGTH_SHORT, true).show();
                    }

                    break;
                //升旗班牌
                case 6:
                    MainBean mainBean = GsonTools.gson2Bean(data.toString(), MainBean.class);
                    if (mainBean != null) {
                        bigImg = mainBean.getBigImg();
                    }
                    setBigImage();
                    Log.e("hh", "" + data.toString());
                    break;
                default:
                    break;
            }

        }
    }


    private void setBigImage() {
    }


    /**
     * 设置首页
     */
    private void setData() {
        // Falls back to an empty name and the default logo when mainBean is null, as when the
        // reply did not parse.
        tv_sch_name.setText(mainBean != null ? mainBean.getSchoolName() : "");
        Glide.with(this).load(Config.IMAGE_BASEURL + (mainBean != null ? mainBean.getSchoolUrl() : ""))
                .error(R.mipmap.icon_sch_default_logo)
                .into(iv_head);

        // initFragment sets an adapter without storing it in this field, so the first home-data
        // reply installs a new adapter and returns to page 0; later replies leave the pager as it
        // is.
        if (mMainSchoolPagerAdapter == null) {
            mMainSchoolPagerAdapter = new MainSchoolPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mMainSchoolPagerAdapter);
            viewPager.setCurrentItem(0, false);
            viewPager.setOffscreenPageLimit(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new refresh timer, idle countdown and reader, all stopped in
        // onPause, then clears the swipe state.
        if (!isCarding) {
            getNetWork();
            //C5 启动
            startAD();

            stopCardThread = false;//读卡线程重新启动

            //刷卡设置初始一定要调用 不然影响扫描结果
            setCard();//G20扫描请打开

            isTch = null;
            status = null;
            cardNum = null;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isCarding) {
            stopCardThread = true;
        }
    }

    @Override
    protected void onPause() {
        // Stops the idle jump, the popup countdown and the refresh timer before the activity
        // leaves the foreground.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        if (timerPop != null) {
            timerPop.cancel();
        }

        //线程异步timmer停止
        if (timerGetModule != null) {
            timerGetModule.cancel();
        }

        super.onPause();

        // The setting dialog does not survive a pause; isShowSetting is cleared with it, so a
        // teacher card no longer opens settings.
        if (mSettingTipsDialogFragment != null && mSettingTipsDialogFragment.isVisible()) {
            isShowSetting = false;
            mSettingTipsDialogFragment.dismiss();
        }
        //C5 解绑NFC服务，天博停止读卡线程
        if (isNewMach.equals("5")) {
            // Unbinds only when bindService succeeded, and resets the flag so a second pause does
            // not unbind again.
            if (isNfcBound) {
                unbindService(conn);
                isNfcBound = false;
            }
        } else if (TextUtils.equals(isNewMach, "6")) {
            // shutdownNow interrupts the executor thread running serialPortThread, which ends its
            // loop.
            serialPortExecutorService.shutdownNow();
        } else if (readThread != null) {
            // Other types release the ReadThread and its port; types 3 and 4 start no ReadThread,
            // so for them this is skipped.
            readThread.interrupt();
            if (sp != null) {
                sp.close();
                sp = null;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }


    /**
     * Both list click handlers open ThreeDetailActivity; this one returns true, so the group is
     * not expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        IntentUtil.startActivity(this, ThreeDetailActivity.class);
        return true;
    }


    /**
     * 点击监听
     *
     * @param v 视图
     */
    @Event(value = {
            R.id.iv_center,//个人信息
            R.id.ll_module_change,//功能切换
            R.id.tv_first,
            R.id.tv_second,
            R.id.tv_third
    })
    private void onClick(View v) {
        // Tabs switch pages without animation and set the indicator themselves.
        switch (v.getId()) {
            //页面导航
            case R.id.tv_first:
                viewPager.setCurrentItem(0, false);
                onSetPageIndicator(0);
                break;
            case R.id.tv_second:
                viewPager.setCurrentItem(1, false);
                onSetPageIndicator(1);
                break;
            case R.id.tv_third:
                viewPager.setCurrentItem(2, false);
                onSetPageIndicator(2);
                break;
            //功能切换
            case R.id.ll_module_change:
                // The module button toggles: a showing menu is closed, otherwise it is shown
                // centred with a dimmed background that its dismiss listener restores.
                if (popupWindowSelModule != null && popupWindowSelModule.getPopWindow().isShowing()) {
                    popupWindowSelModule.dismiss();
                } else if (!this.isFinishing()) {
                    popupWindowSelModule.getPopWindow().showAtLocation(rl_all, Gravity.CENTER, 0, 0);
                    ScreenTools.backgroundAlpha(this, 0.7f);
                }
                break;
            //个人中心G20新增人脸识别功能
            case R.id.iv_center:
                onToUserCenter();
                break;
            default:
                break;
        }
    }

    /**
     * 点击头像跳转个人信息页面
     */
    private void onToUserCenter() {
        // status "0" makes the next swipe fetch student info and open MyInfoActivity through
        // dataDeal case 12.
        status = "0";//刷一下卡重置个人信息状态
        boolean faceSystem = SharedPreferenceUtil.getBoolean(this, "faceSystem", false);
        // With the faceSystem preference on, the face path replaces all card checks.
        if (faceSystem) {
            initLicense();
        } else {
            // A teacher card opens settings only while the setting dialog is showing, closing the
            // dialog first; otherwise it is refused.
            if ("1".equals(isTch)) {
                if (isShowSetting) {
                    isShowSetting = false;
                    if (mSettingTipsDialogFragment != null && mSettingTipsDialogFragment.isVisible()) {
                        mSettingTipsDialogFragment.dismiss();
                    }
                    startActivity(new Intent(this, MainClassSettingActivity.class));
                } else {
                    Toasty.error(this, "非学生卡", Toast.LENGTH_SHORT, true).show();
                }
            } else {
                // A student page opens only for a swiped card whose request succeeded.
                if (!TextUtils.isEmpty(cardNum) && isClick) {
                    Intent intentStuInfo = new Intent(this, MyInfoActivity.class);
                    intentStuInfo.putExtra("cardNum", cardNum);
                    startActivity(intentStuInfo);
                } else {
                    Toasty.error(this, "请刷卡登录后查看个人信息", Toast.LENGTH_SHORT, true).show();
                }
            }
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        IntentUtil.startActivity(this, ThreeDetailActivity.class);
        return false;
    }

    /**
     * 刷卡信息弹窗
     *
     * @param cardNum        卡号
     * @param stuName        学生姓名
     * @param studentHeadUrl 头像地址
     * @param msg            考勤信息
     */
    private void setPopWindow(String cardNum, String stuName, String studentHeadUrl, String msg) {
        // A new PopupCard is built for every successful check, so updataUiInfo's isShowing check
        // always looks at the newest one.
        popupWindow = new PopupCard(this);
        popupWindow.setData(cardNum, stuName, studentHeadUrl, msg);
        popupWindow.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(MainClassActivity.this, 1.0f);
            }
        });
    }

    /**
     * 刷卡更多功能弹窗
     */
    private void setPopWindowSelModule() {
        // Built once from initView; this activity is the callback that receives menu choices in
        // windowCall.
        popupWindowSelModule = new PopupSelModule(this);
        popupWindowSelModule.setPopupWindowCallback(this);
        popupWindowSelModule.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(MainClassActivity.this, 1.0f);
            }
        });
    }

    /**
     * G20 添加人脸识别功能
     */
    @Override
    public void windowCall(String selFlg) {
        popupWindowSelModule.dismiss();
        if ("0".equals(selFlg)) {//人脸识别

        } else if ("1".equals(selFlg)) {//考试模式
            // "1" opens test mode, "2" study mode with the class name, "3" card mode.
            IntentUtil.startActivity(this, MainTestModeActivity.class);
        } else if ("2".equals(selFlg)) {//学习模式
            Intent intent = new Intent(this, MainStudyModeActivity.class);
            // mainBean is null until the first home data response arrives; the name is then left empty.
            intent.putExtra("className", mainBean != null ? mainBean.getClassName() : "");
            startActivity(intent);
        } else if ("3".equals(selFlg)) {//刷卡模式
            // Card mode sets status "2" on every path, so a later swipe fetches student info and
            // opens CardModeActivity through dataDeal case 12; a student card already confirmed
            // opens it at once.
            boolean faceSystem = SharedPreferenceUtil.getBoolean(this, "faceSystem", false);
            if (faceSystem) {
                status = "2";
                initLicense();
            } else {
                status = "2";
                if ("1".equals(isTch)) {
                    Toasty.error(this, "非学生卡", Toast.LENGTH_SHORT, true).show();
                }else if (!TextUtils.isEmpty(cardNum) && isClick) {
                    Intent intentCradMode = new Intent(this, CardModeActivity.class);
                    intentCradMode.putExtra("cardNum", cardNum);
                    startActivity(intentCradMode);

                } else {
                    Toasty.error(this, "请刷卡登录后扫描二维码", Toast.LENGTH_SHORT, true).show();
                }
            }
        }
    }

    /**********************************人脸入口***************************/

    private void initLicense() {
        // Face entry point: asks for camera permission first; while the SDK's initStatus is not 0
        // it starts setup and shows an error toast if the license fails, otherwise it opens
        // MainFaceDetectActivity with the current status.
        if (ActivityCompat.checkSelfPermission(MainClassActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(99);
        } else {
            if (FaceSDKManager.initStatus != 0) {
                FaceSDKManager.getInstance().init(this, new SdkInitListener() {
                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initLicenseSuccess() {
                    }

                    @Override
                    @SuppressLint("CheckResult")
                    public void initLicenseFail(int errorCode, final String msg) {
                        Toasty.error(MainClassActivity.this, "设备未激活，请联系管理员设置", Toast.LENGTH_SHORT, true).show();
                    }

                    @Override
                    public void initModelSuccess() {
                    }

                    @Override
                    public void initModelFail(int errorCode, String msg) {
                    }
                });
            } else {
                Intent intent = new Intent(this,MainFaceDetectActivity.class);
                intent.putExtra("status",status);
                startActivity(intent);
            }
        }
    }

    /**
     * Silent SDK setup run from onCreate: no permission check and no reaction to any callback, so
     * failures show only when initLicense runs.
     */
    private void initLicense2() {
        if (FaceSDKManager.initStatus != 0) {
            FaceSDKManager.getInstance().init(getApplicationContext(), new SdkInitListener() {
                @Override
                public void initStart() {
                }

                @Override
                public void initLicenseSuccess() {
                }

                @Override
                public void initLicenseFail(int errorCode, final String msg) {
                }

                @Override
                public void initModelSuccess() {
                }

                @Override
                public void initModelFail(int errorCode, String msg) {
                }
            });
        }
    }

    /*******************************串口读卡器回调******************************************************/
    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps the Handler given to the reader library from holding a destroyed
         * activity in memory.
         */
        private final WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
        }
    }

    /*************************天博刷卡*********************************************/
    private Handler serialPortHandler = new Handler();
    /**
     * Submitted to serialPortExecutorService as a plain Runnable, so run executes on the
     * executor's thread and Thread.currentThread() is that thread, not this Thread object.
     */
    Thread serialPortThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Runs until onPause interrupts it. Every 400 ms it queues a card read on
            // serialPortHandler, so SwingCard is actually polled on the main thread.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    serialPortHandler.postDelayed(swingReadSerialPortRunnable, 0);
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // On interruption one last read is queued before the loop exits.
                    serialPortHandler.postDelayed(swingReadSerialPortRunnable, 0);
                    break;
                }
            }
        }
    });

    /**
     * Runs on the main thread through serialPortHandler; a null result from AttChkIdCardNormal is
     * skipped, and numbers under ten digits are zero-padded as in the other reader paths.
     */
    Runnable swingReadSerialPortRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String card = SwingCard.AttChkIdCardNormal(0, false);
                if (card != null) {
                    if (card.length() < 10) {
                        long num = Long.parseLong(card);
                        DecimalFormat decimalFormat = new DecimalFormat("0000000000");//不足10位时前面补0
                        card = decimalFormat.format(num);//format 返回的是字符串
                    }
                    Log.i("TPATT", "刷卡页面 刷卡卡号：" + card);
                    updataUiInfo(card);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}

/*
 * Runs the face-recognition and card-swipe attendance screen of a class-brand terminal, driven by
 * a device-type value read from shared preferences. onResume starts the camera preview, whose
 * frames go to the face SDK until a match succeeds, and it also starts one card-reading path
 * chosen by device type (serial thread, RFID library, NFC dispatch, a bound NFC service or a
 * swing-card poller). Both paths end in network calls whose request paths double as type keys, so
 * onSuccess can route each response to dataDeal. The flags isGetFaceSuccess, isCarding and
 * stopCardThread are shared between reader threads, camera callbacks and the UI thread, and they
 * gate further detection, reader restarts and card handling. A countdown timer closes the page
 * when no result arrives in time.
 */
package com.zenrodex.classbrand.ui.activity;

import Lib.Reader.MT.Function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android_serialport_api.SerialPort;

import com.baidu.idl.face.main.api.FaceApi;
import com.baidu.idl.face.main.callback.CameraDataCallback;
import com.baidu.idl.face.main.callback.FaceDetectCallBack;
import com.baidu.idl.face.main.camera.AutoTexturePreviewView;
import com.baidu.idl.face.main.camera.CameraPreviewManager;
import com.baidu.idl.face.main.db.DBManager;
import com.baidu.idl.face.main.manager.FaceSDKManager;
import com.baidu.idl.face.main.model.LivenessModel;
import com.baidu.idl.face.main.model.SingleBaseConfig;
import com.baidu.idl.face.main.model.User;
import com.baidu.idl.face.main.utils.FaceOnDrawTexturViewUtil;
import com.baidu.idl.face.main.utils.FileUtils;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.bumptech.glide.Glide;
import com.example.zerujus.c5demotest.NfcService;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.tianbo.SwingCard;
import com.zenrodex.classbrand.ui.bean.FaceCheckBean;
import com.zenrodex.classbrand.ui.bean.MainFaceSysInfo;
import com.zenrodex.classbrand.ui.bean.StuCheckBean;
import com.zenrodex.classbrand.utils.AmountUtil;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.NfcUtils;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.Utils;
import com.zenrodex.classbrand.widget.GlideRoundTransform;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_face_detect)
public class MainFaceDetectActivity extends BaseNoTimeActivity {
    /**
     * 预览宽高
     */
    private static final int PREFER_WIDTH = 640;
    /**
     * Requested camera preview size passed to CameraPreviewManager.startPreview, as 640 by 480.
     */
    private static final int PERFER_HEIGH = 480;

    @ViewInject(R.id.auto_camera_preview_view)
    private AutoTexturePreviewView mAutoCameraPreviewView;

    @ViewInject(R.id.ir_camera_preview_view)
    private TextureView mTextturePreView;

    @ViewInject(R.id.draw_detect_face_view)
    private TextureView mFaceDetectImageView;

    @ViewInject(R.id.tv_time_down)
    private TextView mTvTimeDown;

    @ViewInject(R.id.img_face_success)
    private AppCompatImageView mDetectImage;

    @ViewInject(R.id.track_txt)
    private TextView mTrackText;

    @ViewInject(R.id.tv_face_detect_result)
    private TextView mTvFaceDetectResult;

    @ViewInject(R.id.camera_preview_view)
    private TextureView mCarmeraTextureView;

    @ViewInject(R.id.ll_card_login)
    private LinearLayout mllCardLogin;

    @ViewInject(R.id.tv_face_card_login)
    private TextView mTvCardLogin;

    @ViewInject(R.id.ll_face_detect)
    private LinearLayout mllFaceDetect;

    @ViewInject(R.id.ll_check_success)
    private LinearLayout mCheckSuccess;
    private FileInputStream mInputStream;
    /**
     * Each request path is also the type string handed back to onSuccess and onFailure, which
     * compare it to pick the parser branch, so the same constant must be used when sending and
     * when matching.
     */
    private static final String url_getSynUserInfoV600 = "/API/classBrand/synUserInfoV600.do";
    private static final String url_getPersonalCenterV600 = "/API/classBrand/center/getPersonalCenterV600.do";
    private static final String url_getStuInfo = "/API/parent/screenOrders/loginV460.do";
    /**
     * Face attendance upload; its response is parsed in dataDeal case 3.
     */
    private static final String url_saveSchoolCheckV600 = "/API/classBrand/check/saveUserFaceCheckV600.do";
    /**
     * Card attendance upload; its response is parsed in dataDeal case 2.
     */
    private static final String url_saveSchoolCheckV450 = "/API/classBrand/check/saveSchoolCheckV460.do";

    @ViewInject(R.id.tv_student_name)
    private TextView mTvStudentName;//学生姓名

    @ViewInject(R.id.tv_student_num)
    private TextView mTvStudentNum;//学生编号

    @ViewInject(R.id.tv_student_check_time)
    private TextView mTvCheckTime;//检查时间

    @ViewInject(R.id.tv_check_state)
    private TextView mTvCheckState;//检查状态

    @ViewInject(R.id.ll_root)
    private RelativeLayout mRoot;


    /**
     * Serial reader thread used by the default branch of setCard; it is interrupted in onPause.
     */
    private ReadThread readThread;
    private SerialPort sp;//串口服务

    private Intent serviceIntent;
    private ExecutorService serialPortExecutorService;

    /**
     * Device type from shared preferences key OLD_OR_NEW (default "1"); setCard switches on it to
     * choose the card reader, and ReadThread and onDataReceived use it to pick the port, baud rate
     * and frame layout.
     */
    private String isNewMach; //机型
    /**
     * Type field of the last card-check response; "1" makes the personal-info button reject the
     * card as not a student card.
     */
    private String isTch;//是否是老师卡
    private String cardNum;//卡号
    private String checkTime;//时间

    /**
     * Set only after a card-attendance response succeeds; the personal-info button needs both this
     * and toMyInfoCardNum.
     */
    private boolean isClick;//刷卡考勤成功后可查看个人信息的标识

    /**
     * True from the moment a card number is accepted until its network response or failure
     * arrives; while true, onResume skips restarting the camera and readers.
     */
    public boolean isCarding = false;
    /**
     * Page mode from the launching intent or saved state: "0" opens personal info, "2" opens card
     * mode, and anything else records attendance. updataUiInfo forces it to "1" after an
     * attendance swipe.
     */
    private String status;
    private StuCheckBean stuCheckBean;
    private String toMyInfoCardNum;
    private CountDownTimer mDownTimer;

    private Function mFuncs = null;        //Rfid function
    private int loc_readerHandle;
    /**
     * Loop guard for getCardDataThread: the loop runs only while this is false. setCard clears it
     * after the reader links, and onDestroy sets it back to true.
     */
    private boolean fThreadExitByManual = true;                // 线程手动暂停标识，true需要暂停，false正常状态
    private getCardDataThread mThread = null;
    private NfcService.MyBinder binder;

    private RectF rectF;
    private Paint paint;
    private int mLiveType;
    private float mRgbLiveScore;
    private List<MainFaceSysInfo> mSysFaceInfoList;
    /**
     * Set in onStop and cleared in onResume; it ends ReadThread's loop and makes updataUiInfo drop
     * card numbers that arrive while the page is not visible.
     */
    private boolean stopCardThread;
    /**
     * Records whether bindService succeeded, so onPause unbinds only a connection that exists.
     */
    private boolean isNfcBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is attached, so the window setup
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        DBManager.getInstance().init(this);
        FaceApi.getInstance().initDatabases(true);
        // Saved state takes priority over the launching intent's extras, so status survives
        // recreation.
        initExtra(null == savedInstanceState ? getIntent().getExtras() : savedInstanceState);
        isNewMach = SharedPreferenceUtil.getString(this, "OLD_OR_NEW", "1");
        initView();
        if (TextUtils.equals(isNewMach, "5")) {
            serviceIntent = new Intent(this, NfcService.class);
            // On device type "5" the NFC service is started here; setCard binds to it later in
            // onResume.
            startService(serviceIntent);
        }
    }

    private void initExtra(Bundle intent) {
        if (intent != null) {
            status = intent.getString("status", "");
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Live type 1 accepts a match without a liveness score; other types also compare the RGB
        // liveness score against mRgbLiveScore in checkCloseResult.
        mLiveType = SingleBaseConfig.getBaseConfig().getType();
        mRgbLiveScore = SingleBaseConfig.getBaseConfig().getRgbLiveScore();
        paint = new Paint();
        rectF = new RectF();
        // The overlay texture is transparent so the camera preview beneath stays visible.
        mFaceDetectImageView.setOpaque(false);
        //设置屏幕常亮
        mFaceDetectImageView.setKeepScreenOn(true);
        //倒计时页面关闭
        pageCountDownTime(21 * 1000);
    }


    /**
     * Replaces any running timer, so each call restarts the page's life from the given length. For
     * example, 21000 ms shows 21, 20, … on the countdown label and then closes the page.
     */
    private void pageCountDownTime(long times) {
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
        mDownTimer = new CountDownTimer(times, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvTimeDown != null) {
                    mTvTimeDown.setText("" + millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                // The timeout toast appears only when neither a face match nor a card check has
                // succeeded, and the page closes in either case.
                if (!isGetFaceSuccess){
                    Toasty.error(MainFaceDetectActivity.this,"刷脸超时",Toast.LENGTH_SHORT,true).show();
                }
                finish();
            }
        };
        mDownTimer.start();
    }

    /**
     * 点击事件集合
     *
     * @param view
     */
    @Event({R.id.ll_back, R.id.ll_root, R.id.tv_face_card_login})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                // A tap on the background closes the page only when CommonUtil.isFastDoubleClick
                // reports true.
                if (CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_face_card_login:
                // On the card-login button the check works the other way: a click that
                // isFastDoubleClick reports as fast is ignored.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                //判断是否是老师卡
                if ("1".equals(isTch)) {
                    Toasty.error(this, "非学生卡", Toast.LENGTH_SHORT, true).show();
                } else {
                    // The card must have been read and its attendance saved (isClick) before
                    // personal info can be opened.
                    if (TextUtils.isEmpty(toMyInfoCardNum) || !isClick) {
                        Toasty.error(this, "请刷卡登录后查看个人信息", Toast.LENGTH_SHORT, true).show();
                    } else {
                        if (!TextUtils.isEmpty(toMyInfoCardNum)) {
                            Intent intentStuInfo = new Intent(this, MyInfoActivity.class);
                            intentStuInfo.putExtra("cardNum", toMyInfoCardNum);
                            startActivity(intentStuInfo);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1.进行人脸信息同步
     */
    private void getSynUserInfo() {
        // The response arrives in onSuccess with this path as its type, and dataDeal case 0 stores
        // the returned userLists as mSysFaceInfoList.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMainData();
        netUtils.httpRequest(this, url_getSynUserInfoV600, list);
    }

    /**
     * 根据卡号获取用户信息
     */
    private void getStuData() {
        netUtils.setResponseListener(this);
        // Looks up the card holder; dataDeal case 1 then opens MyInfoActivity or CardModeActivity
        // with the same card number.
        ContentValues list = mApiImpl.getStuInfo(cardNum);
        netUtils.httpRequest(this, url_getStuInfo, list);
    }

    /**
     * 保存刷卡考勤
     */
    private void saveStuCheck() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.saveSchoolCheck(cardNum);
        netUtils.httpRequest(this, url_saveSchoolCheckV450, list);
    }

    /**
     * 保存人脸考勤数据
     */
    private void saveStuFaceCheck(String talkId, String imgBase) {
        netUtils.setResponseListener(this);
        // checkTime was stamped in onFaceDetectSuccess just before this call, and dataDeal case 3
        // shows that same value on the success panel.
        ContentValues list = mApiImpl.saveUserFaceCheck(talkId, imgBase, checkTime);
        netUtils.httpRequest(this, url_saveSchoolCheckV600, list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a card request is in flight, returning to the page must not restart detection or
        // reopen readers, or a second swipe could be sent.
        if (!isCarding) {
            // Clearing the success flag lets camera frames reach the face SDK again.
            isGetFaceSuccess = false;
            startTestCloseDebugRegisterFunction();
            stopCardThread = false;
            setCard();
            isTch = null;
            cardNum = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each device type tears down only what setCard opened for it: type 5 unbinds the NFC
        // service, type 6 interrupts the polling task through shutdownNow, and the remaining
        // serial types interrupt ReadThread and close the port.
        if (TextUtils.equals(isNewMach, "5")) {
            if (isNfcBound) {
                unbindService(conn);
                isNfcBound = false;
            }
        } else if (TextUtils.equals(isNewMach, "6")) {
            serialPortExecutorService.shutdownNow();
        } else if (readThread != null) {
            readThread.interrupt();
            if (sp != null) {
                sp.close();
                sp = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends ReadThread's loop after its next read and blocks updataUiInfo while the page is
        // hidden.
        stopCardThread = true;
    }

    /**
     * 启动相机预览并进行人脸检测
     */
    private void startTestCloseDebugRegisterFunction() {
        // Camera facing 2 and the 640×480 preview are handed to CameraPreviewManager, which
        // delivers each frame to the callback below.
        CameraPreviewManager.getInstance().setCameraFacing(2);
        CameraPreviewManager.getInstance().startPreview(this, mAutoCameraPreviewView,
                PREFER_WIDTH, PERFER_HEIGH, new CameraDataCallback() {
                    @Override
                    public void onGetCameraData(byte[] data, Camera camera, int width, int height) {
                        // After a success, frames are dropped until the flag is cleared by
                        // onResume or by a failed upload, so a single match yields a single
                        // upload.
                        if (!isGetFaceSuccess){
                            FaceSDKManager.getInstance().onDetectCheck(data, null, null,
                                    height, width, mLiveType, new FaceDetectCallBack() {
                                        @Override
                                        public void onFaceDetectCallback(LivenessModel livenessModel) {
                                            checkCloseResult(livenessModel);
                                        }

                                        @Override
                                        public void onTip(int code, String msg) {
                                            displayTip(code, msg);
                                        }

                                        @Override
                                        public void onFaceDetectDarwCallback(LivenessModel livenessModel) {
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 异常提示
     *
     * @param code
     * @param tip
     */
    private void displayTip(final int code, final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 0 hides the status text; any other code shows it as a failure with the
                // default icon.
                if (code == 0) {
                    mTrackText.setVisibility(View.INVISIBLE);
                } else {
                    mTrackText.setVisibility(View.VISIBLE);
                    mTrackText.setText("识别失败");
                    mDetectImage.setImageResource(R.mipmap.ic_littleicon);
                }
                mTvFaceDetectResult.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 检测的结果返回
     *
     * @param livenessModel
     */
    private void checkCloseResult(final LivenessModel livenessModel) {
        // SDK callbacks may arrive off the main thread, so every view change is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (livenessModel != null
                        && livenessModel.getFaceInfo() != null) {
                    // With live type 1, a non-null matched user is enough. Otherwise a score below
                    // mRgbLiveScore is treated as a failure before the user is checked, so with a
                    // threshold of 0.8 a score of 0.79 fails.
                    if (mLiveType == 1) {
                        User user = livenessModel.getUser();
                        if (user == null) {
                            mTrackText.setVisibility(View.VISIBLE);
                            mTrackText.setText("识别失败");
                            mTvFaceDetectResult.setVisibility(View.VISIBLE);
                            mDetectImage.setImageResource(R.mipmap.ic_littleicon);
                        } else {
                            // The matched user's registered photo is loaded from the batch-import
                            // directory by image name and reused both for display and as the
                            // upload payload.
                            String path = FileUtils.getBatchImportSuccessDirectory() + "/" + user.getImageName();
                            Bitmap bmp = BitmapFactory.decodeFile(path);
                            mDetectImage.setImageBitmap(bmp);
                            mTrackText.setVisibility(View.VISIBLE);
                            mTrackText.setText("识别成功");
                            mTvFaceDetectResult.setVisibility(View.GONE);
                            onFaceDetectSuccess(user, bmp);
                        }
                    } else {
                        float score = livenessModel.getRgbLivenessScore();
                        if (score < mRgbLiveScore) {
                            mTrackText.setVisibility(View.VISIBLE);
                            mTrackText.setText("识别失败");
                            mTvFaceDetectResult.setVisibility(View.VISIBLE);
                            mDetectImage.setImageResource(R.mipmap.ic_littleicon);
                        } else {
                            User user = livenessModel.getUser();
                            if (user == null) {
                                mTrackText.setVisibility(View.VISIBLE);
                                mTrackText.setText("识别失败");
                                mTvFaceDetectResult.setVisibility(View.VISIBLE);
                                mDetectImage.setImageResource(R.mipmap.ic_littleicon);
                            } else {
                                String path = FileUtils.getBatchImportSuccessDirectory() + "/" + user.getImageName();
                                Bitmap bmp = BitmapFactory.decodeFile(path);
                                mDetectImage.setImageBitmap(bmp);
                                mTrackText.setVisibility(View.VISIBLE);
                                mTrackText.setText("识别成功");
                                mTvFaceDetectResult.setVisibility(View.GONE);
                                onFaceDetectSuccess(user, bmp);
                            }
                        }
                    }
                } else {
                    mTrackText.setVisibility(View.INVISIBLE);
                    mTvFaceDetectResult.setVisibility(View.VISIBLE);
                    mDetectImage.setImageResource(R.mipmap.ic_littleicon);
                }
            }
        });
    }

    /**
     * Written on the UI thread and read by the camera callback. It stops further detection after a
     * match, suppresses the timeout toast, and is cleared again when the face upload fails.
     */
    private boolean isGetFaceSuccess=false;

    /**
     * 刷脸识别成功处理事件
     */
    private void onFaceDetectSuccess(User user, Bitmap bmp) {
        // The flag is set before any navigation or upload so frames that are already queued do not
        // trigger a second success.
        isGetFaceSuccess = true;
        String bs64 = Utils.bitmapToBase64(bmp);
        checkTime = DateUtil.nowDateAll();
        // Status "0" opens personal info and closes this page. Status "2" opens card mode but
        // keeps this page. Anything else uploads the photo as Base64 for attendance.
        if (!TextUtils.isEmpty(status) && "0".equalsIgnoreCase(status)) {
            Intent intent = new Intent(this, MyInfoActivity.class);
            intent.putExtra("userId", user.getUserInfo());
            startActivity(intent);
            finish();
        } else if (!TextUtils.isEmpty(status) && "2".equalsIgnoreCase(status)) {
            Intent intentStuInfo = new Intent(this, CardModeActivity.class);
            intentStuInfo.putExtra("userId", user.getUserInfo());
            startActivity(intentStuInfo);
        } else {
            saveStuFaceCheck(user.getUserInfo(), bs64);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only code "1" counts as success; any other code shows the server message and resets the
        // same flags as a network failure.
        if (code.equals("1")) {
            if (type.equals(url_getSynUserInfoV600)) {
                dataDeal(data, 0);
            }
            if (type.equals(url_getStuInfo)) {
                dataDeal(data, 1);
            }
            if (type.equals(url_saveSchoolCheckV450)) {
                dataDeal(data, 2);
            }
            if (type.equals(url_saveSchoolCheckV600)) {
                dataDeal(data, 3);
            }
        } else {
            Toasty.error(this,msg,Toast.LENGTH_SHORT,true).show();
            // A failed face upload re-enables detection, and a failed card request lets onResume
            // restart the readers.
            if (type.equalsIgnoreCase(url_saveSchoolCheckV600)) {
                isGetFaceSuccess = false;
            }
            if (type.equals(url_getStuInfo) || type.equals(url_saveSchoolCheckV450)) {
                isCarding = false;
            }
        }
    }

    /**
     * 数据的解析
     *
     * @param data
     * @param type
     */
    private void dataDeal(JSONObject data, int type) {
        // A null data object is ignored for every type, so none of the flags are reset on that
        // path.
        if (data != null) {
            switch (type) {
                case 0://synUserInfo
                    Log.e("人脸数据下发：",""+data.toString());
                    String userLists = data.optString("userLists");
                    if (!TextUtils.isEmpty(userLists)) {
                        mSysFaceInfoList = GsonTools.GsonToList(userLists, MainFaceSysInfo.class);
                    }
                    break;
                case 1://screenOrders
                    // Card lookup finished, so the in-flight flag is cleared before navigating
                    // with the card number kept in toMyInfoCardNum.
                    isCarding = false;
                    if (TextUtils.equals(status, "0")) {//个人信息
                        Intent intentStuInfo = new Intent(this, MyInfoActivity.class);
                        intentStuInfo.putExtra("cardNum", toMyInfoCardNum);
                        startActivity(intentStuInfo);
                    } else {
                        Intent intentStuInfo = new Intent(this, CardModeActivity.class);
                        intentStuInfo.putExtra("cardNum", toMyInfoCardNum);
                        startActivity(intentStuInfo);
                    }
                    break;
                case 2://刷卡考勤
                    isCarding = false;
                    isClick = true;
                    stuCheckBean = new StuCheckBean();
                    stuCheckBean = GsonTools.gson2Bean(data.toString(), StuCheckBean.class);
                    // The card type is kept so the personal-info button can reject teacher cards.
                    isTch = stuCheckBean.getType();
                    checkTime = DateUtil.nowDateAll();
                    // Only check status "1" shows the success panel. It sets isGetFaceSuccess so
                    // face detection stops and the timeout toast is skipped, and it shortens the
                    // page life to 11 seconds.
                    if ("1".equals(stuCheckBean.getCheckStatus())) {
                        isGetFaceSuccess = true;
                        mllFaceDetect.setVisibility(View.INVISIBLE);
                        mCheckSuccess.setVisibility(View.VISIBLE);
                        mTvStudentName.setText(stuCheckBean.getStudentName());
                        mTvStudentNum.setText(stuCheckBean.getStudentCard());
                        mTvCheckTime.setText(checkTime);
                        mTvCheckState.setText(stuCheckBean.getCheckStatusInfo());
                        pageCountDownTime(11 * 1000);
                        // The head image URL is relative and is prefixed with
                        // Config.IMAGE_BASEURL; the default success image is shown if the load
                        // fails.
                        Glide.with(this)
                                .load(Config.IMAGE_BASEURL + stuCheckBean.getStudentHeadUrl())
                                .error(R.mipmap.img_default_success)
                                .transform(new GlideRoundTransform(this, 10))
                                .into(mDetectImage);
                    } else {
                        Toasty.warning(this, stuCheckBean.getCheckStatusInfo(), Toast.LENGTH_SHORT, true).show();
                    }
                    break;
                case 3://人脸考勤
                    String result = data.toString();
                    if (!TextUtils.isEmpty(result)) {
                        // A body that does not parse into a bean clears the success flag, so
                        // detection resumes on the next frame.
                        FaceCheckBean faceCheckBean = GsonTools.gson2Bean(result, FaceCheckBean.class);
                        if (faceCheckBean != null) {
                            isGetFaceSuccess = true;
                            mllFaceDetect.setVisibility(View.INVISIBLE);
                            mCheckSuccess.setVisibility(View.VISIBLE);
                            mTvStudentName.setText(faceCheckBean.getName());
                            mTvStudentNum.setText(faceCheckBean.getCode());
                            mTvCheckTime.setText(checkTime);
                            mTvCheckState.setText(faceCheckBean.getCheckStatusInfo());
                            pageCountDownTime(11 * 1000);
                        } else {
                            isGetFaceSuccess = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
        // Network failures undo the same flags as a server error code, so face detection and card
        // reading can be tried again.
        if (type.equalsIgnoreCase(url_saveSchoolCheckV600)) {
            isGetFaceSuccess = false;
        }
        if (type.equals(url_getStuInfo) || type.equals(url_saveSchoolCheckV450)) {
            isCarding = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Device type "4" uses NFC foreground dispatch, which delivers tags through
            // onNewIntent; the card number read from the intent goes through the same updataUiInfo
            // path as the other readers.
            String cardNum = NfcUtils.readNFCFromIntent(intent, this);
            updataUiInfo(cardNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the RFID polling loop in getCardDataThread, which checks this flag on every pass.
        fThreadExitByManual = true;
        CameraPreviewManager.getInstance().stopPreview();
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
        System.gc();
    }

    /**
     * 动态更新UI界面人脸框位置
     *
     * @param model
     */
    private void showFrame(final LivenessModel model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Draws one green rectangle for the first tracked face on the transparent overlay,
                // after mapping it from image coordinates to preview coordinates; a null model or
                // an empty face array just clears the overlay.
                Canvas canvas = mFaceDetectImageView.lockCanvas();
                if (canvas == null) {
                    mFaceDetectImageView.unlockCanvasAndPost(canvas);
                    return;
                }
                if (model == null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mFaceDetectImageView.unlockCanvasAndPost(canvas);
                    return;
                }
                // 获取人脸集合
                FaceInfo[] faceInfos = model.getTrackFaceInfo();
                if (faceInfos == null || faceInfos.length == 0) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mFaceDetectImageView.unlockCanvasAndPost(canvas);
                    return;
                }
                // 清空canvas
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                FaceInfo faceInfo = faceInfos[0];
                rectF.set(FaceOnDrawTexturViewUtil.getFaceRectTwo(faceInfo));
                // 检测图片的坐标和显示的坐标不一样，需要转换。
                FaceOnDrawTexturViewUtil.mapFromOriginalRect(rectF,
                        mAutoCameraPreviewView, model.getBdFaceImageInstance());
                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rectF, paint);
                mFaceDetectImageView.unlockCanvasAndPost(canvas);
            }
        });
    }

    // 连接服务
    private ServiceConnection conn = new ServiceConnection() {
        // The binder exists only after the asynchronous connect, which is why setCard waits a
        // second before using it.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (NfcService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with what 3 carry a raw card string from the NFC service loop. Characters 4
            // to 11 are parsed as hex and turned into a decimal string left-padded to 10 digits,
            // so "000000FF" in that window becomes 255 and then "0000000255".
            if (msg.what == 3) {
                String carNUm = (String) msg.obj;
                carNUm = carNUm.substring(4, 12);
                long l = Long.parseLong(carNUm, 16);
                String hexStr = String.valueOf(l);
                //位数不够，前面补0
                if (hexStr.length() < 10) {
                    long value = Long.parseLong(hexStr);
                    DecimalFormat format = new DecimalFormat("0000000000");
                    hexStr = format.format(value);
                }
                Log.e("MLT", "onDataReceived:---------卡号----------" + hexStr);
                updataUiInfo(hexStr);
            }
        }
    };

    private void setCard() {
        // Picks the card reader by device type. The default case covers the serial types handled
        // by ReadThread, "000" means no reader, and "3" to "6" each start their own mechanism.
        switch (isNewMach) {
            default:
                readThread = new ReadThread();
                readThread.start();
                break;
            case "000":
                LogUtil.e("未知设备没有集成刷卡");
                break;
            case "3":
                // The RFID library is created only once per activity instance, and the polling
                // thread starts only if linkReader returns a valid handle.
                if (mFuncs == null) {
                    MyHandler mMyHandler = new MyHandler(this);
                    mFuncs = new Function(this, mMyHandler);
                    //rfid start
                    if (linkReader()) {
                        fThreadExitByManual = false;
                        mThread = new getCardDataThread();
                        mThread.start();
                    }
                }
                break;
            case "4":
                NfcUtils.initNfcUtils(this);
                NfcUtils.enableForegroundDispatch(this);
                break;
            case "5":
                // The service loop is started one second after binding because the binder is set
                // asynchronously in onServiceConnected. If it is still null at that point, no loop
                // is started.
                isNfcBound = bindService(new Intent(this, NfcService.class), conn, BIND_AUTO_CREATE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binder != null) {
                            binder.startLoop(handler);
                        }
                    }
                }, 1000);

                break;
            case "6":
                //删除手势
                Intent in = new Intent();
                // Broadcasts the action elc_hide_systembar before starting the swing-card module
                // and its polling task.
                in.setAction("elc_hide_systembar");
                sendBroadcast(in);
                SwingCard.start();
                serialPortExecutorService = Executors.newSingleThreadExecutor();
                serialPortExecutorService.submit(serialPortThread);
                break;
        }
    }

    /**
     * Created as a field initializer, so it is bound to the looper of the thread that builds the
     * activity, and the reads it posts run there.
     */
    private Handler serialPortHandler = new Handler();
    Thread serialPortThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Posts one card read every 400 ms until interrupted. shutdownNow in onPause
            // interrupts the sleep, and the catch posts one last read before leaving the loop.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    serialPortHandler.postDelayed(swingReadSerialPortRunnable, 0);
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    serialPortHandler.postDelayed(swingReadSerialPortRunnable, 0);
                    break;
                }
            }
        }
    });

    Runnable swingReadSerialPortRunnable = new Runnable() {
        @Override
        public void run() {
            String cardNumber = null;
            try {
                // A null result means no card was read in this poll and nothing happens; a result
                // shorter than 10 digits is left-padded with zeros before being sent on.
                cardNumber = SwingCard.AttChkIdCardNormal(0, false);
                if (cardNumber != null) {
                    Log.i("TPATT", "刷卡页面 刷卡卡号：" + cardNumber);
                    String hexStr = cardNumber;
                    //位数不够，前面补0
                    if (hexStr.length() < 10) {
                        long value = Long.parseLong(hexStr);
                        DecimalFormat format = new DecimalFormat("0000000000");
                        hexStr = format.format(value);
                    }
                    updataUiInfo(hexStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private class ReadThread extends Thread {
        @Override
        public void run() {
            try {
                // Port and baud rate depend on device type: "0" uses ttyS3 at 19200, "1" uses
                // ttyS3 at 9600, and "2" uses ttyS2 at 9600.
                if ("0".equals(isNewMach)) {
                    sp = new SerialPort(new File("/dev/ttyS3"), 19200, 0);
                } else if ("1".equals(isNewMach)) {
                    sp = new SerialPort(new File("/dev/ttyS3"), 9600, 0);
                } else if ("2".equals(isNewMach)) {
                    sp = new SerialPort(new File("/dev/ttyS2"), 9600, 0);
                }
                mInputStream = (FileInputStream) sp.getInputStream();
                // Reads at most 512 bytes per pass and ignores reads shorter than 7 bytes. The
                // one-second sleep between reads is where an interrupt from onPause ends the loop
                // through the catch.
                while (!isInterrupted() && !stopCardThread) {
                    int size;
                    byte[] buffer = new byte[512];
                    if (mInputStream == null) return;
                    size = mInputStream.read(buffer);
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

    //-- Rfid -------------------------------------------------------

    private class getCardDataThread extends Thread {
        @Override
        public void run() {
            byte[] rData = new byte[128];
            int[] rlen = new int[2];

            while (fThreadExitByManual != true) {
                try {
                    // A status of 0 means data arrived. rlen[0] holds its length, the last two
                    // bytes are dropped, and the rest is taken directly as the card number text.
                    // Exceptions are swallowed so that polling continues.
                    int st = mFuncs.lc_getAutoReturnedData(loc_readerHandle, rData, rlen);
                    if (st == 0) {
                        byte[] tmp = new byte[rlen[0] - 2];
                        System.arraycopy(rData, 0, tmp, 0, rlen[0] - 2);
                        String cardNum = new String(tmp);
                        Log.e("WXW", "getCardDataThread:---------loc_readerHandle----------" + loc_readerHandle);
                        Log.e("WXW", "getCardDataThread:---------rlen[0]----------" + rlen[0]);
                        Log.e("WXW", "getardDataThread:---------十进制的长度----------" + cardNum.length());
                        Log.e("WXW", "getCardDataThread:---------十进制字符串----------" + cardNum);
                        updataUiInfo(cardNum);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public boolean linkReader() {
        String strPort = "/dev/ttyS3";
        String strBaud = "9600";
        // Opens the reader on ttyS3 at 9600 baud. A handle of -1 means the connection failed, and
        // the caller then skips starting the polling thread.
        loc_readerHandle = mFuncs.lc_init_ex(1, strPort.toCharArray(), Integer.parseInt(strBaud));
        if (loc_readerHandle == -1) {
            Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Beeps once the reader is linked.
        mFuncs.lc_beep(loc_readerHandle, 2);
        return true;
    }

    private void onDataReceived(final byte[] buffer, final int size) {
        try {
            byte[] tmp = new byte[size];
            String cardNum = "";
            System.arraycopy(buffer, 0, tmp, 0, size);
            // The card number is cut out of the hex form of the frame by its length and device
            // type. For type "1", a hex string of 18 characters keeps positions 6 to 13 and one of
            // 20 keeps 10 to 15; type "0" drops the first 14 and the last 2; type "2" with 14
            // keeps 4 to 11 and with 20 keeps 7 to 17.
            if ("1".equals(isNewMach)) {
                if (AmountUtil.byte2hex(tmp).length() == 18) {
                    cardNum = AmountUtil.byte2hex(tmp).substring(6, AmountUtil.byte2hex(tmp).length() - 4);
                } else if (AmountUtil.byte2hex(tmp).length() == 20) {
                    cardNum = AmountUtil.byte2hex(tmp).substring(10, AmountUtil.byte2hex(tmp).length() - 4);
                }
            } else if ("0".equals(isNewMach)) {
                cardNum = AmountUtil.byte2hex(tmp).substring(14, AmountUtil.byte2hex(tmp).length() - 2);
            } else if ("2".equals(isNewMach)) {
                if (AmountUtil.byte2hex(tmp).length() == 14) {
                    cardNum = AmountUtil.byte2hex(tmp).substring(4, AmountUtil.byte2hex(tmp).length() - 2);
                } else if (AmountUtil.byte2hex(tmp).length() == 20) {
                    cardNum = AmountUtil.byte2hex(tmp).substring(7, AmountUtil.byte2hex(tmp).length() - 2);
                }
            }
            // If no length matched, cardNum is still empty, parseLong throws, and the catch drops
            // the frame. Otherwise the hex value becomes a decimal string left-padded to 10
            // digits.
            long l = Long.parseLong(cardNum, 16);
            String hexStr = String.valueOf(l);
            //位数不够，前面补0
            if (hexStr.length() < 10) {
                long value = Long.parseLong(hexStr);
                DecimalFormat format = new DecimalFormat("0000000000");
                hexStr = format.format(value);
            }
            Log.e("MLT", "onDataReceived:---------卡号----------" + hexStr);
            updataUiInfo(hexStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updataUiInfo(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Card numbers that arrive after onStop are discarded.
                if (stopCardThread) {
                    return;
                }

                if (!TextUtils.isEmpty(message)) {
                    // Marks a card request as in flight so onResume does not restart readers
                    // before the response comes back.
                    isCarding = true;
                    cardNum = message;
                    toMyInfoCardNum = message;
                    // In personal-info or card-mode pages the card is only looked up. Otherwise
                    // status is set to "1" and the swipe is saved as attendance.
                    if ("0".equals(status) || "2".equals(status)) {
                        getStuData();
                    } else {
                        status = "1";
                        saveStuCheck();
                    }
                } else {
                    Toasty.warning(MainFaceDetectActivity.this, "卡号读取失败,请稍后重试", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

    }

    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so the handler passed to the RFID library does not keep the
         * activity alive by itself.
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
}

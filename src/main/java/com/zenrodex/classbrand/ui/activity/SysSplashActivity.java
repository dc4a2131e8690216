/*
 * Runs the device start-up sequence. onCreate reads the device id and first-run flag, shows the
 * version name and asks UpdateManager to check for an update, and its callback calls initView. On
 * later runs initView asks the server for this device's settings by machine code. On first run it
 * shows the id and builds a type-selection popup; the choice is saved as OLD_OR_NEW before the
 * same request is sent. dataDeal stores school, class, city and machine type in shared
 * preferences, starts the background services, builds the weather URL and runs GetData; when
 * GetData finishes, toIntent opens the main screen and closes this one.
 */
package com.zenrodex.classbrand.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.MainWeatherBean;
import com.zenrodex.classbrand.ui.bean.SplashBean;
import com.zenrodex.classbrand.ui.service.AnnouncementService;
import com.zenrodex.classbrand.ui.service.OpenOrCloseMacService;
import com.zenrodex.classbrand.update.UpdateManager;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.HttpUtils;
import com.zenrodex.classbrand.utils.ScreenTools;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.MainDialogPwdEdit;
import com.zenrodex.classbrand.widget.PopupSelType;

import es.dmoral.toasty.Toasty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash)
public class SysSplashActivity extends BaseNoTimeActivity implements PopupSelType.TchLeaveApplicationCallBack {
    @ViewInject(R.id.rl_all)
    private RelativeLayout rl_all;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.tv_joinIn)
    private TextView tv_joinIn;
    @ViewInject(R.id.tv_uuId)
    private TextView tv_uuId;
    /**
     * Endpoint path, also the type key matched in onSuccess.
     */
    private final String url_getInfoByMachineCode = "/API/classBrand/getInfoByMachineCodeV600.do";

    private UpdateManager updateManager;
    /**
     * Replaced by the parsed server reply in dataDeal.
     */
    private SplashBean splashBean;
    private String uId;
    /**
     * After dataDeal this holds the URL-encoded city, not the raw name.
     */
    private String city;
    /**
     * Set only in dataDeal, which is also the only caller of getWeatherData, so GetData always has
     * a URL to read.
     */
    private String url_weather;
    /**
     * Starts empty so toIntent still works when the weather fetch or parse fails.
     */
    private MainWeatherBean weatherBean;
    private Timer timer;  //定时检测是否更新
    /**
     * Stays null until setPopWindowSelModule runs, which happens only on first run; onClick checks
     * for null.
     */
    private PopupSelType popupSelType;
    private MainDialogPwdEdit dialogEdit;
    /**
     * Read once in onCreate from "new_first_login", defaulting to true; it decides how initView
     * and the join button behave.
     */
    boolean isFirstIn;

    /**
     * Built as a field on the main thread, so timer messages are handled there and updateVersion
     * runs on the UI thread; only what == 1 is acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateVersion();
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashBean = new SplashBean();
        weatherBean = new MainWeatherBean();

        // This id is the machine code sent to the server and later saved as MACHINECODE.
        uId = CommonUtil.getUUid(this);
        isFirstIn = SharedPreferenceUtil.getBoolean(this, "new_first_login", true);
        tv_version.setText("" + CommonUtil.getVersionName(this));
        SharedPreferenceUtil.saveString(this, "0", "0");

        // All further set-up, including initView, waits for the update check to call back.
        updateVersion();

        Log.e("设备号：", "" + uId);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // On later runs the join button reads "刷新" and re-requests. On first run no request is
        // sent until a type is chosen in the popup.
        if (!isFirstIn) {//不是第一次启动
            tv_joinIn.setText("刷新");
            tv_uuId.setVisibility(View.GONE);
            getInfoByMachineCode();
        } else {//第一次启动
            tv_joinIn.setText("进入");
            tv_uuId.setVisibility(View.VISIBLE);
            tv_uuId.setText("" + uId);
            setPopWindowSelModule();
        }

    }

    private void getInfoByMachineCode() {
        // An empty id sends no request and shows no message, so the splash screen stays as it is.
        if (TextUtils.isEmpty(uId)) {
            return;
        }

        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getInfoByMachineCode(uId);
        netUtils.httpRequest(this, url_getInfoByMachineCode, list);
    }

    private void getWeatherData() {
        //获取天气数据
        GetData getData = new GetData();
        getData.execute();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // A code other than "1" shows the message and does not navigate.
        if (code.equals("1")) {
            if (type.equals(url_getInfoByMachineCode)) {
                dataDeal(data, 0);
            }
        } else {
            ToastUtil.showShortToast(this, msg);
        }
    }

    /**
     * 数据处理
     */
    private void dataDeal(JSONObject data, int TYPE) {
        if (TYPE == 0) {
            // city is read from the fresh bean before any encoding happens.
            splashBean = GsonTools.gson2Bean(data.toString(), SplashBean.class);
            city = splashBean.getCity();

            SharedPreferenceUtil.saveString(this, "SCHOOLID", splashBean.getSchoolId());
            SharedPreferenceUtil.saveString(this, "CLASSID", splashBean.getClassId());
            SharedPreferenceUtil.saveString(this, "MACHINECODE", uId);
            SharedPreferenceUtil.saveString(this, "CITY", splashBean.getCity());
            // MACHINETYPE is read back in toIntent to pick the next screen.
            SharedPreferenceUtil.saveString(this, "MACHINETYPE", splashBean.getMachineType());

            // An empty city falls back to a fixed default name. UTF-8 is a charset every Java
            // platform must support, so neither catch branch is expected to run.
            if (TextUtils.isEmpty(city)) {
                try {
                    city = URLEncoder.encode("杭州", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    city = URLEncoder.encode(city, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // URLEncoder turns spaces into "+", so a city such as "New York" is appended as
            // "New+York".
            url_weather = Config.WEATHER_URL + "?key=YOUR_SENIVERSE_KEY&language=zh-Hans&unit=c&start=0&days=1&location=" + city;

            // OLD_OR_NEW defaults to "1" when it was never saved. Only "2" and "4" also start
            // OpenOrCloseMacService; AnnouncementService starts for every value.
            String isNewMach = SharedPreferenceUtil.getString(SysSplashActivity.this, "OLD_OR_NEW", "1");
            if (TextUtils.equals(isNewMach, "2") || TextUtils.equals(isNewMach, "4")) {
                startService(new Intent(this, OpenOrCloseMacService.class));
            }
            startService(new Intent(this, AnnouncementService.class));
            // The weather fetch comes last because its completion triggers navigation; the next
            // screen opens after the attempt finishes, whether it succeeds or fails.
            getWeatherData();
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * 获取天气
     */
    class GetData extends AsyncTask<Void, Void, String> {
        /**
         * Runs off the UI thread and reads results[0].daily[0] from the reply. Any exception,
         * including a failed parse, is caught and logged, and weatherBean keeps whatever values it
         * already had.
         */
        @Override
        protected String doInBackground(Void... params) {
            String json_str;
            json_str = HttpUtils.getJsonContent(url_weather);
            try {
                LogUtil.e("天气json：" + json_str);
                JSONObject jsonObject = new JSONObject(json_str);
                JSONArray js = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("daily");
                JSONObject jsonObject1 = js.getJSONObject(0);
                // citynm receives the URL-encoded city string left by dataDeal.
                weatherBean.setCitynm(city);
                weatherBean.setWeather(jsonObject1.getString("text_day"));
                weatherBean.setTemp_low(jsonObject1.getString("low"));
                weatherBean.setTemp_high(jsonObject1.getString("high"));
                weatherBean.setWeather_icon(jsonObject1.getString("code_day"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json_str;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread, ignores the returned text and always moves on to the main
            // screen.
            toIntent();
        }
    }

    @Event(value = {R.id.tv_joinIn, R.id.tv_joinOut})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_joinIn:
                // On first run the popup is shown again, centred over rl_all, and the background
                // is dimmed to 0.7; the dismiss listener restores it to 1. On later runs the
                // button re-sends the machine-code request.
                if (isFirstIn) {
                    if (popupSelType != null) {
                        if (popupSelType.getPopWindow() != null) {
                            popupSelType.getPopWindow().showAtLocation(rl_all, Gravity.CENTER, 0, 0);
                        }
                    }
                    ScreenTools.backgroundAlpha(SysSplashActivity.this, 0.7f);

                } else {
                    getInfoByMachineCode();
                }
                break;
            case R.id.tv_joinOut:
                // Opens the password dialog that guards leaving for the home screen.
                setDialog();
                break;
        }
    }

    private void toIntent() {
        Intent intent;
        // MACHINETYPE "1" opens MainSchoolActivity; "0", an empty value or anything else opens
        // MainClassActivity.
        if ("0".equals(SharedPreferenceUtil.getString(this, "MACHINETYPE", ""))) {
            intent = new Intent(this, MainClassActivity.class);
        } else if ("1".equals(SharedPreferenceUtil.getString(this, "MACHINETYPE", ""))) {
            intent = new Intent(this, MainSchoolActivity.class);
        } else {
            intent = new Intent(this, MainClassActivity.class);
        }

        // Both extras are always present, as empty strings when weather is missing. For example,
        // text "Sunny" with low "18" and high "25" gives "Sunny  18°C - 25°C ", with two spaces
        // after the text and one trailing space.
        if (TextUtils.isEmpty(weatherBean.getWeather_icon())) {
            intent.putExtra("weatherIcon", "");
        } else {
            intent.putExtra("weatherIcon", weatherBean.getWeather_icon());
        }
        if (TextUtils.isEmpty(weatherBean.getWeather())) {

            intent.putExtra("weatherContent", "");
        } else {
            intent.putExtra("weatherContent", weatherBean.getWeather() + "  " + weatherBean.getTemp_low() + "°C - " + weatherBean.getTemp_high() + "°C ");
        }
        startActivity(intent);

        // Finishing removes the splash from the back stack once the main screen is started.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检测是否更新
     */
    private void updateVersion() {
        // Each call builds a new UpdateManager. The listener ignores isUpdate and always runs
        // initView, so every timer tick re-runs initView, which either re-requests or rebuilds the
        // popup.
        updateManager = new UpdateManager(this);
        updateManager.checkUpdate(this);
        updateManager.setUpdateListener(new UpdateManager.UpdateListener() {

            @Override
            public void update(boolean isUpdate) {
                initView();
            }
        });
    }

    /**
     * 自定义布局控件
     */
    private void setPopWindowSelModule() {
        // Registering this activity as the callback makes windowCall receive the user's choice;
        // the dismiss listener undoes the dimming applied in onClick.
        popupSelType = new PopupSelType(SysSplashActivity.this);
        popupSelType.setPopupWindowCallback(this);
        popupSelType.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(SysSplashActivity.this, 1f);
            }
        });
    }

    /**
     * 控制窗口
     */
    @Override
    public void windowCall(String selFlg) {
        // The popup is dismissed first. Only the flags listed are saved; any other value leaves
        // OLD_OR_NEW unchanged, and the machine-code request is sent in every case.
        popupSelType.dismiss();
        if ("0".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "0");
        } else if ("1".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "1");
        } else if ("2".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "2");
        } else if ("3".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "3");
        } else if ("4".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "4");
        } else if ("5".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "5");
        } else if ("6".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "6");
        } else if ("7".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "7");
        } else if ("000".equals(selFlg)) {
            SharedPreferenceUtil.saveString(this, "OLD_OR_NEW", "000");
        }

        getInfoByMachineCode();
    }

    private void setDialog() {
        // The inflated view is handed to the builder, so this EditText is the one shown in the
        // dialog and read on confirm.
        View view = getLayoutInflater().inflate(R.layout.dialog_main_exit_edit, null);
        EditText editText_signOut = view.findViewById(R.id.editText_signOut);

        dialogEdit = new MainDialogPwdEdit.Builder(this)
                .setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEdit.dismiss();
                    }
                })
                .setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String remark = editText_signOut.getText().toString();
                        // A match closes the dialog, starts the home screen and finishes. A
                        // mismatch shows an error and clears the field for another try.
                        if ("zhixue123".equals(remark)) {
                            dialogEdit.dismiss();

                            Intent home = new Intent(Intent.ACTION_MAIN);
                            home.addCategory(Intent.CATEGORY_HOME);
                            startActivity(home);

                            finish();
                        } else {
                            Toasty.error(SysSplashActivity.this, "密码输入不正确,请重新输入", Toast.LENGTH_SHORT).show();
                            editText_signOut.setText("");
                        }
                    }
                })
                .setView(view)
                .create();
        // getWindow is used only after create(), once the dialog exists.
        dialogEdit.getWindow().setGravity(Gravity.CENTER);
        dialogEdit.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A daemon timer (the true argument) runs on its own thread, so it posts to handler
        // instead of calling updateVersion directly. The first run is after 3 * 60000 = 180000 ms,
        // then every 60000 ms.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, (long) (3 * 60000), (long) 60000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling in onStop, and creating the timer again in onResume, limits the update checks
        // to the time between resume and stop.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

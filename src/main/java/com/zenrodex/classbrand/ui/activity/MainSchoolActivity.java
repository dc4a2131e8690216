/*
 * Home screen of the school board. It reads the weather icon and text from the launching intent
 * and requests the school index from the server. It fills a three-column module grid, and a tap on
 * a module is routed by its code through ModuleUtil. The reply reaches onSuccess, which recognises
 * it by the request URL passed back as its type, so the same string must be used for sending and
 * matching. A mode-selection popup is toggled from ll_module_change: opening it dims the window,
 * its dismiss listener restores full opacity, and the chosen mode comes back through windowCall.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.idl.face.main.listener.SdkInitListener;
import com.baidu.idl.face.main.manager.FaceSDKManager;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.my_interface.MyOnItemClickListener;
import com.zenrodex.classbrand.ui.adapter.MainSchoolModuleAdapter;
import com.zenrodex.classbrand.ui.bean.SchoolIndexBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ModuleUtil;
import com.zenrodex.classbrand.utils.ScreenTools;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.PopupSchSelModule;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 校牌首页（MACHINETYPE 为 "1"）：学校名称、天气和学校功能模块，点模块进入对应页面
 */
@ContentView(R.layout.activity_main_school)
public class MainSchoolActivity extends BaseNoTimeActivity implements PopupSchSelModule.TchLeaveApplicationCallBack {

    /**
     * Root layout, used only as the anchor view when the mode popup is shown centred.
     */
    @ViewInject(R.id.rl_all)
    private RelativeLayout rl_all;
    @ViewInject(R.id.tv_sch_name)
    private TextView tv_sch_name;
    @ViewInject(R.id.iv_weather_icon)
    private ImageView iv_weather_icon;
    @ViewInject(R.id.tv_weather)
    private TextView tv_weather;
    @ViewInject(R.id.rv_module)
    private RecyclerView rv_module;

    /**
     * Request path, and also the key that onSuccess compares type against to recognise this
     * response.
     */
    private final String url_getSchoolIndex = "/API/classBrand/school/getSchoolIndexV470.do";
    /**
     * The adapter is built on this same list object, so it must be cleared and refilled in place
     * rather than replaced, or the grid would keep showing the old list.
     */
    private List<SchoolIndexBean> moduleList = new ArrayList<>();
    private MainSchoolModuleAdapter mainSchoolModuleAdapter;
    private PopupSchSelModule popupSchSelModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the new_first_login flag every time this screen is created.
        SharedPreferenceUtil.saveBoolean(this, "new_first_login", false);
        // Weather icon and text come from the launching intent's extras. A missing extra yields
        // null, which is passed on as it is.
        CommonUtil.putWeatherIcon(this, getIntent().getStringExtra("weatherIcon"), iv_weather_icon);
        tv_weather.setText(getIntent().getStringExtra("weatherContent"));

        mainSchoolModuleAdapter = new MainSchoolModuleAdapter(this, moduleList);
        mainSchoolModuleAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // The position indexes moduleList directly, so the list must match what the
                // adapter shows. The module code alone decides which screen opens.
                ModuleUtil.startIntent(moduleList.get(position).getCode(), MainSchoolActivity.this);
            }
        });
        rv_module.setLayoutManager(new GridLayoutManager(this, 3));
        rv_module.setAdapter(mainSchoolModuleAdapter);

        popupSchSelModule = new PopupSchSelModule(this);
        popupSchSelModule.setPopupWindowCallback(this);
        // Whatever dismisses the popup, this listener undoes the 0.7 dimming applied in onClick.
        popupSchSelModule.getPopWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(MainSchoolActivity.this, 1.0f);
            }
        });
        // The request is sent only after the adapter exists, so a reply always has an adapter to
        // notify.
        getData();
    }

    private void getData() {
        // Makes this activity the receiver of the result, in onSuccess or onFailure.
        netUtils.setResponseListener(this);
        ContentValues params = mApiImpl.getSchoolIndex();
        netUtils.httpRequest(this, url_getSchoolIndex, params);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Code "1" marks success. Any other code shows the server message and leaves the current
        // list and school name unchanged.
        if (code.equals("1")) {
            // Only the school index reply is handled; a success for any other request type does
            // nothing here.
            if (type.equals(url_getSchoolIndex)) {
                tv_sch_name.setText(data.optString("schoolName"));
                // Clearing first stops repeated loads from appending duplicate modules.
                moduleList.clear();
                moduleList.addAll(GsonTools.jsonArray2List(data.optJSONArray("moduleList"), SchoolIndexBean.class));
                mainSchoolModuleAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        // A network failure only shows the message; the grid keeps whatever it had.
        ToastUtil.showShortToast(this, msg);
    }

    @Event(R.id.ll_module_change)
    private void onClick(View v) {
        // The same button both opens and closes the popup.
        if (popupSchSelModule.getPopWindow().isShowing()) {
            popupSchSelModule.dismiss();
        } else {
            // Shown centred over the whole layout, then the window is dimmed to alpha 0.7 until
            // dismissal.
            popupSchSelModule.getPopWindow().showAtLocation(rl_all, Gravity.CENTER, 0, 0);
            ScreenTools.backgroundAlpha(this, 0.7f);
        }
    }

    /**
     * "0" 公共模式：停在首页；"3" 扫码模式：人脸登录后扫码（人脸识别状态 "2"）
     */
    @Override
    public void windowCall(String mode) {
        // The popup closes for every mode; only "3" does anything more.
        popupSchSelModule.dismiss();
        if ("3".equals(mode)) {
            // An initStatus of 0 means the face SDK is ready and the detection screen opens at
            // once. Any other value starts initialisation instead, and this selection does not
            // open the detection screen.
            if (FaceSDKManager.initStatus != 0) {
                FaceSDKManager.getInstance().init(this, new SdkInitListener() {
                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initLicenseSuccess() {
                    }

                    @Override
                    public void initLicenseFail(int errorCode, String msg) {
                        // Only a licence failure is shown to the user; the other init callbacks do
                        // nothing.
                        Toasty.error(MainSchoolActivity.this, "设备未激活，请联系管理员设置", Toast.LENGTH_SHORT, true).show();
                    }

                    @Override
                    public void initModelSuccess() {
                    }

                    @Override
                    public void initModelFail(int errorCode, String msg) {
                    }
                });
            } else {
                Intent intent = new Intent(this, MainFaceDetectActivity.class);
                intent.putExtra("status", "2");
                startActivity(intent);
            }
        }
    }
}

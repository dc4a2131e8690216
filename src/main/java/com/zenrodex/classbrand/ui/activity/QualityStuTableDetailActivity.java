/*
 * Shows the evaluation-detail page for one quality category in a JsBridge web view and opens the
 * rule screen when that page asks for it. initViews takes the member, student, role, quality and
 * q_type values from the intent, and the school and class ids from shared preferences. jsInit
 * packs all seven into a JSON string. setWebData hands that string to the page's "initReportType"
 * handler. getWebData registers "lookReportDetailType", which forwards the fields supplied by the
 * page to QualityStuTableRuleActivity and adds only the member id from this screen.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.net.HttpRequestConfig_H5;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 学生素质  H5页面
 */
@ContentView(R.layout.activity_quality_stu_table)
public class QualityStuTableDetailActivity extends BaseActivity {

    @ViewInject(R.id.jsWebView)
    private BridgeWebView jsWebView;//js与java交互的控件

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    private String memberId;// 成员ID
    private String schoolId;// 特色学校id
    private String classId;//班级id
    private String studentId;//学生id
    private String quality;//学校素质

    private String roleType;//用户身份→老师是T 学生是S 家长是P
    private String q_type;//学生素质的某一大项

    private String jsUrl;//js链接地址
    private String toH5;//给H5数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        // The title is a fixed label, not taken from the intent.
        tvTitle.setText("评价明细");

        memberId = getIntent().getStringExtra("memberId");//用户ID     统一第一级和第二级
        schoolId = SharedPreferenceUtil.getString(this, "SCHOOLID", "");
        classId = SharedPreferenceUtil.getString(this, "CLASSID", "");
        studentId = getIntent().getStringExtra("studentId");//学生ID     统一第一级和第二级

        // The role is read from the intent. The report screen fills this extra from the roleType
        // its page sent in lookReportDetail.
        roleType = getIntent().getStringExtra("roleType");//老 T  学生S 家长P
        quality = getIntent().getStringExtra("quality");//素质ID
        // q_type selects the category shown. It is the one field this screen's JSON carries beyond
        // the report screen's.
        q_type = getIntent().getStringExtra("q_type");//某一大项的type

        // As on the report screen, the bridge handlers are set up before loadUrl starts loading
        // the detail page.
        jsInit();
        jsUrl = HttpRequestConfig_H5.BASEURL_H5 + "/mobile/quality/reportDetail.jsp";
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        jsWebView.setWebViewClient(new MyWebViewClient(jsWebView));
        jsWebView.loadUrl(jsUrl);
    }

    private void jsInit() {
        // Null extras drop out of the JSON, since put with a null value removes the key; for
        // example, with no "q_type" extra the page receives no q_type field.
        JSONObject js = new JSONObject();
        try {
            js.put("roleType", roleType);
            js.put("studentId", studentId);
            js.put("memberId", memberId);
            js.put("classId", classId);
            js.put("schoolId", schoolId);
            js.put("quality", quality);
            js.put("q_type", q_type);
            toH5 = js.toString();

            Log.e("MLT", "给h5数据" + toH5);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both bridge calls run after the try block, so they run even when toH5 could not be built
        // and is still null.
        setWebData();
        getWebData();
    }

    private void setWebData() {
        //  一、给webView里面传值
        jsWebView.callHandler("initReportType", toH5, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("MLT", "onCallBack:成功" + data);
            }
        });
    }

    private void getWebData() {
        //  二、接收webView传过来的值
        jsWebView.registerHandler("lookReportDetailType", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Invalid JSON is caught below and no screen opens. A missing key reaches the
                    // rule screen as "" because optString is used.
                    JSONObject jsonObject = new JSONObject(data);

                    Intent intent = new Intent(QualityStuTableDetailActivity.this, QualityStuTableRuleActivity.class);
                    intent.putExtra("roleType", jsonObject.optString("roleType"));
                    intent.putExtra("studentId", jsonObject.optString("studentId"));
                    intent.putExtra("quality", jsonObject.optString("quality"));
                    intent.putExtra("titleName", jsonObject.optString("titleName"));
                    // classId here comes from the page's data, whereas the report screen forwards
                    // the class id held in preferences.
                    intent.putExtra("classId", jsonObject.optString("classId"));
                    intent.putExtra("typeId", jsonObject.optString("typeId"));
                    intent.putExtra("q_type", jsonObject.optString("q_type"));

                    // memberId is the only extra taken from this activity rather than from the
                    // page.
                    intent.putExtra("memberId", memberId);//跳到第四级页面需要 用户ID

                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dataDeal(int TYPE, JSONObject data) {

    }

    @Event(value = {
            R.id.ll_back
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // A tap that CommonUtil reports as a fast repeat is ignored, so finish runs once.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int code, String status, String msg, JSONObject data) {
        // The reply data is not used; only the progress dialog is closed.
        closeProgressDialog();
    }

    @Override
    public void onFailure(String type, HttpException e, String errorMessage) {
        closeProgressDialog();
        // The network layer's error text is shown as a short error toast.
        Toasty.error(this, errorMessage.toString(), Toast.LENGTH_SHORT).show();
    }
}

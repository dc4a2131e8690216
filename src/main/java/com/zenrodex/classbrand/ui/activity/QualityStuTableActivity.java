/*
 * Shows a student's quality report page in a JsBridge web view and opens the evaluation-detail
 * screen when that page asks for it. initViews reads the student name, member id, student id and
 * quality id from the launching intent, and the school and class ids from shared preferences.
 * jsInit then packs these, with the role fixed to "S", into one JSON string. setWebData sends that
 * string to the page's "initReportZonghe" handler, and getWebData registers "lookReportDetail",
 * whose JSON argument becomes the extras for QualityStuTableDetailActivity. Both bridge handlers
 * are set up before the report URL is loaded.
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
public class QualityStuTableActivity extends BaseActivity {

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
    private String titleName;//学生名字

    private String jsUrl;//js链接地址
    /**
     * JSON text built by jsInit and sent to the page; it stays null if building the JSON throws.
     */
    private String toH5;//给H5数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        // The title comes straight from the "studentName" extra, and the same value is later
        // forwarded to the detail screen.
        titleName = getIntent().getStringExtra("studentName");
        tvTitle.setText(titleName);

        memberId = getIntent().getStringExtra("memberId");//用户ID     统一第一级和第二级
        // School and class ids fall back to an empty string when unset, while the intent extras
        // below can be null.
        schoolId = SharedPreferenceUtil.getString(this, "SCHOOLID", "");
        classId = SharedPreferenceUtil.getString(this, "CLASSID", "");
        studentId = getIntent().getStringExtra("studentId");//学生ID     统一第一级和第二级
        quality = getIntent().getStringExtra("qualityId");//素质ID

        // The role is fixed as student here rather than read from the intent, so the page always
        // receives "S".
        roleType = "S";//用户身份→老师是T 学生是S 家长是P
        // jsInit runs before loadUrl, so the outgoing call and the incoming handler are both
        // registered before the page starts loading.
        jsInit();
        jsUrl = HttpRequestConfig_H5.BASEURL_H5 + "/mobile/quality/report.jsp";
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        jsWebView.setWebViewClient(new MyWebViewClient(jsWebView));
        jsWebView.loadUrl(jsUrl);
    }

    private void jsInit() {
        // A null extra is left out of the JSON, because JSONObject.put with a null value removes
        // the key; for example, without a "qualityId" extra the page gets no "quality" field.
        JSONObject js = new JSONObject();
        try {
            js.put("roleType", roleType);
            js.put("studentId", studentId);
            js.put("memberId", memberId);
            js.put("classId", classId);
            js.put("schoolId", schoolId);
            js.put("quality", quality);
            toH5 = js.toString();

            Log.e("MLT", "给h5数据" + toH5);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both bridge calls sit after the try block, so they still run when building the JSON
        // threw.
        setWebData();
        getWebData();
    }

    private void setWebData() {
        //  一、给webView里面传值
        jsWebView.callHandler("initReportZonghe", toH5, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("MLT", "onCallBack:成功" + data);
            }
        });
    }

    private void getWebData() {
        //  二、接收webView传过来的值
        jsWebView.registerHandler("lookReportDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("MLT", "点击评价明细跳转到报告单详情界面:" + data);
                try {
                    Intent intent = new Intent(QualityStuTableActivity.this, QualityStuTableDetailActivity.class);
                    // A malformed string throws JSONException, which is caught below, so no screen
                    // opens. A missing key becomes "" through optString.
                    JSONObject jsonObject = new JSONObject(data);

                    intent.putExtra("q_type", jsonObject.optString("q_type"));
                    intent.putExtra("roleType", jsonObject.optString("roleType"));
                    intent.putExtra("studentId", jsonObject.optString("studentId"));
                    intent.putExtra("class_Id", classId);
                    // The student name is sent twice, as "fromPage" and as "stuName".
                    intent.putExtra("fromPage", titleName);//第三级页面 标题等于学生名
                    intent.putExtra("quality", jsonObject.optString("quality"));

                    intent.putExtra("stuName", titleName);//学生名字
                    intent.putExtra("memberId", memberId);//跳到第三级页面需要 用户ID
                    startActivity(intent);//该h5的第一级页面是画布，第二级页面是学生信息，第三级页面是报告单详情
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
                // A repeat tap that CommonUtil reports as too fast is ignored, so finish is not
                // called twice.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int code, String status, String msg, JSONObject data) {
        // Any reply only closes the progress dialog; its data is not read here.
        closeProgressDialog();
    }

    @Override
    public void onFailure(String type, HttpException e, String errorMessage) {
        closeProgressDialog();
        // Shows the error text from the network layer as a short error toast.
        Toasty.error(this, errorMessage.toString(), Toast.LENGTH_SHORT).show();
    }
}

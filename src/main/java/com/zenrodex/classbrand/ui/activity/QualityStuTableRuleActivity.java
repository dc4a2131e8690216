/*
 * Shows a student's evaluation report in a JsBridge web view and turns taps inside the page into
 * native screens. onCreate runs initViews, which gathers ids and filters from the launching intent
 * and the stored school and class ids. jsInit then packs them into one JSON string in toH5, sends
 * it to the page's initReportRole handler and registers the two handlers the page calls back into,
 * all before loadUrl starts the report page. Each callback parses the page's JSON and starts a
 * list screen, renaming the fields to the extra keys that screen reads.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

@ContentView(R.layout.activity_quality_stu_table)
public class QualityStuTableRuleActivity extends BaseActivity {
    @ViewInject(R.id.jsWebView)
    private BridgeWebView jsWebView;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    private String jsUrl;
    /**
     * Read from the launching intent in initViews; like the other extra-backed fields below, it
     * stays null when the caller did not supply that extra.
     */
    private String roleType;
    private String quality;
    private String studentId;
    private String memberId;
    private String schoolId;
    private String classId;
    private String fromPage;
    private String titleName;
    private String typeId;
    private String q_type;
    /**
     * JSON payload for the page, built in jsInit; it stays null if building the JSON throws.
     */
    private String toH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        tvTitle.setText("评价明细");
        memberId = getIntent().getStringExtra("memberId");
        // Unlike the other values, the school and class ids come from SharedPreferences, so an
        // unset key yields "" rather than null.
        schoolId = SharedPreferenceUtil.getString(this, "SCHOOLID", "");
        classId = SharedPreferenceUtil.getString(QualityStuTableRuleActivity.this, "CLASSID", "");
        studentId = getIntent().getStringExtra("studentId");
        roleType = getIntent().getStringExtra("roleType");
        fromPage = getIntent().getStringExtra("fromPage");
        quality = getIntent().getStringExtra("quality");
        typeId = getIntent().getStringExtra("typeId");
        q_type = getIntent().getStringExtra("q_type");
        // Must run after the fields above are read, because it snapshots them into toH5. It also
        // registers the page's callbacks before loadUrl below, so they exist by the time the page
        // loads.
        jsInit();
        jsUrl = HttpRequestConfig_H5.BASEURL_H5+"/mobile/quality/reportDetailRole.jsp";
        jsWebView.setDefaultHandler(new DefaultHandler());
        jsWebView.setWebChromeClient(new WebChromeClient());
        jsWebView.setWebViewClient(new MyWebViewClient(jsWebView));
        jsWebView.loadUrl(jsUrl);
    }

    /**
     * Android's org.json drops a key whose value is null, so a missing extra is left out of the
     * payload rather than sent as null. For example, an intent with no "typeId" extra produces
     * JSON with no typeId field.
     */
    private void jsInit() {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("roleType",roleType);
            mJSONObject.put("studentId",studentId);
            mJSONObject.put("memberId",memberId);
            mJSONObject.put("classId",classId);
            mJSONObject.put("schoolId",schoolId);
            mJSONObject.put("quality",quality);
            mJSONObject.put("typeId",typeId);
            mJSONObject.put("q_type",q_type);
            toH5 = mJSONObject.toString();
            Log.e("MLT","给h5数据" + toH5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setWebData();
        getWebData();
    }

    private void setWebData() {
        // Sends toH5 to the page's initReportRole handler. The reply is only logged, so a failed
        // or missing reply changes nothing on the native side.
        jsWebView.callHandler("initReportRole", toH5, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("MLT","onCallBack:" + "成功" + data);
            }
        });
    }

    private void getWebData() {
        // Handles the summary evaluation and opens QualityQuestionListActivityUpdate440. Keys are
        // renamed for that screen: classId becomes class_Id, quality becomes qualityId, titleName
        // becomes typeName, and studentNames fills both studentNames and title.
        jsWebView.registerHandler("lookAnswerRoleZonghe", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // A body that is not a JSON object throws JSONException, which is only
                    // printed. No screen opens, and the page's callback function is never
                    // answered, in this handler or the one below.
                    JSONObject dataJson = new JSONObject(data);
                    Log.e("MLT","handler:" + "=====点击期末的数据===============" + dataJson.toString());
                    Intent intent = new Intent(QualityStuTableRuleActivity.this, QualityQuestionListActivityUpdate440.class);
                    // optString returns "" for an absent key, so every extra set below is a
                    // non-null string.
                    intent.putExtra("studentId",dataJson.optString("studentId"));
                    intent.putExtra("class_Id",dataJson.optString("classId"));
                    intent.putExtra("memberId",dataJson.optString("memberId"));
                    intent.putExtra("typeId",dataJson.optString("typeId"));
                    intent.putExtra("type",dataJson.optString("type"));
                    intent.putExtra("qualityId",dataJson.optString("quality"));
                    intent.putExtra("studentNames",dataJson.optString("studentNames"));
                    intent.putExtra("title",dataJson.optString("studentNames"));
                    intent.putExtra("answerType",dataJson.optString("answerType"));
                    // sceneCode is a fixed value, not taken from the page.
                    intent.putExtra("sceneCode","20");
                    intent.putExtra("q_type",dataJson.optString("q_type"));
                    // An absent or empty dataFrom falls back to "app"; any other value is passed
                    // through unchanged.
                    if (TextUtils.isEmpty(dataJson.optString("dataFrom"))) {
                        intent.putExtra("dataFrom","app");
                    } else {
                        intent.putExtra("dataFrom",dataJson.optString("dataFrom"));
                    }
                    intent.putExtra("role",dataJson.optString("role"));
                    intent.putExtra("typeName",dataJson.optString("titleName"));
                    intent.putExtra("studentId",dataJson.optString("studentId"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Handles the daily evaluations and opens QualityStuTableListActivityV440. Here typeId is
        // passed as titleId and studentNames as stuName. evaluateId is also forwarded, which the
        // summary handler does not do.
        jsWebView.registerHandler("lookAnswerRoleDailay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject dataJson = new JSONObject(data);
                    Log.e("MLT","handler:" + "=====点击日常的数据===============" + dataJson.toString());
                    Intent intent = new Intent(QualityStuTableRuleActivity.this, QualityStuTableListActivityV440.class);
                    intent.putExtra("class_Id",dataJson.optString("classId"));
                    intent.putExtra("titleId",dataJson.optString("typeId"));
                    intent.putExtra("role",dataJson.optString("role"));
                    intent.putExtra("type",dataJson.optString("type"));
                    intent.putExtra("q_type",dataJson.optString("q_type"));
                    intent.putExtra("qualityId",dataJson.optString("quality"));
                    intent.putExtra("evaluateId", dataJson.optString("evaluateId"));
                    intent.putExtra("answerType", dataJson.optString("answerType"));
                    intent.putExtra("stuName", dataJson.optString("studentNames"));
                    if (TextUtils.isEmpty(dataJson.optString("dataFrom"))) {
                        intent.putExtra("dataFrom","app");
                    } else {
                        intent.putExtra("dataFrom",dataJson.optString("dataFrom"));
                    }
                    intent.putExtra("studentId",dataJson.optString("studentId"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void dataDeal(int TYPE, JSONObject data) {

    }

    @Event(R.id.ll_back)
    private void onClick(View view) {

        // The back control finishes the screen, but a tap is ignored whenever
        // CommonUtil.isFastDoubleClick() returns true.
        if (view.getId() == R.id.ll_back) {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            finish();
        }
    }

    /**
     * Every reply only closes the progress dialog; the response body is not read.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
    }

    /**
     * Closes the dialog, then shows arg1 as an error toast.
     */
    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        Toasty.error(this, arg1.toString(), Toast.LENGTH_SHORT).show();
    }

}

/*
 * Base activity without the idle timeout. onCreate injects the content view and fields through
 * xUtils, then creates the request helpers. A subclass can therefore use its views, netUtils and
 * mApiImpl right after calling super.onCreate. The response callbacks are empty defaults for
 * subclasses to override.
 */
package com.zenrodex.classbrand.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenrodex.classbrand.net.HttpRequestApiImpl;
import com.zenrodex.classbrand.net.NetUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * 页面基类：xUtils 注入布局和控件，网络请求，加载框。
 */
public class BaseNoTimeActivity extends AppCompatActivity implements NetUtils.ResponseListener {

    protected NetUtils netUtils;
    protected HttpRequestApiImpl mApiImpl;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any subclass code, which is why subclasses put their view setup
        // after super.onCreate.
        x.view().inject(this);
        netUtils = NetUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Skipped while the activity is finishing, so a dialog is never shown on a closing window.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction, so the dialog doesn't outlive its activity.
        closeProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSuccess(String url, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onSuccess(String url, int statusCode, String code, String msg, JSONObject data, JSONArray array) {
    }

    @Override
    public void onFailure(String url, HttpException error, String msg) {
    }
}

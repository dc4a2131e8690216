/*
 * Base for fragments. onCreateView injects the layout and views through xUtils and creates the
 * request helpers that subclasses use. setUserVisibleHint calls the subclass's loadData when the
 * page becomes visible. The response callbacks are empty, so a subclass overrides only the ones it
 * needs.
 */
package com.zenrodex.classbrand.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrodex.classbrand.net.HttpRequestApiImpl;
import com.zenrodex.classbrand.net.NetUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * Fragment 基类：xUtils 注入布局和控件，网络请求，加载框；loadData 在页面可见时调用。
 */
public abstract class BaseFragment extends Fragment implements NetUtils.ResponseListener {

    protected Context ct;
    protected View view;
    protected NetUtils netUtils;
    protected HttpRequestApiImpl mApiImpl;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ct, netUtils and mApiImpl are set only here, so they stay null until the view has been
        // created.
        ct = getActivity();
        view = x.view().inject(this, inflater, container);
        netUtils = NetUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(ct);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that arrives before onCreateView finds view null and is dropped, not
        // deferred, so such a page has to start its first load some other way.
        if (isVisibleToUser && view != null) {
            loadData();
        }
    }

    public abstract void loadData();

    public void showProgressDialog() {
        // Returns silently when the fragment is detached, because the dialog needs an activity to
        // be built on.
        if (getActivity() == null) {
            return;
        }
        // Created once and then reused, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed together with the view, so the dialog doesn't outlive it.
        closeProgressDialog();
        super.onDestroyView();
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

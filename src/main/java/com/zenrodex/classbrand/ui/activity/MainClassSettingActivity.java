/*
 * Syncs the class's face users from the server. getSynUserInfo requests one page. onSuccess lists
 * that page's users, registers each face, and requests the next page while pages come back full.
 * Registration is asynchronous: Glide downloads each photo and hands it to RegisterFaceUser when
 * it is ready, so the list can be complete before registration finishes.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.main.api.FaceApi;
import com.baidu.idl.face.main.db.DBManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.adapter.MainClassSettingAdapter;
import com.zenrodex.classbrand.ui.bean.MainFaceSysInfo;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.RegisterFaceUser;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置：人脸信息同步。按页（每页 20 条）取本班人脸用户并列出，每人的人脸照片登记进人脸库
 * （组 "<schoolId>_<classId>"，用户信息 talkId），刷脸考勤据此识别。
 */
@ContentView(R.layout.activity_main_class_setting)
public class MainClassSettingActivity extends BaseNoTimeActivity {

    @ViewInject(R.id.recyclerView_face)
    private RecyclerView mRecyclerView;

    private static final String url_getSynUserInfoV600 = "/API/classBrand/synUserInfoV600.do";

    private List<MainFaceSysInfo> mSysFaceInfoList = new ArrayList<>();
    private MainClassSettingAdapter mAdapter;
    /**
     * Page number of the next request. It starts at 1 and only grows, so reopening the screen
     * starts the sync over.
     */
    private int facePageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The face database is initialized before any page arrives, because onSuccess deletes and
        // registers through it.
        DBManager.getInstance().init(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MainClassSettingAdapter(this, mSysFaceInfoList);
        mRecyclerView.setAdapter(mAdapter);
        getSynUserInfo();
    }

    @Event(R.id.ll_back)
    private void onClick(View view) {
        finish();
    }

    // 同步人脸识别信息
    private void getSynUserInfo() {
        // The listener is set on each request, so the responses come back to this activity.
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.getMainData();
        values.put("pageIndex", "" + facePageIndex);
        netUtils.httpRequest(this, url_getSynUserInfoV600, values);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Any code other than "1" shows the server's message and stops paging.
        if (!"1".equals(code)) {
            Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
            return;
        }
        String userLists = data.optString("userLists");
        if (TextUtils.isEmpty(userLists)) {
            return;
        }
        List<MainFaceSysInfo> infos = GsonTools.GsonToList(userLists, MainFaceSysInfo.class);
        // 第一页到达时清掉本班旧的人脸，再逐页登记
        if (facePageIndex == 1) {
            FaceApi.getInstance().groupDelete(SharedPreferenceUtil.getString(this, "SCHOOLID", "")
                    + "_" + SharedPreferenceUtil.getString(this, "CLASSID", ""));
            FaceApi.getInstance().initDatabases(true);
        }
        // Pages are appended, so the list grows as each page arrives.
        mSysFaceInfoList.addAll(infos);
        mAdapter.notifyDataSetChanged();
        for (MainFaceSysInfo info : infos) {
            registerFace(info);
        }
        // A short page ends paging. For example, 45 users arrive as 20, 20 and 5, and the third
        // page stops the loop. When the total is a multiple of 20, one more request is made, and
        // it ends on an empty list or an empty userLists.
        if (infos.size() >= 20) {
            facePageIndex++;
            getSynUserInfo();
        }
    }

    private void registerFace(final MainFaceSysInfo info) {
        // The photo path is appended to IMAGE_BASEURL. Glide.with(this) ties the load to this
        // activity, so if the user leaves before a photo arrives, that face may never be
        // registered.
        Glide.with(this).load(Config.IMAGE_BASEURL + info.getFaceUrl()).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        RegisterFaceUser.getInstance().registerFace(resource, info.getUserType(),
                                info.getSchoolId(), info.getClassId(), info.getTalkId());
                    }
                });
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // A failure shows the message and stops paging. facePageIndex keeps its value, and nothing
        // retries automatically.
        Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
    }
}

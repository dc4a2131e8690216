/*
 * Fetches the day's notices each time it receives a start command with a non-null intent, and may
 * open a banner screen from the response. onStartCommand creates the network helpers and sends the
 * request, and onSuccess stores the returned list. For each notice whose start–end window contains
 * the current time, and only while the stored preference under key "0" equals "0", it launches
 * AnnouncementBannerActivity in a new task with the full list. Failed requests are ignored.
 */
package com.zenrodex.classbrand.ui.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenrodex.classbrand.net.HttpRequestApiImpl;
import com.zenrodex.classbrand.ui.activity.AnnouncementBannerActivity;
import com.zenrodex.classbrand.ui.bean.TodayNoticeBean;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.utils.UploadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * Description : *******************************
 *
 * 公告轮播的服务类
 *
 * *********************************
 */
public class AnnouncementService extends Service implements UploadUtils.UploadResponseListener {


    public HttpRequestApiImpl mApiImpl;
    protected UploadUtils netUtils;

    /**
     * Reused across responses: it is cleared and refilled so that it always holds the latest list.
     */
    private List<TodayNoticeBean> infoList = new ArrayList<>();

    private final String url_todayLedNotice = "/API/classBrand/todayLedNoticeListV480.do";

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a plain Binder with no methods; clients gain nothing by binding.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The helpers are created on every start command, so each start sends a fresh request.
            netUtils = UploadUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
            getData();
        }
        return super.onStartCommand(intent, 3, startId);
    }

    private void getData() {
        netUtils.setResponseListener(this);
        ContentValues mList = mApiImpl.getMyCheckStatusTop();
        netUtils.httpRequest(AnnouncementService.this, url_todayLedNotice, mList);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Needs both the notice endpoint and HTTP status 200; anything else is ignored.
        if (type.equals(url_todayLedNotice) && statusCode == 200) {
            JSONArray jsonArray = data.optJSONArray("ledNoticeList");
            List<TodayNoticeBean> temp = GsonTools.jsonArray2List(jsonArray, TodayNoticeBean.class);
            if (temp.size() > 0 && temp != null) {
                if (infoList.size() > 0) {
                    infoList.clear();
                }
                infoList.addAll(temp);
                for (int i = 0; i < infoList.size(); i++) {
                    // Uses DateUtil to check whether the current time falls between this notice's
                    // start and end times.
                    if (DateUtil.belongCalendar(DateUtil.getDate(DateUtil.nowDateHM()), DateUtil.getDate(infoList.get(i).getStartTime()), DateUtil.getDate(infoList.get(i).getEndTime())) ) {
                        if("0".equals(SharedPreferenceUtil.getString(this,"0","0"))){
                            Intent intent = new Intent(this, AnnouncementBannerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // infoList is an ArrayList, which is Serializable, so the whole list
                            // can be passed as an extra, not just the notice that matched.
                            intent.putExtra("infoList", (Serializable) infoList);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {

    }
}
